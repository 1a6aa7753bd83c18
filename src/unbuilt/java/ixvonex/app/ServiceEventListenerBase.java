package ixvonex.app;

/**
 * Groups these listener interfaces under one type and adds no members.
 */
public abstract class ServiceEventListenerBase implements app.sensors.SensorListInjector, listeners.ServiceEventListener, viewmodels.ViewModelFactoryWrapper.Listener, injection.Injectable {
}
