package ixvonex.app;

/**
 * Groups these listener interfaces under one type and adds no members.
 */
public abstract class ActionListenerBase implements listeners.ActionListener, components.ActivityComponent.Listener, components.ActivityHost.Callback, injection.Injectable {
}
