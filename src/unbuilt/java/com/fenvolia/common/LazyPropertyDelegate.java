package com.fenvolia.common;

import f7.a_2;

import n7.j_2;

public final class LazyPropertyDelegate {
    private final a_2 valueGetter;
    private CachedValue holder;

    public LazyPropertyDelegate(a_2 valueGetter) {
        this.valueGetter = valueGetter;
        holder = new CachedValue(valueGetter);
    }

    /**
     * Always returns the same CachedValue. Its caching stays off until setCacheEnabled(true) is
     * called, so each get() reruns the getter.
     */
    public final CachedValue getValue(Object thisRef, j_2 property) {
        return holder;
    }
}
