package com.fenvolia.ixvonex.tiles

import com.fenvolia.ixvonex.message.MessageContainerObject

/**
 * Carries no fields; only its object type identifies the request.
 */
open class RequestTileDescriptions : MessageContainerObject() {
    override val objectType: String
        get() = "autowearrequesttiledescriptions"
    override val niceName: String
        get() = "Request Wear Complications"
}
