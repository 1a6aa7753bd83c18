/*
 * Checks Android runtime permissions and posts a notification for each one not granted. Each
 * notification's tap action is an instance of this class holding just that one permission. When
 * that action runs in a blank activity, requestOrOpenSettings either opens this app's details page
 * in system settings, if a permission is permanently denied, or requests all held permissions and
 * records them as asked.
 */
package com.fenvolia.common

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.reactive.ActivityBlankRx
import com.fenvolia.reactive.ActivityRxRunner

class GenericActionRequestPermissions(vararg val permissions: String) : GenericAction() {

    override fun execute(context: Context) {
        ActivityRxRunner.runSafely {
            it.requestOrOpenSettings()
        }
    }

    private fun ActivityBlankRx.requestOrOpenSettings() {
        permissions.forEach {
            // The first permanently denied permission sends the user to the app details page and
            // ends the method, so nothing is requested in that case.
            if (isPermissionPermanentlyDenied(it)) {
                val intent = Intent()
                intent.action =
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data =
                    Uri.fromParts("package", packageName, null)
                startActivity(intent)
                return
            }
        }
        requestPermissions(permissions, 123)
        markAllAsked(*permissions)
    }


    companion object {
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            vararg permissions: String
        ): Boolean {
            // Without a spread operator, the array matches the Array overload, which runs with no
            // custom text.
            return checkPermissionNotifiyIfNot(
                permissions
            )
        }

        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            permissions: Array<out String>,
            getNotificationText: ((String) -> String?)? = null
        ): Boolean {
            if (Util.hasPermissions(appContext, *permissions)) return true
            // Once any permission is missing, every missing permission in the list gets its own
            // notification.
            permissions.forEach {
                if (Util.hasPermissions(appContext, it)) return@forEach
                val permissionName =
                    it.removeSubstring("android.permission.").normalizeSpacesTitle()
                // The callback receives only the app name, so every notification from one call
                // gets the same custom text; a null callback or a null return falls back to the
                // default sentence.
                val text =
                    getNotificationText?.invoke(
                        appContext.appName
                    )
                        ?: ("Please click here. ${appContext.appName} needs the $permissionName permission.")

                NotificationInfo(appContext)
                    .setId(it.notificationIdFor())
                    .setTitle("Need $permissionName permission")
                    .setText(text)
                    .setAction(GenericActionRequestPermissions(it))
                    .setChannelId("Permissions Needed")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setStatusBarIcon(ResourceIds.permissionNotificationIcon)
                    .setDefaultSound()
                    .setVibrationPattern("0,1000,0,2000")
                    .setDismissOnTouch(true)
                    .notifyAutomaticType()
            }
            return false
        }


        private fun String.notificationIdFor() = "GenericActionRequestPermissions" + this
    }

}
