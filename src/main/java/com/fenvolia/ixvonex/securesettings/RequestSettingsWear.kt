/*
 * Receiver-side handling of a settings request. It may first try to grant WRITE_SECURE_SETTINGS
 * through an ADB-over-Wi-Fi shell command. It then fills a ResponseSettings with one setting, all
 * settings or none, records whether the permission is held, and sends the reply paired with this
 * request.
 */
package com.fenvolia.ixvonex.securesettings

import android.content.Context
import android.util.Log
import app.adb.AdbWifiHelper
import com.fenvolia.ixvonex.message.CommandWithId
import com.fenvolia.common.SettingsReader
import com.fenvolia.common.SettingsWithType
import com.fenvolia.common.Util

class RequestSettingsWear : RequestSettings() {
    override fun execute(context: Context, fromPhone: Boolean) {
        super.execute(context, fromPhone)
        ResponseSettings().apply {
            grantSecureSettingsPermissionADBPort?.let {
                // Any exception from connecting or running the command becomes false, so a failed
                // grant still lets the reply go out.
                grantPermissionResult = runCatching {
                    AdbWifiHelper(context)
                        .connect(
                            "pm grant com.fenvolia.ixvonex android.permission.WRITE_SECURE_SETTINGS",
                            port = it
                        )
                        .blockingGet()
                    true
                }.getOrElse { false }
            }
            // A permission-only check leaves settings null but still reports the permission state
            // below.
            if (onlyCheckPermission == true) return@apply
            onlySetting?.let { setting ->
                setting.setting.value = setting.valueFromSystem
                settings = SettingsWithType(listOf(setting))
                return@apply
            }

            settings = SettingsReader.getAllSettings(context)
        }.apply {
            // Checked after the grant attempt, so the result reflects it.
            hasSecureSettingsPermission = Util.hasPermission(context, "android.permission.WRITE_SECURE_SETTINGS")
        }.also {
            Log.d("ADB", AdbWifiHelper.testAdbWifi(context).blockingGet().toString())
        }.let {
            CommandWithId(it.toMessageJson(), this)
        }.sendAsync(context) {}
    }
}
