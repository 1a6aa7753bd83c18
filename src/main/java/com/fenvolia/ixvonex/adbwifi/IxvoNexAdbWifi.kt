package com.fenvolia.ixvonex.adbwifi

import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData

/** A shell command to run on the watch's own ADB over Wi-Fi; the port is the daemon's (text). */
@IxvoNexMessageContainerObjectMetaData(MessageObjectType = "adbwifi", Name = "ADB Wifi", CanHide = false, ShowString = "Run Now")
open class IxvoNexAdbWifi : MessageContainerObject() {
    override fun getObjectType(): String = "adbwifi"

    override fun getNiceName(): String = "ADB Wifi"

    var adbCommand: String? = null
    var port: String? = null
}
