/*
 * Lists three replace-special modes: Normal, Reverse and ToString.
 */
package com.fenvolia.ixvonex.keyboard

enum class ReplaceSpecialMode {
    Normal,
    Reverse,
    ToString
}
