/*
 * Pairs the old and new states of one setting.
 */
package com.fenvolia.common

import androidx.annotation.Keep

@Keep
data class SettingWithChange(val old: SettingWithType, val new: SettingWithType) {
    val id: String
        get() = "${old.id}:${new.id}"

    /**
     * The type and name come from old only, and the values read old -> new.
     */
    override fun toString(): String {
        return "${old.type} - ${old.setting.name}: ${old.setting.value} -> ${new.setting.value}"
    }
}
