package com.fenvolia.common

import kotlin.reflect.KProperty

/**
 * A whole number kept in the app's preferences under prefName.
 */
class IntPreference(private val defaultValue: Int = 0, private val prefName: String) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int =
        SettingsPrefs.getInt(App.context, prefName, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) =
        SettingsPrefs.setInt(App.context, prefName, value)
}
