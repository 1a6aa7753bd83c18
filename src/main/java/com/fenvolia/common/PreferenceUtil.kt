@file:JvmName("PreferenceUtilKt")

package com.fenvolia.common

// The members of com/fenvolia/common/PreferenceUtilKt.kt (still in src/unbuilt: the rest of it
// needs classes not brought in yet) that built code calls, under the same facade name; when the
// whole file comes in, it replaces this one.

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.app.Activity
import android.net.ConnectivityManager
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.Locale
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

private const val PREFIX_ASKED = "peramsmds:"

val Context.connectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

val Context.activeNetworkInfo: ActiveNetworkInfo?
    get() {
        val manager = connectivityManager ?: return null
        val activeNetwork = manager.activeNetwork ?: return null
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return null
        val linkProperties = manager.getLinkProperties(activeNetwork) ?: return null
        return ActiveNetworkInfo(networkCapabilities, linkProperties)
    }

/**
 * Time since boot, unaffected by clock changes, so it is only useful for measuring intervals;
 * nowMillis is wall-clock time.
 */
val nowNanos: Long get() = SystemClock.elapsedRealtimeNanos()

fun Context.isNetworkLocationEnabled() = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

fun Context.isGpsEnabled() = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

fun Context.isLocationEnabled() = isGpsEnabled() || isNetworkLocationEnabled()

/**
 * A failed task, or a successful one with a null result (a Single cannot emit null), ends in an
 * error.
 */
fun <T : Any> Task<T>.toSingle(): Single<T> = SingleSubject.create<T>().also { subject ->
    addOnCompleteListener { task ->
        if (!task.isSuccessful) {
            subject.onError(task.exception ?: RuntimeException("Unknown error"))
            return@addOnCompleteListener
        }
        val payload = task.result
        if (payload != null) {
            subject.onSuccess(payload)
        } else {
            subject.onError(task.exception ?: RuntimeException("Unknown error"))
        }
    }
}

val Context?.appName: String
    get() {
        if (this != null) {
            val name = Util.getAppName(this, packageName, null)
            if (name != null) return name
        }
        return "Unknown App"
    }

fun Activity.isPermissionPermanentlyDenied(permission: String): Boolean {
    // Runtime permissions can't be denied on older versions of Android
    if (AndroidVersion.isBelow(23))
        return false

    // A granted permission isn't denied
    if(Util.hasPermissions(this, permission)) return false

    // A permission that was never asked for can't have been denied
    val wasUserAskedPermission by wasUserAskedPermissionPref(permission)
    if(!wasUserAskedPermission)
        return false

    // Whether a dialog explaining why the permission is needed may be shown
    val shouldShowRationale = shouldShowRequestPermissionRationale(permission)

    // Asked before but no rationale to show means the user
    // selected "never ask me again"
    return wasUserAskedPermission != shouldShowRationale
}

fun markAsAsked(key: String) {
    var pref by wasUserAskedPermissionPref(key)
    pref = true
}

fun markAllAsked(vararg keys: String){
    for (key in keys) {
        markAsAsked(key)
    }
}

/**
 * The prefix keeps this flag apart from any other preference stored under the bare permission
 * name; it defaults to false.
 */
fun wasUserAskedPermissionPref(key: String) = PreferenceProperty(false, "", key.addPrefix(), null)
private fun String.addPrefix() = PREFIX_ASKED+this

/**
 * Underscores become spaces and each word is capitalised: "ACCESS_FINE_LOCATION" gives
 * "Access Fine Location".
 */
fun String.normalizeSpacesTitle() = replace('_', ' ').trim().split(Regex(" +")).joinToString(" ") { word ->
    word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
}

fun Context.queryRows(uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null, projection: Array<String>? = null, limit: Int = Int.MAX_VALUE): ArrayList<Map<String, Any?>> {
    val result = ArrayList<Map<String, Any?>>()
    // A null cursor yields an empty list rather than an error.
    val cursor = contentResolver.query(uri, projection, selection, selectionArgs, null) ?: return result
    try {
        var count = 0
        // moveToNext runs before the limit check; a limit of zero or less returns an empty list.
        while (cursor.moveToNext() && count < limit) {
            val row = HashMap<String, Any?>()
            try {
                for (i in 0 until cursor.columnCount) {
                    val columnName = cursor.getColumnName(i)
                    val value: Any? = when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getInt(i)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(i)
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                        else -> cursor.getString(i)
                    }
                    row[columnName] = value
                }
                // Counted only after every column was read, so rows that fail part way still reach
                // the result but do not count toward limit.
                count++
            } catch (e: Exception) {
                // A row that fails to read is still added with the columns read so far
            }
            result.add(row)
        }
    } finally {
        // Closes the cursor however the loop ends, including when an exception escapes it.
        cursor.close()
    }
    return result
}
