@file:JvmName("JsonExtensionsKt")

package com.fenvolia.common

/**
 * JSON helpers built on the shared Gson from ValueConverter.
 */
fun <T> String.fromJson(clzz: Class<T>): T = ValueConverter.getGson().fromJson(this, clzz)

/**
 * Gives the same result as toJson.
 */
fun Any.toJsonString(): String = toJson()

fun Any.toJson(): String = ValueConverter.getGson().toJson(this)
