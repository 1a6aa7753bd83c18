package com.fenvolia.ixvonex.adbwifi

import commands.CommandPickerFactory
import commands.CommandPicker

import android.preference.EditTextPreference

import com.fenvolia.ixvonex.app.RequestApps
import com.fenvolia.ixvonex.app.ResponseApps
import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx

import dialogs.DialogItem

/**
 * Lets the user pick an ADB Wifi command and stores the chosen command string in the preference
 * unchanged.
 */
class BrowseForAdbWifiCommand(context: PreferenceActivitySingle, requestCode: Int, filesPref: EditTextPreference) : BrowseForRx<String>(context, requestCode, filesPref) {
    override fun toPreferenceValue(file: String): String {
        return file
    }

    override fun browseRx() = DialogRx.chooseItem(context, "ADB Wifi Command", false, CommandPickerFactory()) { picker: CommandPicker -> DialogItem(picker.name) }.flatMap { commandPicker ->
        commandPicker.pickCommand(context) {
            // The picker gets the watch's app list on demand, waiting up to 60000 ms; a reply
            // without apps errors the stream with "No apps gotten".
            val futureApps = RequestApps().sendAndGetResponseRx(context, 60000, false, ResponseApps::class.java).map { wearApps: ResponseApps ->
                wearApps.apps ?: throw RuntimeException("No apps gotten")
            }
            futureApps
        }
    }

    override fun getTitle() = "ADB Wifi Command"

    override fun getHelpPrompt() = "Do you need help picking a command?"
}
