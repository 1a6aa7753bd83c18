/*
 * Property delegate that reads and writes a preference of any stored type. Its key is resolved
 * from the property, a suffix and a preference name through NameResolver.
 */
package com.fenvolia.common;

import kotlin.reflect.KProperty;

public final class PreferenceDelegate {
    private final Class valueType;
    private final Object defaultValue;
    private final boolean cacheEnabled;
    private final String keySuffix;
    private final String prefName;
    private Object cachedValue;

    public PreferenceDelegate(Class clzz, Object defaultValue, boolean cacheEnabled, String suffix, String prefName) {
        valueType = clzz;
        this.defaultValue = defaultValue;
        this.cacheEnabled = cacheEnabled;
        keySuffix = suffix;
        this.prefName = prefName;
    }

    public final Object getValue(Object thisRef, KProperty property) {
        // With caching on, a non-null stored value is read only once. A null read is retried every
        // time, and the default is returned without being cached.
        if (this.cachedValue == null || !cacheEnabled) {
            cachedValue = SettingsPrefs.getObject(BaseApplication.getInstance(), NameResolver.Companion.resolveName(property, keySuffix, prefName), valueType);
        }
        Object value = this.cachedValue;
        return value == null ? defaultValue : value;
    }

    public final void setValue(Object thisRef, KProperty property, Object value) {
        // Writing null also clears the cache, so the next read goes back to storage.
        this.cachedValue = value;
        SettingsPrefs.setObject(BaseApplication.getInstance(), NameResolver.Companion.resolveName(property, keySuffix, prefName), value);
    }
}
