package ixvonex.app;

/**
 * Groups these injector and listener interfaces and adds no members.
 */
public abstract class MessageListenerBase implements com.fenvolia.ixvonex.message.ServiceInjector, injectors.ServiceInjector, listeners.MessageListener, injection.Injectable {
}
