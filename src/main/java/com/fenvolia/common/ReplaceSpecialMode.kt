/*
 * Three internal modes: Normal, Reverse and ToString.
 */
package com.fenvolia.common

internal enum class ReplaceSpecialMode {
    Normal, Reverse, ToString
}
