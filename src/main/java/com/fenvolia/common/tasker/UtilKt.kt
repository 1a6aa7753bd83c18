/*
 * Holds the setting for notifying about Tasker action errors and a check that posts a notification
 * when the Android 10 overlay permission is missing.
 */
@file:JvmName("UtilKt")

package com.fenvolia.common.tasker

import android.app.Notification
import android.content.Context
import android.os.Build
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.common.PreferenceProperty
import com.fenvolia.common.Util
import com.fenvolia.common8.NotificationInfo

/**
 * Delegated to PreferenceProperty with true and "config_notify_action_errors" as arguments, so
 * every read and write goes through that delegate.
 */
var notifyTaskerActionErrors by PreferenceProperty(true, "", "config_notify_action_errors", null)

/**
 * True below Android 10 or when the app may draw overlays; otherwise, after posting a notification
 * that opens GenericActionShowOverlayPermission, this returns false.
 */
fun notifyMissingAndroid10OverlayPermission(context: Context): Boolean {
    if (!AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.Q) || Util.canDrawOverlays()) return true
    NotificationInfo(context)
        .setId(overlayPermissionIdAndroid10)
        .setTitle("Android 10 Overlay Permission")
        .setText("Please click here. Starting in Android 10 ${Util.getAppName()} needs permission to draw over other apps.")
        .setActionActivity(GenericActionShowOverlayPermission())
        .setChannelId("Overlay Permission Android 10")
        .setPriority(Notification.PRIORITY_MAX)
        .setDefaultSound()
        .setVibrationPattern("0,1000,0,2000")
        .notifyAutomaticType()
    return false
}

/**
 * A fixed notification id, the same for every call of notifyMissingAndroid10OverlayPermission.
 */
private const val overlayPermissionIdAndroid10 = "overlaypermissionsandroid10missing"
