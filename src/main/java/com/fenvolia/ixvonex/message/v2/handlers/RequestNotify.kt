/*
 * Title and text for a notification that HandlerNotify displays.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

@Keep
data class RequestNotify (
    val title: String,
    val text: String
)
