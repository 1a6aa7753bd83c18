/*
 * Maps each of the three Android settings tables to lambdas that read, write and clear a string by
 * key, so callers pick a table and work through the enum. Reads use Settings getString, writes and
 * clears use putString with a null value, and getAll passes the table to SettingsReader to list
 * its settings.
 */
package com.fenvolia.common

import android.content.Context
import android.provider.Settings

/**
 * manualKeys defaults to a new empty set on each call, and no entry here overrides it.
 */
enum class SettingType(val tableName: String, val settingsClass: Class<*>?, val getter: (String) -> String?, val setter: (String, String?) -> Boolean, val deleter: (String) -> Boolean,val manualKeys:()->HashSet<String> = {HashSet<String>()}) {
    Global(
        "global",
        Settings.Global::class.java,
        { key -> Settings.Global.getString(appContentResolver, key) },
        { key, value -> Settings.Global.putString(appContentResolver, key, value) },
        { key -> Settings.Global.putString(appContentResolver, key, null) }
    ),
    Secure(
        "secure",
        Settings.Secure::class.java,
        { key -> Settings.Secure.getString(appContext.contentResolver, key) },
        { key, value -> Settings.Secure.putString(appContentResolver, key, value) },
        { key -> Settings.Secure.putString(appContentResolver, key, null) }
    ),
    System(
        "system",
        Settings.System::class.java,
        { key -> Settings.System.getString(appContext.contentResolver, key) },
        { key, value -> Settings.System.putString(appContentResolver, key, value) },
        { key -> Settings.System.putString(appContentResolver, key, null) }
    );
    fun getAll(context: Context): List<SettingWithType> = SettingsReader.getSettings(context, this)
}
