/*
 * Supplies a browse dialog for a keyboard command preference, with multiple selection allowed; the
 * picker is KeyComboPicker.showPicker on the hosting activity.
 */
package com.fenvolia.ixvonex.keyboard

import android.preference.EditTextPreference
import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.tasker.PreferenceActivitySingle
import io.reactivex.rxjava3.core.Single

class BrowseForKeyboardCommand(context: PreferenceActivitySingle<*>, requestCode: Int, filesPref: EditTextPreference) :
    BrowseForRx<String>(context, requestCode, filesPref) {

    override fun createObservable(): Single<String> =
        KeyComboPicker.showPicker(activity)

    override fun isAllowMulti() = true

    /**
     * The picker already yields a String, so conversion returns it unchanged.
     */
    override fun convert(`object`: String) = `object`

    override fun getMessage() = "Do you need help picking a keyboard command?"

    override fun getTitle() = "Keyboard Command"
}
