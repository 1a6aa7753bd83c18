package com.fenvolia.common;

import f7.l_2;

import g7.h_2;

import n7.j_2;

public final class PreferenceProperty {
    private final boolean defaultValue;
    private final String keySuffix;
    private final String prefName;
    private final l_2 onChange;

    public PreferenceProperty(boolean defaultValue, String suffix, String prefName, l_2 onChange) {
        this.defaultValue = defaultValue;
        keySuffix = suffix;
        this.prefName = prefName;
        this.onChange = onChange;
    }

    /**
     * Mask bits pick defaults: 1 gives defaultValue false, 2 gives an empty suffix, and 8 gives no
     * onChange. prefName has no default.
     */
    public PreferenceProperty(boolean defaultValue, String suffix, String prefName, l_2 onChange, int mask, h_2 marker) {
        this((mask & 1) != 0 ? false : defaultValue, (mask & 2) != 0 ? "" : suffix, prefName, (mask & 8) != 0 ? null : onChange);
    }

    /**
     * No caching, so every read goes to the preference store.
     */
    public final boolean getValue(Object thisRef, j_2 property) {
        return SettingsPrefs.getBooleanOrDefault(BaseApplication.getInstance(), NameResolver.Companion.getPrefKey(property, keySuffix, prefName), defaultValue);
    }

    /**
     * onChange runs before the value is saved, so a read inside the callback still sees the old
     * value. If the callback throws, nothing is saved.
     */
    public final void setValue(Object thisRef, j_2 property, boolean value) {
        if (onChange != null) {
            onChange.e(value);
        }
        SettingsPrefs.setBoolean(BaseApplication.getInstance(), NameResolver.Companion.getPrefKey(property, keySuffix, prefName), value);
    }
}
