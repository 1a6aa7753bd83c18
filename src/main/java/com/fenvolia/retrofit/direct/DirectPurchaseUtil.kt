/*
 * Holds the shared DirectPurchase, created lazily on the application context, and the device-id
 * validity test used when choosing an id.
 */
@file:JvmName("DirectPurchaseKt")

package com.fenvolia.retrofit.direct

import android.text.TextUtils

import com.fenvolia.common.App

private const val TAG = "DirectPurchase"

val directPurchase by lazy { DirectPurchase(App.context) }


internal fun String?.isDeviceIdInvalid(): Boolean {
    return !isDeviceIdValid()
}

private fun String?.isDeviceIdValid(): Boolean {
    if (this == null) return false

    if (TextUtils.isEmpty(this)) return false

    // Null, empty or all-zero ids such as "000" count as invalid, while "0100" is valid.
    return !matches("^0+$".toRegex())
}
