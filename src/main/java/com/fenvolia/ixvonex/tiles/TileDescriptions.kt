/*
 * A list of TileDescription entries that can be searched by class name.
 */
package com.fenvolia.ixvonex.tiles

import androidx.annotation.Keep

@Keep
class TileDescriptions: ArrayList<TileDescription>() {
    /**
     * Returns the first entry whose className matches, or null for null input or no match.
     */
    fun getByClassName(className: String?): TileDescription? {
        if(className == null) return null
        return find { it.className == className }
    }
}
