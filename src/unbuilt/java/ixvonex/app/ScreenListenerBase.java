package ixvonex.app;

/**
 * Groups these listener interfaces under one type and adds no members.
 */
public abstract class ScreenListenerBase implements listeners.ScreenListener, viewmodels.ViewModelHolder.Listener, injection.Injectable {
}
