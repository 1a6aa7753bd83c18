/*
 * Abstract type with no members that joins Hilt's view-model component with the view-model
 * factories entry point.
 */
package ixvonex.app;

public abstract class ScreenListenerBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
