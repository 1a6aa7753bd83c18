/*
 * Helpers for settings activities: they build the runtime permission list, ask for the
 * draw-over-apps permission on Android 10 and later, warn when that permission is refused, and
 * fill a MultiSelectListPreference. askForOverlayPermissionBecauseOfAndroid10Kt opens the overlay
 * settings with request code 31. The activity must then pass its onActivityResult arguments to
 * handleOverlayPermissionResult, which shows the warning when the result is not RESULT_OK.
 */
@file:JvmName("PreferenceActivitySingleKt")

package com.fenvolia.common.tasker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.preference.MultiSelectListPreference
import com.fenvolia.common.Util
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.reactive.rx.util.DialogRx
import app.rx.singleSubscribeIo
import io.reactivex.rxjava3.core.Single

/**
 * The list is rebuilt on every read. It holds the Tasker command permission when
 * shouldRequestTaskerCommandsPermission is true, POST_NOTIFICATIONS on API 33 and up, and then
 * whatever addPermissionsToRequest appends to the same list.
 */
val PreferenceActivitySingle<*>.permissionsToRequest
    get() : Array<String> {
        val permissions = arrayListOf<String>()
        if (shouldRequestTaskerCommandsPermission())
            permissions.add("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND")
        if (AndroidVersion.isSdkAtLeast(33)) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        addPermissionsToRequest(permissions)
        return permissions.toTypedArray()
    }

private fun Activity.showNotOkOverlayPermission() =
    DialogRx.showSimpleDialog(
        this,
        "Warning",
        "${Util.getAppName()} may not work correctly without this permission"
    ).subscribe({}, DialogRx.errorConsumer())

private const val overlayPermissionRequest = 31
fun Activity.handleOverlayPermissionResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
) {
    if (requestCode != overlayPermissionRequest) return

    if (resultCode != Activity.RESULT_OK) {
        showNotOkOverlayPermission()
    }
}

fun Activity.askForOverlayPermissionBecauseOfAndroid10Kt(): Single<Unit> {
    if (!AndroidVersion.isSdkAtLeast(29)) return Single.just(Unit)
    return singleSubscribeIo {
        // blockingGet waits for the user's answer. A false or null answer shows the warning; only
        // true opens the overlay settings.
        if (DialogRx.showYesNoDialogFromContext(
                this,
                "Android 10 Overlay Permission",
                "Starting on Android 10 some AutoApps (like ${Util.getAppName()}) require the permission to draw over other apps so that they can be started in the background.\n\nPlease enable the permission on the screen that appears after you click on 'OK'."
            )
                .blockingGet() != true
        ) {
            showNotOkOverlayPermission()
        } else
            startActivityForResult(Util.getOverlayPermissionIntent(), overlayPermissionRequest)
    }
}

fun Activity.askForOverlayPermissionBecauseOfAndroid10KtAndSubscribe() {
    askForOverlayPermissionBecauseOfAndroid10Kt().subscribe({}, DialogRx.errorConsumer())
}

fun <T> MultiSelectListPreference?.setListPreferenceValues(
    inputs: Array<T>,
    getValuesFunc: (T) -> ListPreferenceValue
) {
    // entries and entryValues come from one mapped list, so index i holds the name and the id of
    // inputs[i]. For example, inputs [a, b] give entries [nameA, nameB] and entryValues [idA,
    // idB].
    if (this == null) return
    val values = inputs.map { getValuesFunc(it) }
    val valueNames = values.map { it.name }.toTypedArray()
    val valueIds = values.map { it.id }.toTypedArray()
    entryValues = valueIds
    entries = valueNames
}
