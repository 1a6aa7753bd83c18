/*
 * Message asking the other side for settings. Its fields pick a permission grant over ADB, a
 * permission-only check or one setting, and getSettingSync sends it and blocks for the reply.
 */
package com.fenvolia.ixvonex.securesettings

import android.content.Context
import com.fenvolia.ixvonex.message.MessageContainerObject
import com.fenvolia.common.SettingWithType

open class RequestSettings : MessageContainerObject() {
    override fun getNiceName(): String = "Request Settings"
    override fun getObjectType(): String = "autowearrequestsettings"

    /**
     * When set, the receiver tries to grant WRITE_SECURE_SETTINGS over ADB on this port.
     */
    var grantSecureSettingsPermissionADBPort: Int? = null

    var onlyCheckPermission: Boolean? = null
    var onlySetting: SettingWithType? = null

    companion object {
        @JvmStatic
        fun getSettingSync(context: Context, settingWithType: SettingWithType): SettingWithType? =
            RequestSettings()
                .apply {
                    onlySetting = settingWithType
                }
                .sendAndGetResponseRx(context, 60000, false, ResponseSettings::class.java)
                ?.blockingGet()
                .let { it as? ResponseSettings }
                ?.settings
                ?.firstOrNull {
                    it.id == settingWithType.id
                }
    }
}
