package com.fenvolia.ixvonex.sensors

import com.fenvolia.ixvonex.message.MessageContainerObject

/**
 * Carries no fields; the watch side answers with ResponseSensors.
 */
open class RequestSensors: MessageContainerObject() {
    override val niceName: String
        get() = "Request Wear Sensors"
    override val objectType: String
        get() = "autowearrequestwearsensors"
}
