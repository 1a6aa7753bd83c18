package com.fenvolia.ixvonex.app

import com.fenvolia.ixvonex.message.MessageContainerObject

/**
 * Request message asking the other device for its installed app list.
 */
open class RequestApps : MessageContainerObject() {
    override val niceName: String get() = "Request Apps"
    /**
     * Type tag of the request; the reply uses its own tag.
     */
    override val objectType: String get() = "autowearrequestapps"
}
