/*
 * Base type for handlers that turn a decoded request into a result; attach() routes incoming
 * messages by the request type named here.
 */
package com.fenvolia.ixvonex.message.v2

import androidx.annotation.Keep
import java.lang.reflect.ParameterizedType

@Keep
abstract class RequestHandler<TRequest, TResult> {

    abstract suspend fun handle(request: TRequest): TResult

    //Request class routing infrastructure
    val requestClass : Class<TRequest> by lazy {
        (javaClass.genericSuperclass as? ParameterizedType)?.let { thisClass ->
            @Suppress("UNCHECKED_CAST")
            thisClass.actualTypeArguments[0] as Class<TRequest>
        } ?: throw IllegalStateException("RequestHandler must be directly inherited with generic types.")
    }
}
