/*
 * Reply to RequestSettings holding the settings read, whether WRITE_SECURE_SETTINGS is held and
 * how an ADB grant attempt went.
 */
package com.fenvolia.ixvonex.securesettings

import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.common.SettingsWithType

open class ResponseSettings : MessageContainerObject() {
    override fun getNiceName(): String = "Response Settings"
    override fun getObjectType(): String = "autowearresponsesettings"

    var settings: SettingsWithType? = null
    var hasSecureSettingsPermission: Boolean? = null
    /**
     * Stays null when the request gave no ADB port.
     */
    var grantPermissionResult: Boolean? = null
}
