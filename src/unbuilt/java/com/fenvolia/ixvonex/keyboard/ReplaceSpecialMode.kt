package com.fenvolia.ixvonex.keyboard

/**
 * Private at file level, so nothing outside this file can reference it.
 */
private enum class ReplaceSpecialMode {
    Normal,
    Reverse,
    ToString
}
