/*
 * Has no members of its own; it joins several Dagger Hilt component and entry-point interfaces
 * into one abstract type.
 */
package ixvonex.app;

public abstract class ActionListenerBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
