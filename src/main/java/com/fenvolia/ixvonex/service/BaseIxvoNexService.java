/*
 * Gives the service Hilt injection. `onCreate` injects before calling the superclass's `onCreate`,
 * so subclass code that runs after `super.onCreate()` sees its injected fields set. The component
 * manager is created once, on demand, under a lock and backs `generatedComponent`.
 */
package com.fenvolia.ixvonex.service;

import appservice.AppBaseService;

import support.ServiceInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseIxvoNexService extends AppBaseService
        implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * `volatile` lets `getServiceComponent` skip the lock once the manager has been published.
     */
    private volatile ServiceComponentManager serviceComponent;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getServiceComponent().generatedComponent();
    }

    @Override
    public void onCreate() {
        injectService();
        super.onCreate();
    }

    public final ServiceComponentManager getServiceComponent() {
        if (serviceComponent == null) {
            synchronized (componentLock) {
                // The recheck inside the lock keeps two threads from each creating a manager.
                if (serviceComponent == null) {
                    serviceComponent = createServiceComponent();
                }
            }
        }
        return serviceComponent;
    }

    protected ServiceComponentManager createServiceComponent() {
        return new ServiceComponentManager(this);
    }

    protected void injectService() {
        // Makes repeated calls a no-op, so fields are injected only once per instance.
        if (injected) return;
        injected = true;
        // Throws ClassCastException unless g() returns a ServiceInjector and this instance is a
        // ServiceIxvoNex.
        ServiceInjector injector = (ServiceInjector) generatedComponent();
        ServiceIxvoNex self = (ServiceIxvoNex) UnsafeCasts.unsafeCast(this);
        injector.injectServiceIxvoNex(self);
    }
}
