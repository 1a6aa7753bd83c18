/*
 * Property delegate that builds one CachedValue from the supplier and hands back that same holder
 * on each read; callers then call get on it.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LazyPropertyDelegate {
    private final Function0 valueGetter;
    private CachedValue holder;

    public LazyPropertyDelegate(Function0 valueGetter) {
        this.valueGetter = valueGetter;
        holder = new CachedValue(valueGetter);
    }

    public final CachedValue getValue(Object thisRef, KProperty property) {
        return holder;
    }
}
