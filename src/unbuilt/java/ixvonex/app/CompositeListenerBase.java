package ixvonex.app;

/**
 * Groups these consumer and listener interfaces and adds no members.
 */
public abstract class CompositeListenerBase implements IxvoNexAppConsumer, app.sensors.ComposeHost, components.ActivityHost.Listener, components.ServiceComponent.Listener, injection.Injectable {
}
