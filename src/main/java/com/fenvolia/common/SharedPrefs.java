package com.fenvolia.common;

import android.content.Context;

/**
 * The name most callers use for the default-preferences helpers of SettingsPrefs.
 */
public abstract class SharedPrefs extends SettingsPrefs {
    public static boolean getBoolean(Context context, String key, boolean defaultVal) {
        return getBooleanOrDefault(context, key, defaultVal);
    }
}
