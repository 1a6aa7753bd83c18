package com.fenvolia.ixvonex.securesettings

import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.common.SettingsWithType

open class ResponseSettings : MessageContainerObject() {
    override val niceName: String
        get() = "Response Settings"
    override val objectType: String
        get() = "autowearresponsesettings"

    /**
     * Stays null on a permission-only check; grantPermissionResult stays null unless a port was
     * given.
     */
    var settings: SettingsWithType? = null
    var hasSecureSettingsPermission: Boolean? = null
    var grantPermissionResult: Boolean? = null
}
