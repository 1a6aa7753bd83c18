/*
 * Abstract type with no members that joins two ServiceInjector interfaces with Hilt's service
 * component.
 */
package ixvonex.app;

public abstract class MessageListenerBase implements com.fenvolia.ixvonex.message.ServiceInjector, support.ServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
