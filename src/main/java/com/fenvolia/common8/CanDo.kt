package com.fenvolia.common8

/**
 * Whether the device runs this API level or a later one.
 */
fun Int.canDo() = AndroidVersion.isAtLeast(this)
