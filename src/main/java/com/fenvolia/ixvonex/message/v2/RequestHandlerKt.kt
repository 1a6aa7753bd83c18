/*
 * Registers handlers on a WearMessenger, each keyed by its request class's fully qualified name,
 * with a callback that decodes incoming JSON into that class, runs the handler and returns a text
 * reply.
 */
@file:JvmName("RequestHandlerKt")

package com.fenvolia.ixvonex.message.v2

import com.fenvolia.common.fromJson
import com.fenvolia.common.toJson

fun WearMessenger.attach(vararg handlers: RequestHandler<*, *>) {
    handlers.forEach { handler ->
        if (handler is RequestHandlerOneWay<*>) {
            registerOneWayWildcard(handler)
        } else {
            registerHandlerWildcard(handler)
        }
    }
}

private fun <Req, Res> WearMessenger.registerHandlerWildcard(handler: RequestHandler<Req, Res>) {
    val classReq = handler.requestClass
    val key = classReq.name
    registerHandlerInternal(key) { json ->
        val request = json.fromJson(handler.requestClass)
        // A null result becomes the text "null", while one-way handlers reply with an empty
        // string.
        handler.handle(request)?.toJson() ?: "null"
    }
}

private fun <Req> WearMessenger.registerOneWayWildcard(handler: RequestHandlerOneWay<Req>) {
    val classReq = handler.requestClass
    val key = classReq.name
    registerHandlerInternal(key) { json ->
        val request = json.fromJson(handler.requestClass)
        handler.handle(request)
        ""
    }
}
