/*
 * Pairs a display name with a class name, kept from shrinking.
 */
package com.fenvolia.ixvonex.tiles

import androidx.annotation.Keep

@Keep
class TileDescription(val name: String, val className: String)
