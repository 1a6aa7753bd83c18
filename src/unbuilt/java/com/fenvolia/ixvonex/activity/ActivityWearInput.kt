package com.fenvolia.ixvonex.activity

import android.content.Intent

internal class ActivityWearInput : WearSettingActivityBase(){
    override fun getSettingKey(): String = "input";

    override fun getTextResId(): Int = 2131755054

    /**
     * No extras are added; the setting key "input" is what identifies this setting.
     */
    override fun fillIntent(intentActivity: Intent) {
    }

    override fun getSettingName() = "input"

}
