/*
 * Message object that asks for tile descriptions, identified by the type string
 * "autowearrequesttiledescriptions".
 */
package com.fenvolia.ixvonex.tiles

import com.fenvolia.ixvonex.message.MessageContainerObject

open class RequestTileDescriptions : MessageContainerObject() {
    override fun getObjectType(): String = "autowearrequesttiledescriptions"
    override fun getNiceName(): String = "Request Wear Complications"
}
