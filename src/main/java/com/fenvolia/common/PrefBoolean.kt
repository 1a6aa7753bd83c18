package com.fenvolia.common

import kotlin.reflect.KProperty

/**
 * A yes/no value kept in the app's preferences under key.
 */
class PrefBoolean(private val defaultValue: Boolean = false, private val key: String) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        SettingsPrefs.getBooleanOrDefault(App.context, key, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
        SettingsPrefs.setBoolean(App.context, key, value)
}
