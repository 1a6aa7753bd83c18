package com.fenvolia.ixvonex.accessibility

import com.fenvolia.ixvonex.message.MessageContainerObject

open class ResponseClickByTextItems : MessageContainerObject() {
    override fun getNiceName(): String = "Response Click By Text Items"
    override fun getObjectType(): String = "autowearresponseclickbytextitems"

    var items: List<InputElement>? = null
}
