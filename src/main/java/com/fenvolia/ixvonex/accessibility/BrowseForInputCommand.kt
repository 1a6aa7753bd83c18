/*
 * Gives BrowseForRx a prompt title and question, takes its choices from InputCommands.choose on
 * the activity, and hands each chosen command string back unchanged.
 */
package com.fenvolia.ixvonex.accessibility

import android.preference.EditTextPreference

import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.tasker.PreferenceActivitySingle

class BrowseForInputCommand(context: PreferenceActivitySingle<*>, requestCode: Int, filesPref: EditTextPreference) : BrowseForRx<String>(context, requestCode, filesPref) {
    override fun getTitle() = "Input Command"
    override fun getMessage() = "Do you need help setting up an input command?"

    override fun createObservable() = InputCommands.choose(activity)
    /**
     * Identity conversion, because the emitted value is already the command text.
     */
    override fun convert(`object`: String): String = `object`
}
