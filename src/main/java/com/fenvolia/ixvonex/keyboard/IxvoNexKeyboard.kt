/*
 * Message container object of type "keyboard" that holds a command and an optional time between
 * inputs; its annotation marks it as not hideable, with a "Run Now" action.
 */
package com.fenvolia.ixvonex.keyboard

import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData

@IxvoNexMessageContainerObjectMetaData(
    MessageObjectType = "keyboard",
    CanHide = false,
    Name = "Keyboard",
    ShowString = "Run Now"
)
open class IxvoNexKeyboard : MessageContainerObject() {
    override fun getObjectType() = "keyboard"
    override fun getNiceName() = "Keyboard"

    var command: String? = null

    var timeBetweenInputs: Int? = null
}
