/*
 * Echo handler that answers each Ping with a Pong carrying the same message back.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep
import com.fenvolia.ixvonex.message.v2.RequestHandler

@Keep
class HandlerTest() : RequestHandler<Ping, Pong>() {
    override suspend fun handle(request: Ping): Pong {
        return Pong(message = request.message)
    }
}
