/*
 * Lets the user pick an installed app from a dialog and returns the choice as a Single of
 * NamedItem. Subclasses only supply convert, which turns the picked item into a String.
 */
package com.fenvolia.common.activity

import android.preference.EditTextPreference
import com.fenvolia.common.NamedItem
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.rxjava3.core.Single

abstract class BrowseForApp(
    context: PreferenceActivitySingle<*>,
    requestCode: Int,
    filesPref: EditTextPreference,
    private val canBeSystem: Boolean
) :
    BrowseForRx<NamedItem>(context, requestCode, filesPref) {
    /**
     * The dialog's Single is cast to Single<NamedItem> without a check. The constructor's
     * canBeSystem goes into the request, and the second flag is always true.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun createObservable(): Single<NamedItem> {
        return DialogRx.showInstalledApps(
            activity,
            DialogRx.AppListRequest(canBeSystem, true)
        ) as Single<NamedItem>
    }

    /**
     * Message and title are looked up in the string resources through the activity on every call.
     */
    override fun getMessage(): String = activity.getString(com.fenvolia.common.Strings.browseAppMessage)
    override fun getTitle(): String = activity.getString(com.fenvolia.common.Strings.browseAppTitle)
}
