/*
 * Abstract type with no members that joins SensorListInjector with Hilt's activity component and
 * default view-model factory entry point.
 */
package ixvonex.app;

public abstract class ServiceEventListenerBase implements app.sensors.SensorListInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
