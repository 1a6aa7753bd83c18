/*
 * Handlers that only receive; attach() registers them with an empty reply.
 */
package com.fenvolia.ixvonex.message.v2

import androidx.annotation.Keep

@Keep
abstract class RequestHandlerOneWay<TRequest> : RequestHandler<TRequest, Unit>()
