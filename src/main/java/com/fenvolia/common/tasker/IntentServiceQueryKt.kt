/*
 * Logs plugin query debug messages through the error logger under the "Plugin Query" category.
 */
package com.fenvolia.common.tasker

import logging.LogUtil

private const val PLUGIN_QUERY_CATEGORY = "Plugin Query"
internal fun logDebug(log: String) {
    LogUtil.logError(log, true, PLUGIN_QUERY_CATEGORY)
}
