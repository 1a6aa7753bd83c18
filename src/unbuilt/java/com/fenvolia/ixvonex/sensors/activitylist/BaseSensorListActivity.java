package com.fenvolia.ixvonex.sensors.activitylist;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.sensors.SensorListInjector;

import c.q_2;

/**
 * Builds its component lazily and injects itself at most once, from a callback registered in the
 * constructor.
 */
public abstract class BaseSensorListActivity extends q_2 implements v6.b_2 {
    private volatile t6.a_2 activityComponent;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private t6.f_2 viewModelBinding;

    BaseSensorListActivity() {
        // Injection is driven by this callback, not by onCreate.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        b0(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void bindViewModel() {
        viewModelBinding = getActivityComponent().b();
        if (viewModelBinding.b()) {
            viewModelBinding.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object g() {
        return getActivityComponent().g();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return s6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if bindViewModel never ran, for example when onCreate did not reach it.
        if (viewModelBinding != null) {
            viewModelBinding.a();
        }
    }

    public final t6.a_2 getActivityComponent() {
        // Double-checked locking. The volatile field makes the unlocked read valid, and the second
        // check inside the lock stops two racing threads from each creating a component.
        if (activityComponent == null) {
            synchronized (componentLock) {
                if (activityComponent == null) {
                    activityComponent = createActivityComponent();
                }
            }
        }
        return activityComponent;
    }

    protected t6.a_2 createActivityComponent() {
        return new t6.a_2(this);
    }

    protected void injectActivity() {
        // The flag limits injection to one run per instance. It is neither volatile nor locked, so
        // it relies on calls coming from a single thread.
        if (injected) return;
        injected = true;
        // Both casts throw ClassCastException unless g() returns a SensorListInjector and this
        // instance is a SensorListActivity.
        SensorListInjector injector = (SensorListInjector) g();
        SensorListActivity self = (SensorListActivity) v6.d_2.a(this);
        injector.inject(self);
    }
}
