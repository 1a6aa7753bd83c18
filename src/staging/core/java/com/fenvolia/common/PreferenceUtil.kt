@file:JvmName("PreferenceUtilKt")

package com.fenvolia.common

// The members of com/fenvolia/common/PreferenceUtilKt.kt (still in src/unbuilt: the rest of it
// needs classes not brought in yet) that built code calls, under the same facade name; when the
// whole file comes in, it replaces this one.

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.hardware.SensorManager
import android.location.LocationManager
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.common.web.ImageManager
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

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

fun String?.parseUriOrNull(): Uri? {
    if (this == null) return null
    return try {
        Uri.parse(this)
    } catch (e: Throwable) {
        null
    }
}

fun <T> tryCatch(onError: ((Throwable) -> T)? = null, block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        // With no onError handler, a thrown error results in null.
        onError?.invoke(e)
    }
}

val appContentResolver: ContentResolver get() = appContext.contentResolver

fun getStringResource(id: Int): String = App.getInstance().getString(id)

/**
 * A local path ("/sdcard/a.png") gains the file scheme; URIs and URLs are kept as they are.
 */
val String?.addFileSchemeIfNotNull: String?
    get() = this?.let { if (it.startsWith("/")) "file://$it" else it }

/**
 * The bitmap as lossless PNG bytes.
 */
val Bitmap.byteArray: ByteArray
    get() = ImageManager.getBitmapBytesNonNull(this, ImageManager.BitmapBytesArgs())

val ByteArray.inputStream: InputStream
    get() = ByteArrayInputStream(this)

fun <T> T.isAnyOf(vararg values: T) = values.contains(this)

fun currentTimeMillis() = System.currentTimeMillis()
