/*
 * Configuration screen for the adb wifi action, built from the pref_ixvonex layout. A lazily found
 * command EditTextPreference is wrapped in a BrowseForAdbWifiCommand with request code 123, and
 * onCreate forces both lazy values after base setup. Tasker intents are IntentAdbWifi instances,
 * every intent counts as valid, and StringValue is reported as the last-update class.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.EditTextPreference

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.adbwifi.BrowseForAdbWifiCommand
import com.fenvolia.ixvonex.intent.IntentAdbWifi

import com.fenvolia.ixvonex.intent.IntentSendMessageBase
import commands.StringValue

class ActivityConfigAdbWifi : ActivityConfigBase() {
    private val preference by lazy {
        findCommandPreference(this)
    }
    private val browse by lazy {
        createBrowse(this)
    }

    private fun createBrowse(configAdbWifi: ActivityConfigAdbWifi) = BrowseForAdbWifiCommand(configAdbWifi, 123, configAdbWifi.preference)

    /**
     * The non-null cast throws if no preference has the R.string.command key, or if that
     * preference is not an EditTextPreference.
     */
    private fun findCommandPreference(configAdbWifi: ActivityConfigAdbWifi) =
        configAdbWifi.findPreference(configAdbWifi.getString(R.string.command)) as EditTextPreference


    override fun instantiateTaskerIntent() = IntentAdbWifi(this)

    override fun instantiateTaskerIntent(savedIntent: Intent) = IntentAdbWifi(this, savedIntent)

    override fun getLastUpdateClass() = StringValue::class.java

    override fun isIntentValid(intent: IntentSendMessageBase<*>) = true

    override fun getTitleResource() = R.string.name_action_adb_wifi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property builds the browse helper here, and through it the preference
        // lookup, after super.onCreate; without this line neither would exist until first read.
        browse
    }

    fun getHelpTitleResId() = R.string.help_intent_adb_after_wifi_title


    override fun getLayoutId() = R.xml.pref_ixvonex

}
