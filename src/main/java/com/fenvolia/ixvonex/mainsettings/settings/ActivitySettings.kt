/*
 * Main settings activity. On creation it turns on a conditional orientation lock, then runs a
 * lifecycle coroutine that requests a batch of runtime and special permissions and shows a dialog
 * if the overlay permission is still missing. A separate dialog-driven flow tries to grant that
 * permission by running an appops command through AdbWifiHelper. It restarts with warning wording
 * when a result for request code 12311 arrives.
 */
package com.fenvolia.ixvonex.mainsettings.settings

import app.adb.AdbWifiHelper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.fenvolia.common.Util
import com.fenvolia.common.permissions.special.PermissionChecker2
import com.fenvolia.common.permissions.special.PermissionRequest
import com.fenvolia.common.permissions.special.SpecialPermissionRequests
import com.fenvolia.common.runSafe
import com.fenvolia.common.showToast
import com.fenvolia.reactive.rx.util.DialogRx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.rx.singleSubscribeIo
import app.rx.subscribeQuietly
import app.settings.ActivitySettingsBase
import settingsscreen.ActivitySettingsWrapper
import ui.setOrientationLock

class ActivitySettings : ActivitySettingsBase() {

    override fun createSettingsProvider() = ActivitySettingsWrapper(this)


    /**
     * Serves as the orientation-lock condition in onCreate and is true whenever isDismissed()
     * returns false.
     */
    private fun isOverlayPermissionMissing(settings: ActivitySettings) = !settings.isDismissed()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 12311 restarts the grant flow; unitResult receives the Boolean and
        // ignores it.
        if (requestCode == 12311) {
            showBackgroundPermissionPrompt(true).subscribeQuietly(this::unitResult)
        }
    }

    private fun unitResult(b: Boolean) {
    }

    /**
     * Wraps the blocking grant flow in a Single from singleSubscribeIo, which the caller must
     * subscribe to.
     */
    private fun showBackgroundPermissionPrompt(warnThatStillDoesntHavePermission: Boolean) =
        singleSubscribeIo {
            grantBackgroundLaunchPermission(warnThatStillDoesntHavePermission, this@ActivitySettings)
        }

    /**
     * Returns true once an attempt has been made, whether or not it worked. It returns false when
     * overlays are already allowed, when the user declines either dialog, or when anything throws.
     */
    private fun grantBackgroundLaunchPermission(
        warnThatStillDoesntHavePermission: Boolean,
        settings: ActivitySettings
    ): Boolean =
        try {
            if (Util.canDrawOverlays()) {
                false
            } else {
                val message = if (warnThatStillDoesntHavePermission) {
                    "IxvoNex still doesn't have the necessary permission to open screens from the background.\n\nWant to try and have IxvoNex grant the permission itself?"
                } else {
                    "Want to try and have IxvoNex grant the permission itself?"
                }

                // blockingGet holds the flow until the user answers, and every dialog below is
                // awaited in turn the same way.
                val permissionGrantPlease =
                    DialogRx.showSimpleDialog(settings.getActivityContext(), "No Permission", message)
                        .blockingGet()
                if (permissionGrantPlease) {
                    val willKeepTrying =
                        DialogRx.showYesNoDialogFromContext(
                            settings.getActivityContext(),
                            "Granting Permission",
                            "Please make sure to enable Developer Options > Bluetooth Debugging on your watch.\n\nIf you've already done that click ok.\n\nIf you've not done that, click cancel, do it, then come back here."
                        )
                            .blockingGet()
                    if (!willKeepTrying) {
                        false
                    } else {
                        // falls back to port 5555 when the first attempt gives no result
                        runSafe {
                            // The first attempt goes through grantOverlayAppOp on port 7272, and
                            // the connect results only decide whether the fallback runs.
                            grantOverlayAppOp(settings)
                        } ?: run {
                            AdbWifiHelper(settings.getActivityContext()).connect(
                                "appops set com.fenvolia.ixvonex SYSTEM_ALERT_WINDOW allow",
                                port = 5555
                            )
                                .blockingGet()
                        }
                        // Success is judged by checking canDrawOverlays again, not by the
                        // command's reply.
                        if (Util.canDrawOverlays()) {
                            DialogRx.showYesNoDialog(
                                settings.getActivityContext(),
                                "Success!",
                                "IxvoNex can now launch screens from the background!"
                            )
                        } else {
                            DialogRx.showYesNoDialog(
                                settings.getActivityContext(),
                                "Error",
                                "IxvoNex still can't launch screens from the background!"
                            )
                        }.blockingGet()
                        true
                    }
                } else {
                    false
                }
            }
        } catch (e: Throwable) {
            // Any exception, from a dialog or the connection, ends the flow with false after its
            // message is shown as a toast, if it has one.
            e.message?.showToast()
            false
        }

    /**
     * Runs the appops command that allows SYSTEM_ALERT_WINDOW for this package on port 7272 and
     * waits for the reply.
     */
    private fun grantOverlayAppOp(
        settings: ActivitySettings
    ) = AdbWifiHelper(settings.getActivityContext()).connect(
        "appops set com.fenvolia.ixvonex SYSTEM_ALERT_WINDOW allow",
        port = 7272
    )
        .blockingGet()

    override fun onCreate(savedInstanceState: Bundle?) {
        val settings = this
        // The lock and its condition lambda are set before super.onCreate.
        setOrientationLock(true) { isOverlayPermissionMissing(settings) }
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels the requests if the activity is destroyed, and onCreate returns
        // without waiting for them.
        lifecycleScope.launch {
            requestRuntimePermissions()
        }
    }

    private suspend fun requestRuntimePermissions() {
        val permissions = arrayListOf(
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.VIBRATE",
            "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.ACTIVITY_RECOGNITION"
        )
        // The legacy Bluetooth permissions are added only below API 31, the connect permission
        // from API 31 on.
        if (Build.VERSION.SDK_INT < 31) {
            permissions += listOf(
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
            )
        } else {
            permissions += "android.permission.BLUETOOTH_CONNECT"
        }
        // The standard batch and the body-sensor and exact-alarm requests go to requestAll
        // together, and the overlay check follows whatever it reports.
        val checks = arrayOf(
            PermissionRequest.Standard(
                permissions.toTypedArray()
            ),
            SpecialPermissionRequests.bodySensorsRequest(
                "Health Sensors",
                "IxvoNex needs access to heart rate sensors to trigger automations based on your health data."
            ),
            SpecialPermissionRequests.exactAlarmRequest(
                "Permission Needed",
            "IxvoNex needs permission to schedule exact alarms to be able to use Time elements. Press OK to grant the permission."
            )
        )
        val wereAllGranted = PermissionChecker2.requestAll(this, checks)
        checkOverlayPermissionSuspend()
    }

    private suspend fun checkOverlayPermissionSuspend() {
        // The overlay request is built with a null title and message and is only passed to
        // areAllGranted here.
        if (PermissionChecker2.areAllGranted(this, SpecialPermissionRequests.overlayRequest(null, null))) {
            return
        }
        // Switches to the main dispatcher before the dialog is shown.
        withContext(Dispatchers.Main) {
            showOverlayPermissionNeeded()
        }
    }

    /**
     * The dialog directs the user to grant Overlay from the phone app, and its answer is ignored.
     */
    private fun showOverlayPermissionNeeded() {
        Util.prepareForDialog()
        DialogRx.showYesNoDialog(
            this,
            "Permission Needed",
            "IxvoNex needs permission to draw over apps in order to open screens from the background and show Floating Icons\n\nOn your Phone open IxvoNex > Permissions and grant the 'Overlay' permission there."
        ).subscribeQuietly()
    }
}
