/*
 * Has no members of its own; it joins IxvoNexAppConsumer, app.sensors.ComposeHost and Hilt builder
 * entry points into one abstract type.
 */
package ixvonex.app;

public abstract class CompositeListenerBase implements IxvoNexAppConsumer, app.sensors.ComposeHost, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
