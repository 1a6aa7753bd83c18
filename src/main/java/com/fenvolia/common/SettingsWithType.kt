/*
 * A list of typed settings that can compare itself against an earlier snapshot.
 */
package com.fenvolia.common

import androidx.annotation.Keep

@Keep
class SettingsWithType : ArrayList<SettingWithType> {
    constructor(settings: Collection<SettingWithType>) : super(settings)
    constructor() : super() {}

    public override fun removeAt(index: Int): SettingWithType {
        return super.removeAt(index)
    }

    public override val size: Int
        get() = super.size

    /**
     * Reports only settings found in both lists, matched by name and type, whose values differ;
     * settings that were added or removed give no entry.
     */
    fun getDifferences(old: SettingsWithType): List<SettingWithChange> {
        return mapNotNull { new ->
            val newSetting = new.setting
            // This is a linear search, so the cost grows with the size of both lists.
            val old = old.find { it.setting.name == newSetting.name && it.type == new.type }
            if (old != null && old.setting.value != newSetting.value) {
                SettingWithChange(old = old, new = new)
            } else {
                null
            }
        }
    }
}
