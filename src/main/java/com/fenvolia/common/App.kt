package com.fenvolia.common

import android.content.Context

/**
 * The running application, as the shared helpers reach it (App.getInstance() from Java,
 * App.context from Kotlin).
 */
object App {
    @JvmStatic
    fun getInstance(): BaseApplication = BaseApplication.getInstance()

    @JvmStatic
    val context: Context
        get() = getInstance()
}
