/*
 * Gives the sensor list screen Hilt injection. The constructor registers a context-available
 * listener, and that listener injects the activity when `super.onCreate` dispatches the event,
 * which is before `bindViewModel` runs. One component manager is created lazily and then shared by
 * injection, `generatedComponent` and the view-model holder lookup. `onCreate` obtains the
 * `SavedStateHandleHolder` and `onDestroy` clears it, so that holder's lifetime follows the
 * activity.
 */
package com.fenvolia.ixvonex.sensors.activitylist;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.sensors.SensorListInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSensorListActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    /**
     * `volatile` makes the double-checked locking in `getActivityComponent` publish a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager activityComponent;
    private final Object componentLock = new Object();
    /**
     * Guards `injectActivity` so members are injected once, even if the context-available callback
     * fires again.
     */
    private boolean injected = false;
    private SavedStateHandleHolder viewModelBinding;

    BaseSensorListActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void bindViewModel() {
        viewModelBinding = getActivityComponent().getSavedStateHandleHolder();
        // Only a holder that reports itself invalid is given the default view-model creation
        // extras.
        if (viewModelBinding.isInvalid()) {
            viewModelBinding.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponent().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is assigned only in `onCreate`, so the null check covers an activity
        // destroyed before `bindViewModel` ran.
        if (viewModelBinding != null) {
            viewModelBinding.clear();
        }
    }

    public final ActivityComponentManager getActivityComponent() {
        // The unlocked check avoids synchronizing on every call, and the recheck under the lock
        // means two racing threads still create a single manager.
        if (activityComponent == null) {
            synchronized (componentLock) {
                if (activityComponent == null) {
                    activityComponent = createActivityComponent();
                }
            }
        }
        return activityComponent;
    }

    protected ActivityComponentManager createActivityComponent() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (injected) return;
        injected = true;
        SensorListInjector injector = (SensorListInjector) generatedComponent();
        // Succeeds only when the runtime instance really is a `SensorListActivity`; any other
        // subclass fails when the injector uses it.
        SensorListActivity self = (SensorListActivity) UnsafeCasts.unsafeCast(this);
        injector.injectSensorListActivity(self);
    }
}
