package com.fenvolia.ixvonex.complications

import com.fenvolia.ixvonex.message.MessageContainerObject

/** The phone's request for the watch's complication services. */
open class RequestComplicationDescriptions : MessageContainerObject() {
    override fun getObjectType(): String = "autowearrequestcomplicationdescriptions"
    override fun getNiceName(): String = "Request Wear Complications"
}
