@file:JvmName("PreferenceUtilKt")

package com.fenvolia.common

// The members of com/fenvolia/common/PreferenceUtilKt.kt (still in src/unbuilt: the rest of it
// needs classes not brought in yet) that built code calls, under the same facade name; when the
// whole file comes in, it replaces this one.

import android.app.NotificationManager
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import com.fenvolia.common8.AndroidVersion
import java.io.File

fun String.removeSubstring(string: String) = replace(string, "")

fun Context.getCacheFile(name: String, subfolder: String? = null): File {
    if (subfolder != null) {
        // The subfolder is joined into the path as given; it may contain further separators.
        return File("$cacheDir/$subfolder", name)
    }
    return File(cacheDir, name)
}

val appContext: Context get() = App.context

fun hasSensor(type: Int): Boolean = App.getInstance()?.sensorManager?.getDefaultSensor(type) != null

val Context.locationManager
    get() = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

fun Context.getLocationPermissions(): Array<String> {
    val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    // Example: on Android 10 and up this returns fine, coarse and background location; below that,
    // only the first two.
    return if (AndroidVersion.isAtLeast(29)) permissions + "android.permission.ACCESS_BACKGROUND_LOCATION" else permissions
}

val Context.notificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

fun String?.nullIfEmpty(): String? {
    // Only null and zero length become null; whitespace-only strings are returned as they are.
    if (this != null && length != 0) {
        return this
    }
    return null
}

val Context.sensorManager
    get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager?

fun Context.hasLocationPermissions() = Util.hasPermissions(this, *getLocationPermissions())

/**
 * Null, empty or only whitespace.
 */
fun String?.isBlankText() = this == null || isBlank()
