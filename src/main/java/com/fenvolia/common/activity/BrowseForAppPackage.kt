/*
 * Browses for an installed app like its label-returning sibling, but converts the picked NamedItem
 * to its name field instead.
 */
package com.fenvolia.common.activity

import android.preference.EditTextPreference
import com.fenvolia.common.NamedItem
import com.fenvolia.common.tasker.PreferenceActivitySingle

class BrowseForAppPackage(
    context: PreferenceActivitySingle<*>,
    requestCode: Int,
    filesPref: EditTextPreference,
    canBeSystem: Boolean
) : BrowseForApp(context, requestCode, filesPref, canBeSystem) {
    public override fun convert(`object`: NamedItem): String {
        return `object`.name
    }
}
