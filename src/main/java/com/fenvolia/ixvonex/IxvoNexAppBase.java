/*
 * Base application that lazily builds the root dependency component and injects the application
 * into it once at startup. The ApplicationComponentManager calls the supplier, which builds the
 * component over a context module wrapping this application, when generatedComponent is first
 * used. onCreate triggers that through inject() before WearApplication's own startup runs.
 */
package com.fenvolia.ixvonex;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ixvonex.app.IxvoNexAppConsumer;
import ixvonex.app.WearApplication;

abstract class IxvoNexAppBase extends WearApplication implements GeneratedComponentManager<Object> {

    private boolean initialized = false;
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    // The context module wraps this application itself, and the root component
                    // reads both its Application and its Context from it.
                    return DaggerIxvoNexComponent.builder()
                            .setApplicationModule(new ApplicationContextModule(IxvoNexAppBase.this))
                            .build();
                }
            });

    @Override
    public final Object generatedComponent() {
        // Delegates to the component manager, which holds the component built by the supplier
        // above.
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    // Injects the application only once, before the rest of onCreate runs
    protected void inject() {
        if (!initialized) {
            initialized = true;
            ((IxvoNexAppConsumer) generatedComponent()).accept((IxvoNexApp) UnsafeCasts.unsafeCast(this));
        }
    }
}
