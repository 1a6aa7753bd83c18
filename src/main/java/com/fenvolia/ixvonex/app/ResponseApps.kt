/*
 * Message that carries an installed-app list in apps, which stays null until the sender fills it.
 */
package com.fenvolia.ixvonex.app

import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.common.InstalledApps

open class ResponseApps: MessageContainerObject() {
    override fun getNiceName(): String = "Response Apps"
    override fun getObjectType(): String = "autowearresponseapps"
    var apps: InstalledApps? = null
}
