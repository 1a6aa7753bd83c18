/*
 * Binds a setting to its table so its value can be read from or written to the system.
 */
package com.fenvolia.common

import androidx.annotation.Keep

@Keep
data class SettingWithType(val type: SettingType, val setting: Setting) {
    val id: String
        get() = "${type}:${setting.name}"

    val valueFromSystem: String
        get() = tryCatch { type.getter(setting.name) } ?: ""

    fun setInSystem() {
        // A null value is written as an empty string, and the setter's Boolean result is ignored.
        type.setter(setting.name, setting.value ?: "")
    }

    override fun toString(): String {
        return "${type} - ${setting.name}: ${setting.value}"
    }
}
