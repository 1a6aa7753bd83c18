package com.fenvolia.common

import kotlin.reflect.KProperty

/**
 * A decimal number kept in the app's preferences under prefName (propertyName names the property
 * it backs).
 */
class FloatPreference(private val defaultValue: Float = 0f, private val prefName: String, private val propertyName: String) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Float =
        SettingsPrefs.getFloat(App.context, prefName, defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) =
        SettingsPrefs.setFloat(App.context, prefName, value)
}
