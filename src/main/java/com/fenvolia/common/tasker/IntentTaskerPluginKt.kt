/*
 * Adds a set extension on JSONObject that forwards to putOpt.
 */
@file:JvmName("IntentTaskerPluginKt")

package com.fenvolia.common.tasker

import org.json.JSONObject

internal fun JSONObject.set(varName: String, value: Any?) {
    putOpt(varName, value)
}
