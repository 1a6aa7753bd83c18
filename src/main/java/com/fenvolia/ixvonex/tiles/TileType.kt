/*
 * Kinds of tile content, each with a label for display.
 */
package com.fenvolia.ixvonex.tiles

enum class TileType(val label: String) {
    Buttons("Buttons"),
    Progress("Progress"),
    TextList("Text List")
}
