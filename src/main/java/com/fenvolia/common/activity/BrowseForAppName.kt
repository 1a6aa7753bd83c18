/*
 * Browses for an installed app and converts the picked NamedItem to its label.
 */
package com.fenvolia.common.activity

import android.preference.EditTextPreference
import com.fenvolia.common.NamedItem
import com.fenvolia.common.tasker.PreferenceActivitySingle

class BrowseForAppName(
    context: PreferenceActivitySingle<*>,
    requestCode: Int,
    filesPref: EditTextPreference,
    canBeSystem: Boolean
) :
    BrowseForApp(context, requestCode, filesPref, canBeSystem) {
    /**
     * Only the label is returned, and the item's name is dropped.
     */
    override fun convert(`object`: NamedItem): String {
        return `object`.label
    }
}
