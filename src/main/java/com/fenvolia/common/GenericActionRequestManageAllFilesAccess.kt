/*
 * Checks whether the app holds all-files access and, if not, posts a notification with the
 * caller's text. The notification's tap action is a new instance of this class, whose execute
 * opens the system settings page for this app's all-files access.
 */
package com.fenvolia.common

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.common8.NotificationInfo

class GenericActionRequestManageAllFilesAccess : GenericAction() {
    companion object {
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            notificationText: String
        ): Boolean {
            // Returns true without any notification when access is already held.
            if (hasAllFilesAccess()) return true
            NotificationInfo(appContext)
                .setTitle("Manage All Files")
                .setText(notificationText)
                .setId("manageallfilespermission")
                .setChannelId("manageallfilespermission")
                .setChannelName("Manage All Files Permission")
                .setStatusBarIcon(ResourceIds.notificationIcon)
                .setIconResource(ResourceIds.notificationIcon)
                .setPriority(Notification.PRIORITY_MAX).setVibrationPattern("0,200,100,200").setDismissOnTouch(true)
                .setActionActivity(
                    GenericActionRequestManageAllFilesAccess()
                )
                .notifyAutomaticType()
            return false
        }

    }

    override fun execute(context: Context) {
        // The settings action used below exists only from API 30, so on older versions the tap
        // does nothing.
        if (AndroidVersion.isSdkBelow(30)) return
        val intent = Intent(
            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
        // The context may not be an Activity, and starting an activity from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
