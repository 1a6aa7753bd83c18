/*
 * Builds a Hilt service component lazily for the wearable listener service and uses it to inject
 * the MessageListenerService fields. The component is created on first access with double-checked
 * locking on the volatile field, so concurrent callers share one instance. onCreate runs the
 * injection before the superclass's onCreate.
 */
package com.fenvolia.ixvonex.message;

import com.google.android.gms.wearable.WearableListenerService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ComponentService extends WearableListenerService implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager component;
    // Object used to synchronize modifications to {@code component}.
    private final Object lock = new Object();
    /**
     * Set before the injector call, so later calls to inject, such as a repeated onCreate, do
     * nothing.
     */
    private boolean injected = false;

    /**
     * Returns the component managed by the holder.
     *
     * <p>The component is initialized and maintained if it is not already.
     */
    public final ServiceComponentManager getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The cast requires every concrete subclass to be a MessageListenerService and the
            // generated component to implement ServiceInjector; if either is not true, a
            // ClassCastException is thrown here.
            injected = true;
            ((ServiceInjector) generatedComponent()).injectMessageListenerService((MessageListenerService) UnsafeCasts.<ComponentService>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection comes first so that messenger and requestHandlers are filled in before
        // MessageListenerService.onCreate iterates them right after calling super.onCreate.
        inject();
        super.onCreate();
    }
}
