package com.fenvolia.ixvonex.activity

import android.content.Intent

internal class ActivityWearKeyboard : WearSettingActivityBase(){
    override fun getSettingKey(): String = "keyboard"

    override fun getTextResId(): Int = 2131755054

    /**
     * No extras are added; the setting key "keyboard" is what identifies this setting.
     */
    override fun fillIntent(intentActivity: Intent) {
    }

    override fun getSettingName() = "keyboard"

}
