/*
 * An ArrayList of model items that also keeps a scroll position in preferences. The position is
 * keyed by class name plus uniqueId, so lists of one class with different ids keep separate
 * positions.
 */
package com.fenvolia.common.viewmodel

import androidx.annotation.Keep
import com.fenvolia.common.PreferenceDelegate

@Keep
open class ModelList<T>(
    uniqueId: String = "",
    existing: Collection<T> = arrayListOf()
) : ArrayList<T>(existing) {
    private fun getUniqueSuffix(uniqueId: String) = this.javaClass.name + uniqueId

    @Transient
    private val savedPositionPreference = PreferenceDelegate(
        SavedPosition::class.java,
        SavedPosition(0, 0),
        true,
        getUniqueSuffix(uniqueId), "savedPosition"
    )

    /**
     * When nothing is stored yet, this is a default SavedPosition(0, 0).
     */
    val savedPosition: SavedPosition
        get() = savedPositionPreference.getValue(this, ::savedPosition) as SavedPosition
}
