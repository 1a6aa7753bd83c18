package com.fenvolia.common;

import f7.a_2;

import java.util.Objects;

public final class CachedValue {
    private a_2 valueGetter;
    private Object cachedValue;
    private boolean cacheEnabled;

    public CachedValue(a_2 valueGetter) {
        this.valueGetter = valueGetter;
    }

    /**
     * cacheEnabled defaults to false, so by default every call runs the getter. A null result is
     * never cached.
     */
    private final Object fetch() {
        if (!cacheEnabled || cachedValue == null) {
            cachedValue = valueGetter.b();
        }
        return cachedValue;
    }

    /**
     * Throws NullPointerException when the getter yields null.
     */
    public final Object get() {
        Object value = this.fetch();
        Objects.requireNonNull(value);
        return value;
    }

    public final void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

}
