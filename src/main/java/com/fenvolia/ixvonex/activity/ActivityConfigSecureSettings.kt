/*
 * Configures a Tasker action that reads or writes one system setting on the watch. On creation it
 * checks in the background whether the watch app holds the secure-settings permission and, if not,
 * walks the user through granting it over ADB. The assistant preference starts a background flow
 * that fetches all watch settings twice around a manual change, compares the two snapshots, lets
 * the user pick one difference and then fills the action's preferences on the main thread. Dialog
 * results are read with blockingGet, so both flows stay off the main thread and only the final
 * preference writes return to it through tryOnMain.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.EditTextPreference
import android.preference.ListPreference
import android.preference.Preference
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.intent.IntentSecureSettings
import com.fenvolia.ixvonex.intent.IntentSendMessageBase
import com.fenvolia.ixvonex.securesettings.RequestSettings
import com.fenvolia.ixvonex.securesettings.ResponseSettings
import com.fenvolia.common.Setting
import com.fenvolia.common.SettingWithChange
import com.fenvolia.common.SettingWithType
import com.fenvolia.common.SettingsWithType
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.BroadcastReceiverQuery
import com.fenvolia.common.tasker.TaskerVariableClass
import items.TagSelection
import com.fenvolia.reactive.rx.util.DialogRx
import app.dialogs.ProgressDialogHelper
import rxutil.get
import rxutil.tryOnBackground
import rxutil.tryOnMain
import outputs.SettingValueOutput

class ActivityConfigSecureSettings : ActivityConfigBase() {
    override fun getLayoutId() = R.xml.pref_intent_secure_settings

    /**
     * Every secure-settings intent reports 20000 here, since getSynchronousTimeout ignores its
     * argument.
     */
    override fun isSynchronous(plugin: IntentTaskerPlugin) =
        getSynchronousTimeout(plugin as IntentSecureSettings)

    override fun getTitleResource() = R.string.name_action_secure_settings

    override fun isIntentValid(intent: IntentSendMessageBase<*>) =
        isSecureSettingsResultValid(intent as IntentSecureSettings)

    override fun isResultValid(plugin: IntentTaskerPlugin) =
        isSecureSettingsResultValid(plugin as IntentSecureSettings)

    override fun fillManualVarNames(plugin: IntentTaskerPlugin?, list: ArrayList<TaskerVariableClass>?) =
        addTaskerVarNames(plugin as IntentSecureSettings?, list)

    /**
     * Adds the base variable names first; the extra output variables are queried only when the
     * plugin exists and its custom setting is enabled, and a null list gets nothing added.
     */
    protected fun addTaskerVarNames(pluginResult: IntentSecureSettings?, manualVarNames: ArrayList<TaskerVariableClass>?) {
        super.fillManualVarNames(pluginResult, manualVarNames)
        if (pluginResult?.isCustomSettingEnabled != true || manualVarNames == null) return

        manualVarNames.addAll(BroadcastReceiverQuery.getVars(this, "aw", SettingValueOutput::class.java, null))
    }

    override fun instantiateTaskerIntent() = IntentSecureSettings(this)

    override fun instantiateTaskerIntent(intent: Intent) = IntentSecureSettings(this, intent)

    /**
     * Every secure-settings intent and result counts as valid.
     */
    protected fun isSecureSettingsResultValid(mIntentSecure: IntentSecureSettings) = true

    protected fun getSynchronousTimeout(mIntentSecure: IntentSecureSettings) = 20000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission check blocks on a watch response and on dialogs, so it runs on a
        // background thread instead of directly in onCreate.
        findPreference("assistant").setOnPreferenceClickListener { onAssistantClick(it) }
        tryOnBackground {
            grantSecureSettingsPermission()
        }
    }

    private fun onAssistantClick(preference: Preference): Boolean {
        // Returns true right away so the click counts as handled, while the blocking detection
        // flow runs in the background.
        tryOnBackground { detectChangedSetting() }
        return true
    }

    private fun grantSecureSettingsPermission() {
        // A missing response, a null result or a response without the flag all count as no
        // permission, so the user is offered the grant.
        val hasPermission = RequestSettings().apply { onlyCheckPermission = true }
            .sendAndGetResponseRx(this, 60000, false, ResponseSettings::class.java)?.blockingGet().let { it as ResponseSettings? }?.hasSecureSettingsPermission ?: false
        if (hasPermission) return
        // A failing dialog becomes null, which is treated the same as declining.
        val wantToGrant = runCatching {
            askGrantPermission()
        }.getOrNull()

        if (wantToGrant != true) {
            return
        }

        // True means the first button, Bluetooth, and the answer decides which port the grant
        // request carries.
        val useBluetooth = DialogRx.showYesNoCancelDialog(this, "Granting Permission", "Did you enable Bluetooth or Wifi Debugging?", "Bluetooth", "Wifi").blockingGet()

        // The second request asks the watch to grant through the chosen port and re-reads the
        // permission, so its flag reports whether granting worked.
        val hasPermissionDoubleCheck = RequestSettings().apply {
            onlyCheckPermission = true
            grantSecureSettingsPermissionADBPort = (if (useBluetooth) 7272 else 5555)
        }.sendAndGetResponseRx(this, 60000, false, ResponseSettings::class.java)?.blockingGet().let { it as ResponseSettings? }?.hasSecureSettingsPermission ?: false

        if (hasPermissionDoubleCheck) {
            DialogRx.showSimpleDialog(
                    this, "Success!", "Permission granted!"
            ).blockingGet()
        } else {
            DialogRx.showSimpleDialog(
                    this, "Error", "Could not grant permission"
            ).blockingGet()
        }
    }

    private fun askGrantPermission() = DialogRx.showYesNoDialogFromContext(this, "Grant Needed Permissions?", "IxvoNex can automatically grant the needed WRITE_SECURE_SETTINGS permission on your watch using ADB Wifi.\n\nTo do that you need to enable ADB Debugging and either Bluetooth or Wifi Debugging on your watch.\n\nAfter you've done that click \"OK\" here to grant the permission or cancel if you don't want to do this").blockingGet()

    private fun detectChangedSetting() {
        // Declared outside the helper so the finally block can dismiss whichever progress dialog
        // is still open when a fetch throws.
        var dialogProgress: ProgressDialogHelper? = null

        fun fetchSettingsFromWatch(): SettingsWithType? {
            dialogProgress = ProgressDialogHelper.createActivityProgress(this, "Getting settings from watch...")
            val settings = RequestSettings().sendAndGetResponseRx(
                this,
                60000,
                false,
                ResponseSettings::class.java
            )?.blockingGet().let { it as ResponseSettings? }?.settings
            // Dismissed on the normal path; if the request throws, this line is skipped and the
            // finally block closes the dialog instead.
            dialogProgress?.dismiss()
            return settings
        }

        try {
            // A failed fetch ends the flow silently; this first snapshot is the baseline the
            // user's change is compared against.
            val originalSettings = fetchSettingsFromWatch() ?: return
            DialogRx.showSimpleDialog(this, "Change Setting", "Got it! Please change a setting on the watch and then press OK here.").blockingGet()
            val changedSettings = fetchSettingsFromWatch() ?: return

            // An empty list means both snapshots matched, for example when the user pressed OK
            // before changing anything.
            val differences = changedSettings.getDifferences(originalSettings)
            if (differences.isEmpty()) {
                DialogRx.showSimpleDialog(this, "No Differences", "No differences detected. Please try again!").blockingGet()
                return
            }

            // Each difference is listed by its toString text and keyed by its id, and the chosen
            // item is cast back to SettingWithChange.
            val change = DialogRx.chooseFromCollection(this, "Detected differences!", false, differences) { item ->
                TagSelection((item as SettingWithChange).id, item.toString(), null)
            }.blockingGet() as SettingWithChange
            // Declared with var because the toggle branch below replaces changedSetting.
            var (setting, changedSetting) = change

            val read = DialogRx.showYesNoCancelDialog(this, "Read Or Write?", "Do you want to change the setting or read its value?\n\nNote: reading its value is only useful if this action is used from Tasker.", "Read", "Write").blockingGet()

            var comparison = 1
            // Toggle is offered only for writes where both values are "0" or "1"; for example "0"
            // and "1" qualifies, while "0" and "2" keeps comparison 1 and the plain changed value.
            if (!read && setting.valueFromSystem.booleanizable() && changedSetting.valueFromSystem.booleanizable() && DialogRx.showYesNoCancelDialog(this, "Toggle?", "This setting seems to be toggleable. Configure it to toggle?", "Yes", "No").blockingGet()) {
                // Keeps the type and name but swaps the value for "3", which is stored together
                // with comparison 4.
                changedSetting = SettingWithType(changedSetting.type, Setting(changedSetting.setting.name, "3"))
                comparison = 4 //toggle
            }

            // Any failure in the prompt leaves the prefix null, which then clears the command
            // preference.
            val monitorPrefix = runCatching { askMonitorPrefix() }.getOrNull()

            // Preferences are UI objects, so they are filled on the main thread.
            tryOnMain {
                applyDetectedSetting(changedSetting, comparison, read, monitorPrefix)
            }
        } finally {
            dialogProgress?.dismiss()
        }
    }

    /**
     * Writes the detected type, key, comparison index, value, read flag and monitor prefix into
     * the matching preferences. The type list is set by the enum ordinal, so its entries must stay
     * in the same order as the enum constants.
     */
    private fun applyDetectedSetting(setting: SettingWithType, comparison: Int, read: Boolean, monitorPrefix: String?) {
        //type
        (findPreference(getString(R.string.pref_intent_secure_settings_type)) as ListPreference).setValueIndex(setting.type.ordinal)
        //name
        (findPreference(getString(R.string.pref_intent_secure_settings_key)) as EditTextPreference).text =
            setting.setting.name

        //Comparison
        (findPreference(getString(R.string.pref_intent_secure_settings_comparison)) as ListPreference).setValueIndex(
            comparison
        )
        //value
        (findPreference(getString(R.string.pref_intent_secure_settings_value)) as EditTextPreference).text =
            setting.setting.value
        //read
        (findPreference(getString(R.string.pref_intent_secure_settings_read)) as CheckBoxPreference).isChecked =
            read

        (findPreference(getString(R.string.pref_intent_secure_settings_command)) as EditTextPreference).text = monitorPrefix

        // Confirms the configuration; the empty callback ignores the dialog's result.
        DialogRx.showSimpleDialog(this, "Configured", "Action configured with detected value!\n\nPlease be aware that not all settings will effectively work on your watch. IxvoNex simply changes the setting value but then it's up to the system to react or not react to the setting change.\n\nIxvoNex can't do anything to force the system to actually react to the setting change.").get {}
    }

    /** A setting value that reads as on / off ("0" or "1"). */
    private fun String?.booleanizable() = this == "0" || this == "1"

    /**
     * Returns the typed text as the prefix; the caller turns a failure into no prefix.
     */
    private fun askMonitorPrefix() = DialogRx.showInputDialog(this, "Monitor?", "Do you also want to monitor this setting? If so, set a command prefix here, otherwise leave this blank.\n\nIf you set a command then every time this setting changes IxvoNex will send a command like \"prefix=:=setting_value\".", null).blockingGet() as String?
}
