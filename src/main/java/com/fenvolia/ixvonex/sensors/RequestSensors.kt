/*
 * Message with no fields that asks which sensors are available.
 */
package com.fenvolia.ixvonex.sensors

import com.fenvolia.ixvonex.message.MessageContainerObject

/**
 * RequestSensorsWear answers it.
 */
open class RequestSensors: MessageContainerObject() {
    override fun getNiceName(): String = "Request Wear Sensors"
    override fun getObjectType(): String = "autowearrequestwearsensors"
}
