package com.fenvolia.common;

import kotlin.jvm.functions.Function0;

/**
 * Factories for the project's lazies.
 */
public abstract class LazyHandlers {
    /**
     * A resettable lazy that locks on itself while its initializer runs.
     */
    public static <T> SynchronizedLazy<T> createLazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<T>(initializer, null);
    }

    /**
     * A named background thread with its Handler, started on first use.
     */
    public static NamedHandlerThreadHolder create(String name) {
        return new NamedHandlerThreadHolder(name);
    }
}
