package com.fenvolia.ixvonex.service;

import appservice.AppBaseService;

import support.ServiceInjector;

import t6.g_2;

import v6.b_2;
import v6.d_2;

abstract class BaseIxvoNexService extends AppBaseService
        implements b_2 {
    private final Object componentLock = new Object();
    private volatile g_2 serviceComponent;
    private boolean injected = false;

    @Override
    public final Object g() {
        return getServiceComponent().g();
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate() means dependencies exist before any subclass onCreate
        // code that runs after its own super call.
        injectService();
        super.onCreate();
    }

    public final g_2 getServiceComponent() {
        // Same double-checked locking as the activity base. The volatile field is what makes the
        // unlocked read valid.
        if (serviceComponent == null) {
            synchronized (componentLock) {
                if (serviceComponent == null) {
                    serviceComponent = createServiceComponent();
                }
            }
        }
        return serviceComponent;
    }

    protected g_2 createServiceComponent() {
        return new g_2(this);
    }

    protected void injectService() {
        if (injected) return;
        injected = true;
        // Throws ClassCastException unless g() returns a ServiceInjector and this instance is a
        // ServiceIxvoNex.
        ServiceInjector injector = (ServiceInjector) g();
        ServiceIxvoNex self = (ServiceIxvoNex) d_2.a(this);
        injector.inject(self);
    }
}
