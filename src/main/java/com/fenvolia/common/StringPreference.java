package com.fenvolia.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;

/**
 * A String kept in the app's preferences under the property's name (plus a suffix) or an explicit
 * name; the String counterpart of PreferenceProperty.
 */
public final class StringPreference {
    private final String defaultValue;
    private final String keySuffix;
    private final String prefName;

    /**
     * The last argument is left to its default by every caller and not read.
     */
    public StringPreference(String defaultValue, String suffix, String prefName, String unused) {
        this.defaultValue = defaultValue;
        keySuffix = suffix;
        this.prefName = prefName;
    }

    /**
     * Mask bits pick defaults as in PreferenceProperty: 1 gives a null default value, 2 an empty
     * suffix and 8 a null last argument.
     */
    public StringPreference(String defaultValue, String suffix, String prefName, String unused, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : defaultValue, (mask & 2) != 0 ? "" : suffix, prefName, (mask & 8) != 0 ? null : unused);
    }

    public final String getValue(Object thisRef, KProperty property) {
        String key = NameResolver.Companion.resolveName(property, keySuffix, prefName);
        return SettingsPrefs.getPrefs(BaseApplication.getInstance()).getString(key, defaultValue);
    }

    public final void setValue(Object thisRef, KProperty property, String value) {
        SettingsPrefs.setString(BaseApplication.getInstance(), NameResolver.Companion.resolveName(property, keySuffix, prefName), value);
    }
}
