/*
 * Reply to a Ping, filled by HandlerTest with the echoed message.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

@Keep
data class Pong (
    val message: String
)
