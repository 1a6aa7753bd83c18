/*
 * Configures a Tasker action that changes watch settings. Its only extra behavior watches the Do
 * Not Disturb preference: any change to it starts a background check of whether the watch app's
 * notification listener is enabled. If it is not, a dialog explains the missing permission and can
 * open a help page in the browser. The preference change itself is always accepted, whatever the
 * check finds.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.Preference
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.intent.IntentSendMessageBase
import com.fenvolia.ixvonex.intent.IntentSettings
import com.fenvolia.ixvonex.notificationlistener.RequestNotificationListenerStatus
import com.fenvolia.common.Util
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.reactive.rx.util.DialogRx
import app.dialogs.ProgressDialogHelper
import rxutil.tryOnBackground

class ActivityConfigSettings : ActivityConfigBase() {
    override fun getTitleResource() = R.string.name_action_watch_settings

    override fun getLayoutId() = R.xml.pref_intent_settings

    override fun isIntentValid(intent: IntentSendMessageBase<*>) =
        isSettingsResultValid(intent as IntentSettings)

    override fun isResultValid(plugin: IntentTaskerPlugin) =
        isSettingsResultValid(plugin as IntentSettings)

    override fun instantiateTaskerIntent() = IntentSettings(this)

    override fun instantiateTaskerIntent(intent: Intent) = IntentSettings(this, intent)

    /**
     * Every settings intent and result counts as valid.
     */
    protected fun isSettingsResultValid(intentTalk: IntentSettings) = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fires on every change, so turning the option off also triggers the check.
        findPreference(getString(R.string.pref_intent_settings_setDnd)).setOnPreferenceChangeListener { prefernce, value ->
            onDndPreferenceChange(prefernce, value)
        }

    }

    private fun onDndPreferenceChange(preference: Preference, value: Any?): Boolean {
        tryOnBackground {
            checkDndPermission()
        }

        // Accepting the change here keeps the new value even if the permission turns out to be
        // missing.
        return true
    }

    private fun checkDndPermission() {
        val dialogProgress = ProgressDialogHelper.createActivityProgress(this, "Checking if IxvoNex can toggle DND...")
        // Blocks until the watch answers, which is why this method runs on a background thread.
        val serviceEnabled = RequestNotificationListenerStatus.getSettingSync(this)
        dialogProgress.dismiss()
        android.util.Log.d("ActivityConfigSettings", "Service enabled: $serviceEnabled")
        if (serviceEnabled) {
            return
        }

        val pressedOk = DialogRx.showYesNoCancelDialog(this, "Missing Permission", "You need to give IxvoNex on your watch permission to change Do Not Disturb on your behalf.\n\nClick More Info to learn how to do it.", "Ok", "More Info").blockingGet()

        // True means the first button, Ok; only More Info continues to the help page.
        if (pressedOk) return

        Util.openUrl(this, "https://vendor.example/ixvonex/enabling-permission-to-toggle-do-not-disturb-on-watch/")
    }

}
