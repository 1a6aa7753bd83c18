package com.fenvolia.common

import com.google.gson.Gson

/**
 * The app's one Gson (the one ValueConverter creates), under the names callers use.
 */
object GsonHolder {
    @JvmStatic
    val gson: Gson
        get() = ValueConverter.getGson()

    @JvmStatic
    fun getInstance(): Gson = gson

    @JvmStatic
    fun get(): Gson = gson
}
