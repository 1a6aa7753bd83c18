/*
 * Wraps a supplier and returns its result; the supplier runs on every read until caching is
 * enabled, after which a non-null result is reused.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

public final class CachedValue {
    private Function0 valueGetter;
    private Object cachedValue;
    private boolean cacheEnabled;

    public CachedValue(Function0 valueGetter) {
        this.valueGetter = valueGetter;
    }

    private final Object fetch() {
        // A null result is never kept, so the supplier is tried again on the next read.
        if (!cacheEnabled || cachedValue == null) {
            cachedValue = valueGetter.invoke();
        }
        return cachedValue;
    }

    public final Object get() {
        Object value = this.fetch();
        Objects.requireNonNull(value);
        return value;
    }

    public final void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

}
