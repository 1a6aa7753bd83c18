/*
 * Lets the user choose an ADB Wifi command through two dialog steps and returns the chosen text to
 * BrowseForRx, which fills the given preference. convert passes the string through unchanged.
 */
package com.fenvolia.ixvonex.adbwifi

import commands.CommandPickerFactory
import commands.CommandPicker
import items.TagSelection
import io.reactivex.rxjava3.core.Single

import android.preference.EditTextPreference

import com.fenvolia.common.InstalledApps
import com.fenvolia.ixvonex.app.RequestApps
import com.fenvolia.ixvonex.app.ResponseApps
import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx

class BrowseForAdbWifiCommand(context: PreferenceActivitySingle<*>, requestCode: Int, filesPref: EditTextPreference) : BrowseForRx<String>(context, requestCode, filesPref) {
    override fun convert(file: String): String {
        return file
    }

    /**
     * The first dialog lists the pickers from CommandPickerFactory, labelled by name. The chosen
     * picker then runs pickCommand, and whatever it emits is turned into a string.
     */
    override fun createObservable(): Single<String> = DialogRx.chooseFromCollection(activity, "ADB Wifi Command", false, CommandPickerFactory()) { picker -> TagSelection((picker as CommandPicker).name, picker.name, null) }.flatMap { commandPicker ->
        (commandPicker as CommandPicker).pickCommand(activity) {
            // The app list is requested when pickCommand invokes this lambda. A response whose
            // apps are null fails the Single with a RuntimeException.
            val futureApps = RequestApps().sendAndGetResponseRx(activity, 60000, false, ResponseApps::class.java).map { wearApps ->
                (wearApps as ResponseApps).apps ?: throw RuntimeException("No apps gotten")
            }
            futureApps as Single<InstalledApps>
        }
    }.map { it.toString() } as Single<String>

    override fun getTitle() = "ADB Wifi Command"

    override fun getMessage() = "Do you need help picking a command?"
}
