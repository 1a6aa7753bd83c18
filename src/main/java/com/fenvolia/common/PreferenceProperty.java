/*
 * Boolean property delegate over SettingsPrefs whose key is resolved from the property, suffix and
 * preference name; writes notify an optional callback with the new value before persisting it.
 */
package com.fenvolia.common;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KProperty;

public final class PreferenceProperty {
    private final boolean defaultValue;
    private final String keySuffix;
    private final String prefName;
    private final Function1 onChange;

    public PreferenceProperty(boolean defaultValue, String suffix, String prefName, Function1 onChange) {
        this.defaultValue = defaultValue;
        keySuffix = suffix;
        this.prefName = prefName;
        this.onChange = onChange;
    }

    public PreferenceProperty(boolean defaultValue, String suffix, String prefName, Function1 onChange, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask selects false as the default, bit 2 an empty suffix and bit 8 no callback;
        // prefName is passed through unchanged.
        this((mask & 1) != 0 ? false : defaultValue, (mask & 2) != 0 ? "" : suffix, prefName, (mask & 8) != 0 ? null : onChange);
    }

    public final boolean getValue(Object thisRef, KProperty property) {
        return SettingsPrefs.getBooleanOrDefault(BaseApplication.getInstance(), NameResolver.Companion.resolveName(property, keySuffix, prefName), defaultValue);
    }

    public final void setValue(Object thisRef, KProperty property, boolean value) {
        // The callback runs before the value is stored, so a read made from inside it still
        // returns the previous stored value.
        if (onChange != null) {
            onChange.invoke(value);
        }
        SettingsPrefs.setBoolean(BaseApplication.getInstance(), NameResolver.Companion.resolveName(property, keySuffix, prefName), value);
    }
}
