package com.fenvolia.common.activity

import android.preference.EditTextPreference
import com.fenvolia.common.NamedItem
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx
import app.rx.observer.l_2

abstract class BrowseForApp(
    context: PreferenceActivitySingle,
    requestCode: Int,
    filesPref: EditTextPreference,
    private val canBeSystem: Boolean
) :
    BrowseForRx<NamedItem>(context, requestCode, filesPref) {
    /**
     * Builds the installed-app chooser. canBeSystem is passed through unchanged, so the shared
     * subclasses differ only in how a picked item is described.
     */
    public override fun createObservable(): l_2<out NamedItem?> {
        return DialogRx.chooseInstalledApp(
            activity,
            DialogRx.AppListRequest(canBeSystem, true)
        )
    }

    override val message: String
        get() = activity.getString(com.fenvolia.common.Strings.browseAppMessage)
    override val title: String
        get() = activity.getString(com.fenvolia.common.Strings.browseAppTitle)
}
