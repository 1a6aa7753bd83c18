package com.fenvolia.ixvonex;

import ixvonex.app.IxvoNexAppConsumer;
import ixvonex.app.WearApplication;

abstract class IxvoNexAppBase extends WearApplication implements v6.b_2 {

    private boolean initialized = false;
    private final t6.d_2 componentManager = new t6.d_2(
            new t6.e_2() {
                @Override
                public Object get() {
                    return DaggerIxvoNexComponent.builder()
                            .setApplicationModule(new u6.a_2(IxvoNexAppBase.this))
                            .build();
                }
            });

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final t6.d_2 getComponentManager() {
        return componentManager;
    }

    // Injects the application only once, before the rest of onCreate runs
    protected void inject() {
        if (!initialized) {
            // The flag is set before injecting, so a re-entrant call during injection cannot
            // inject twice.
            initialized = true;
            ((IxvoNexAppConsumer) g()).accept((IxvoNexApp) v6.d_2.a(this));
        }
    }
}
