/*
 * Declares abstract bindings that expose each concrete handler as a wildcard RequestHandler, the
 * type that attach() accepts in its varargs.
 */
package com.fenvolia.ixvonex.message.v2

import com.fenvolia.ixvonex.message.v2.handlers.HandlerNotify
import com.fenvolia.ixvonex.message.v2.handlers.HandlerSensorList
import com.fenvolia.ixvonex.message.v2.handlers.HandlerTest

abstract class HandlerModule {


    abstract fun bindSensorList(handler: HandlerSensorList): RequestHandler<*, *>

    abstract fun bindNotify(handler: HandlerNotify): RequestHandler<*, *>

    abstract fun bindTest(handler: HandlerTest): RequestHandler<*, *>


}
