package com.fenvolia.ixvonex.activity

import android.content.Intent
import app.settings.ActivitySettingsBase
import com.fenvolia.ixvonex.mainsettings.MainSettings
import items.IconSetting

/**
 * A watch screen for one setting, on the watch's settings-screen base: the setting's name as its
 * heading and its text below. Subclasses give the setting's key and name, the text and the extras
 * of the intent that opens them.
 */
abstract class WearSettingActivityBase : ActivitySettingsBase() {
    abstract fun getSettingKey(): String

    abstract fun getTextResId(): Int

    abstract fun fillIntent(intentActivity: Intent)

    abstract fun getSettingName(): String

    override fun createSettingsProvider() = object : ActivitySettingsBase.SettingsProvider {
        override fun getSettings() = MainSettings().apply {
            add(IconSetting(getSettingName()))
            add(IconSetting(getString(getTextResId())))
        }
    }
}
