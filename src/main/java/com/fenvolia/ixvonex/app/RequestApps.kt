/*
 * Message type for requesting the app list, identified by its object type string.
 */
package com.fenvolia.ixvonex.app

import com.fenvolia.ixvonex.message.MessageContainerObject

open class RequestApps : MessageContainerObject() {
    override fun getNiceName(): String = "Request Apps"
    override fun getObjectType(): String = "autowearrequestapps"
}
