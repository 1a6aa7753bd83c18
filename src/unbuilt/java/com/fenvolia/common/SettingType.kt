package com.fenvolia.common

import android.content.Context
import android.provider.Settings

/**
 * Each table pairs a name with getter, setter and deleter lambdas over android.provider.Settings.
 * Deleting writes null rather than removing the key. By default, manualKeys builds a fresh empty
 * set on each call.
 */
enum class SettingType(val tableName: String, val settingsClass: Class<*>?, val getter: (String) -> String?, val setter: (String, String?) -> Boolean, val deleter: (String) -> Boolean,val manualKeys:()->HashSet<String> = {HashSet<String>()}) {
    Global(
        "global",
        Settings.Global::class.java,
        { key -> Settings.Global.getString(getResolver(), key) },
        { key, value -> Settings.Global.putString(getResolver(), key, value) },
        { key -> Settings.Global.putString(getResolver(), key, null) }
    ),
    Secure(
        "secure",
        Settings.Secure::class.java,
        { key -> Settings.Secure.getString(getAppContext().contentResolver, key) },
        { key, value -> Settings.Secure.putString(getResolver(), key, value) },
        { key -> Settings.Secure.putString(getResolver(), key, null) }
    ),
    System(
        "system",
        Settings.System::class.java,
        { key -> Settings.System.getString(getAppContext().contentResolver, key) },
        { key, value -> Settings.System.putString(getResolver(), key, value) },
        { key -> Settings.System.putString(getResolver(), key, null) }
    );
    fun getAll(context: Context): List<SettingWithType> = context.getAllSettings(this)
}
