package com.fenvolia.common

import android.util.Base64

/** Shows this text as a toast, from any thread. */
fun String.showToast() = Util.showToast(appContext, this)

/** The block's result, or null when it throws (the error is logged). */
fun <T> runSafe(block: () -> T): T? =
    try {
        block()
    } catch (e: Throwable) {
        Util.logException(e)
        null
    }

/** These bytes as Base64 text on one line. */
fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
