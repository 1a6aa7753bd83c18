/*
 * Supplies one process-wide MediaSessionHolder, created on the first getInstance call through
 * Kotlin's synchronized lazy and returned unchanged afterwards.
 */
package com.fenvolia.common8;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyInstanceHolder {
    private static final Lazy lazyInstance = LazyKt.lazy(() -> createInstance());

    public static final MediaSessionHolder getInstance() {
        return readInstance();
    }

    private static final MediaSessionHolder readInstance() {
        return (MediaSessionHolder) lazyInstance.getValue();
    }

    private static final MediaSessionHolder createInstance() {
        return new MediaSessionHolder();
    }
}
