/*
 * Three possible results: licensed, unlicensed, or the check could not be performed.
 */
package com.fenvolia.common.license

enum class UnlockStatusResult {
    Licensed,
    Unlicensed,
    CantCheck
}
