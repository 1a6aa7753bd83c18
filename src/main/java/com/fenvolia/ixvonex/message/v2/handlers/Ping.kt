package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

/**
 * A round-trip check: HandlerTest answers it with a Pong carrying the same message.
 */
@Keep
data class Ping(
    val message: String
)
