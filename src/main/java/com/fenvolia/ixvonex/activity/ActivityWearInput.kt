/*
 * Watch settings action for the "input" key; it adds no extras to the intent.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import com.fenvolia.ixvonex.R

internal class ActivityWearInput : WearSettingActivityBase(){
    override fun getSettingKey(): String = "input";

    override fun getTextResId(): Int = R.string.name_action_watch_settings

    override fun fillIntent(intentActivity: Intent) {
    }

    override fun getSettingName() = "input"

}
