package com.fenvolia.ixvonex.complications

import com.fenvolia.ixvonex.message.MessageContainerObject

/** The watch's answer to RequestComplicationDescriptions. */
open class ResponseComplicationDescriptions() : MessageContainerObject() {
    var complicationDescriptions: ComplicationDescriptions? = null
    override fun getObjectType(): String = "autowearresponsecomplicationdescriptions"
    override fun getNiceName(): String = "Response Complication Descriptions"

    constructor(complicationDescriptions: ComplicationDescriptions?) : this() {
        this.complicationDescriptions = complicationDescriptions
    }
}
