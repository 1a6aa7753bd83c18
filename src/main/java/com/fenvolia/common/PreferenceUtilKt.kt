/*
 * Extension helpers and small utilities for an Android app, mostly independent of one another. The
 * largest group fits legacy PreferenceScreens to the window: it finds each screen's ListView by
 * reflection or through its dialog, then either sets fitsSystemWindows on the parent FrameLayout
 * or pads the screen with blank spacer rows. A second group records in preferences whether a
 * permission was ever requested, which lets isPermissionPermanentlyDenied tell a never-asked
 * permission from one refused for good. The rest wraps system services, permission dialogs, Play
 * Services Tasks, Cursor rows, URI and string parsing, and range mapping.
 */
@file:JvmName("PreferenceUtilKt")

package com.fenvolia.common

import activity.result.ActivityRequest
import activity.result.ActivityResultHelper
import activity.result.IntentStarter
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceGroup
import android.preference.PreferenceScreen
import android.util.Base64
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ListView
import androidx.core.text.HtmlCompat
import com.google.android.gms.tasks.Task
import com.fenvolia.common.tasker.ActionFireResult
import com.fenvolia.common.tasker.ActionFireResultPayload
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.SingleSubject
import com.fenvolia.common.web.ImageManager
import java.io.InputStream
import logs.LogStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * The spacer title and summary hold only whitespace, so a spacer row shows as empty space, and
 * getSpacerPreferences can find spacers again by comparing both texts.
 */
private const val SPACER_TITLE = "    "
private const val SPACER_SUMMARY = "\n\n\n"
/**
 * Prepended to every permission key stored by wasUserAskedPermissionPref, which keeps those flags
 * apart from other preference keys.
 */
private const val PREFIX_ASKED = "peramsmds:"

/**
 * Tries the private mListView field first and falls back to the ListView in the screen's dialog;
 * gives null when neither is found.
 */
fun PreferenceScreen.getListView() = listViewField ?: listViewDialog

/**
 * Copies the group's direct children into a new list, dropping null entries; a null group gives
 * null rather than an empty list.
 */
val PreferenceGroup?.preferencesList: List<Preference>?
    get() {
        if(this == null) return null
        return mutableListOf<Preference>().apply {
            for (i in 0 until preferenceCount) {
                getPreference(i)?.let {
                    add(it)
                }
            }
        }
    }

/**
 * Only PreferenceScreens are handled. When the list's FrameLayout parent exists, it is set to fit
 * system windows and any spacers added earlier are removed. Otherwise, when force is set, two
 * spacers are added: the first with order 0 so it sorts to the top, the second with the default
 * order. Both paths then set the private dialog flag.
 */
fun Preference.fitToScreen(force: Boolean) {
    if (this !is PreferenceScreen) return
    val pref: PreferenceScreen = this
    val listViewParent = pref.listViewParent
    if (listViewParent != null) {
        log("Root: $listViewParent")
        listViewParent.setFitsSystemWindows(true)
        getSpacerPreferences(pref)?.let { spacerPreferences ->
            for (spacerPreference in spacerPreferences) {
                pref.removePreference(spacerPreference)
            }
        }
    } else if(force){
        pref.addPreference(createSpacerPreference(0))
        pref.addPreference(createSpacerPreference())
    }
    // This lookup only logs whether the field exists; the write below goes through the delegate
    // whether or not it does.
    val f = PreferenceScreen::class.java.getDeclaredFieldsUnchecked().find { it.name == "mDialogFitsSystemWindows" }
    if (f != null) log("${f.name} exists for ${pref.title}")
    // The delegate binds the name mDialogFitsSystemWindows on this preference, and assigning to
    // the local property writes that field.
    var fieldFitsSystemWindows by ReflectiveFieldDelegate<Boolean>(this, "mDialogFitsSystemWindows")
    fieldFitsSystemWindows = true
}

/**
 * Gives the list view's parent only when that parent is a FrameLayout, and null otherwise.
 */
val PreferenceScreen.listViewParent
get() = getListView()?.let {
    val parent = it.parent
    if(parent is FrameLayout) parent else null
}

/**
 * When cls is given, the intent is pointed at that class inside the app's own package, which makes
 * it explicit.
 */
fun Any?.createIntent(cls: Class<*>?) = Util.getIntent(this).also {
    if(cls != null) it.component = ComponentName(App.getInstance(), cls)
}

private val PreferenceScreen.listViewDialog
    get(): ListView? {
        // android.R.id.list is the standard id of a list view, so this works once the screen's
        // dialog exists.
        return getDialog()?.findViewById<ListView?>(android.R.id.list)?.also {
            log("Via Dialog for $title: $it")
        }
    }

private val PreferenceScreen.listViewField
    get(): ListView? {
        // Finds the field by name among PreferenceScreen's declared fields and gives null when no
        // field has that name.
        val f = PreferenceScreen::class.java.getDeclaredFieldsUnchecked().find { it.name == "mListView" } ?: return null
        // The field is private, so it must be made accessible before get() can read it.
        f.isAccessible = true
        return (f.get(this) as ListView?)?.also {
            log("Via Field for $title: $it")
        }
    }

/**
 * order is set only when given, so a spacer made without it keeps Preference's default order.
 */
private fun createSpacerPreference(order: Int? = null) = Preference(appContext).also {
    it.title = SPACER_TITLE
    it.summary = SPACER_SUMMARY
    order?.let { order ->
        it.order = order
    }
}

/**
 * A preference counts as a spacer only when both its title and its summary equal the spacer texts.
 */
private fun getSpacerPreferences(preferenceScreen: PreferenceGroup): List<Preference>? {
    return preferenceScreen.preferencesList?.filter {
        it.title == SPACER_TITLE && it.summary == SPACER_SUMMARY
    }
}

/**
 * Fits this group, then fits each PreferenceScreen found in its flattened tree, forcing spacers
 * wherever no list parent is available.
 */
fun PreferenceGroup.fitAllScreensToScreen() {
    fitToScreen(true)
    buildPreferenceTree()?.flatten()?.filterIsInstance<PreferenceScreen>()?.forEach {
        it.fitToScreen(true)
    }
}

/**
 * Builds the tree recursively. A group gets one child node per preference, with null preferences
 * dropped by mapNotNull, and a plain preference becomes a leaf with null children.
 */
fun Preference?.buildPreferenceTree(): PreferenceNode? {
    if(this == null) return null
    if(this !is PreferenceGroup) return PreferenceNode(this, null)
    return PreferenceNode(this, (0 until preferenceCount).mapNotNull {
        getPreference(it).buildPreferenceTree()
    })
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

/**
 * Stores true under the prefixed key. Callers mark a permission as asked so that
 * isPermissionPermanentlyDenied can later tell the two states apart.
 */
fun markAsAsked(key: String) {
    var pref by wasUserAskedPermissionPref(key)
    pref = true
}

/**
 * Whether the permission was already requested once (see markAsAsked).
 */
fun wasPermissionAsked(context: Context, permission: String): Boolean {
    val asked by wasUserAskedPermissionPref(permission)
    return asked
}

fun setPermissionAsked(permission: String) = markAsAsked(permission)

fun markAllAsked(vararg keys: String){
    for (key in keys) {
        markAsAsked(key)
    }
}

/**
 * Default false, key with the asked prefix. All the marking and reading functions share this one
 * property.
 */
fun wasUserAskedPermissionPref(key: String) = PreferenceProperty(false, "", key.addPrefix(), null)
private fun String.addPrefix() = PREFIX_ASKED+this

fun String.removeSubstring(string: String) = replace(string, "")
/**
 * Returns what follows the first match, so "a=b=c" with "=" gives "b=c". A string without a match
 * is returned whole, and null gives "".
 */
fun String?.substringAfter(str: String): String {
    if (this == null) return ""
    return if(contains(str)) substring(indexOf(str) + str.length) else this
}
val Context.accessibilityManager
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

@Suppress("DEPRECATION")
fun getDrawableCompat(id: Int, theme: Resources.Theme? = null): Drawable {
    // The theme is passed only on API 21 and up; older versions use the one-argument call.
    val resources = App.getInstance().resources
    if (AndroidVersion.isAtLeast(21)) {
        return resources.getDrawable(id, theme)!!
    }
    return resources.getDrawable(id)!!
}

fun getStringResource(id: Int): String = App.getInstance().getString(id)

@Suppress("DEPRECATION")
fun PreferenceActivity.fitPreferenceActivity() = preferenceScreen?.fitAllScreensToScreen()

fun String?.toArrayList(separator: String = ",", trim: Boolean = false): ArrayList<String> =
    Util.getArrayListFromCsv(this, separator, trim)

/**
 * A rough test that looks only for a closing or self-closing tag: "<b>x</b>" counts as HTML, while
 * "<br>" alone does not.
 */
val String?.isHtml: Boolean
    get() {
        if (this == null) return false
        return contains("</") || contains("/>")
    }

val Intent.isImplicit get() = component == null

fun Context.isNetworkLocationEnabled() = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

fun String?.isEmptyString() = Util.isEmpty(this)

/**
 * Gives null as soon as any step is missing: the manager, an active network, its capabilities or
 * its link properties.
 */
val Context.activeNetworkInfo: ActiveNetworkInfo?
    get() {
        val manager = connectivityManager ?: return null
        val activeNetwork = manager.activeNetwork ?: return null
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return null
        val linkProperties = manager.getLinkProperties(activeNetwork) ?: return null
        return ActiveNetworkInfo(networkCapabilities, linkProperties)
    }

private fun getActivityRecognitionPermissions(): Array<String> {
    // From API 29 the app asks for both the platform and the Play Services activity recognition
    // permissions; below that the list is empty.
    if (AndroidVersion.isAtLeast(29)) {
        return arrayOf("android.permission.ACTIVITY_RECOGNITION", "com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    }
    return arrayOf()
}

/**
 * Maps value linearly from the input range to the output range. For input 0..10 and output 0..100,
 * the value 2 gives mapped 20 and result 20, or 80 when inverted. Equal input bounds divide by
 * zero in double arithmetic and give an infinity or NaN. Clamping limits an infinity, but not NaN,
 * because every comparison with NaN is false.
 */
fun mapRange(value: Double, inputMin: Double, inputMax: Double, outputMin: Double, outputMax: Double, invert: Boolean, clamp: Boolean): Double {
    val mapped = (outputMax - outputMin) * ((value - inputMin) / (inputMax - inputMin))
    val result = if (!invert) mapped + outputMin else outputMax - mapped
    if (clamp) {
        if (result < outputMin) return outputMin
        if (result > outputMax) return outputMax
    }
    return result
}

/**
 * Falls back to "Unknown App" for a null context or when no name can be found.
 */
val Context?.appName: String
    get() {
        if (this != null) {
            val name = Util.getAppName(this, packageName, null)
            if (name != null) return name
        }
        return "Unknown App"
    }

fun Number.mapRange(inputMin: Number, inputMax: Number, outputMin: Number, outputMax: Number, invert: Boolean = false, clamp: Boolean = false) =
    mapRange(toDouble(), inputMin.toDouble(), inputMax.toDouble(), outputMin.toDouble(), outputMax.toDouble(), invert, clamp)

/**
 * Any throwable from parsing gives null instead of propagating.
 */
fun String?.parseUriOrNull(): Uri? {
    if (this == null) return null
    return try {
        Uri.parse(this)
    } catch (e: Throwable) {
        null
    }
}

/**
 * NO_WRAP keeps line breaks out of the encoded text.
 */
fun ByteArray.toBase64(): String = String(Base64.encode(this, Base64.NO_WRAP), Charsets.UTF_8)

fun CompositeDisposable.addIfNotNull(disposable: Disposable?): CompositeDisposable {
    if (disposable != null) {
        add(disposable)
    }
    return this
}

val Bitmap.bytes: ByteArray get() = toByteArray()

/**
 * Reads up to limit rows into maps from column name to value. A null projection selects all
 * columns, and a null cursor gives an empty list.
 */
fun Context.queryRows(uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null, projection: Array<String>? = null, limit: Int = Int.MAX_VALUE): ArrayList<Map<String, Any?>> {
    val result = ArrayList<Map<String, Any?>>()
    val cursor = contentResolver.query(uri, projection, selection, selectionArgs, null) ?: return result
    try {
        var count = 0
        // count rises only after a row reads completely, so a row that fails part way is still
        // added but does not count toward limit.
        while (cursor.moveToNext() && count < limit) {
            val row = HashMap<String, Any?>()
            try {
                for (i in 0 until cursor.columnCount) {
                    val columnName = cursor.getColumnName(i)
                    val value: Any? = when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        // INTEGER columns come back as Long, FLOAT columns as Float, and BLOB
                        // columns as ByteArray.
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(i)
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                        else -> cursor.getString(i)
                    }
                    row[columnName] = value
                }
                count++
            } catch (e: Exception) {
                // A row that fails to read is still added with the columns read so far
            }
            result.add(row)
        }
    } finally {
        // The cursor is closed in finally, so it is released even when reading throws.
        cursor.close()
    }
    return result
}

fun Bitmap.toByteArray(compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): ByteArray {
    val stream = ByteArrayOutputStream()
    // For PNG, Android ignores the quality value because the format is lossless.
    compress(compressFormat, quality, stream)
    return stream.toByteArray()
}

fun Context.getCacheFile(name: String, subfolder: String? = null): File {
    if (subfolder != null) {
        // Only builds the path under the cache directory; neither the subfolder nor the file is
        // created.
        return File("$cacheDir/$subfolder", name)
    }
    return File(cacheDir, name)
}

fun Activity?.requestActivityRecognitionPermission(
    reasons: String,
    fullSentence: String = "$appName checks your physical activity to enable certain features like the ability to $reasons, even when the app is closed or not in use so that it can automate whatever you need.\n\n$appName will never get your phsyical activity data unless you explicitly set it up to do so in your profiles/tasks."
): Single<Boolean> {
    // A null activity yields an error Single. When the permission is already held, true is emitted
    // without showing a dialog.
    if (this == null) return Single.error(RuntimeException("No activity"))
    if (hasActivityRecognitionPermission()) return Single.just(true)
    // Once the dialog emits its answer, the permission request is started; the Single still
    // carries the dialog's answer.
    return DialogRx.showYesNoDialog(this, "Activity Recognition Permission", fullSentence)
        .doOnSuccess { Util.requestPermissions(this, *getActivityRecognitionPermissions()) }
}

val Context.connectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

@Suppress("UNUSED_PARAMETER")
fun Activity?.requestBackgroundLocationPermission(reasons: String, fullSentence: String): Single<Boolean> {
    // Same flow as the activity recognition request, but it checks and requests the location
    // permission set.
    if (this == null) return Single.error(RuntimeException("No activity"))
    if (hasLocationPermissions()) return Single.just(true)
    return DialogRx.showYesNoDialog(this, "Background Location Permission", fullSentence)
        .doOnSuccess { Util.requestPermissions(this, *getLocationPermissions()) }
}

val appContentResolver: ContentResolver get() = appContext.contentResolver

val appContext: Context get() = App.context

val Context.defaultBrowserComponent: ComponentName?
    get() {
        // Asks which activities handle a VIEW intent for an https link by default and takes the
        // first; gives null when there are none.
        val list = packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example")), PackageManager.MATCH_DEFAULT_ONLY)
        if (list.size == 0) return null
        val activityInfo = list[0].activityInfo
        return ComponentName(activityInfo.packageName, activityInfo.name)
    }

fun hasSensor(type: Int): Boolean = App.getInstance()?.sensorManager?.getDefaultSensor(type) != null

/**
 * "hELLO" gives "Hello" when lowercaseRest is true and "HELLO" when it is false. An empty string
 * is returned as it is.
 */
fun String.capitalizeFirstLetter(locale: Locale, lowercaseRest: Boolean): String {
    if (length == 0) return this
    val first = substring(0, 1).uppercase(locale)
    var rest = substring(1)
    if (lowercaseRest) {
        rest = rest.lowercase(locale)
    }
    return first + rest
}

// Coarse location plus background location on Android 10 and up
fun Context.hasBackgroundLocationAccess() =
    Util.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION") &&
        (AndroidVersion.isBelow(29) || Util.hasPermissions(this, "android.permission.ACCESS_BACKGROUND_LOCATION"))

@Suppress("UNCHECKED_CAST")
fun <T : Any> Intent.getActivityResult(requestCode: Int = Random().nextInt(255), transformer: (Intent?) -> T): Single<T> =
    ActivityResultHelper.createResult(ActivityRequest(requestCode, IntentStarter(this), transformer, null)) as Single<T>

/**
 * Only text that passes the isHtml check is parsed; any other text, null included, is returned
 * unchanged.
 */
fun String?.fromHtmlIfHtml(): CharSequence? =
    if (this != null && isHtml) HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) else this

fun ByteArray.toInputStream() = ByteArrayInputStream(this)

@JvmOverloads
fun Service.startForegroundCompat(id: Int, notification: Notification, type: Int? = null) {
    // Below Android 14 the two-argument call is used; from 14 on, the service starts with the
    // given type, or the special-use type when none is given.
    if (AndroidVersion.isBelow(34)) {
        startForeground(id, notification)
        return
    }
    startForeground(id, notification, type ?: ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
}

/**
 * Always uses the application context, whichever context is the receiver.
 */
val Context.locationManager
    get() = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

fun Context.getLocationPermissions(): Array<String> {
    val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    // From API 29 the background location permission is added to fine and coarse location.
    return if (AndroidVersion.isAtLeast(29)) permissions + "android.permission.ACCESS_BACKGROUND_LOCATION" else permissions
}

fun List<*>.toCsv(separator: String = ",", toStringFunc: (Any?) -> String = { it.toString() }): String =
    Util.getCsvFromArrayListObject(this, separator) { toStringFunc(it) }

val Context.notificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

val nowMillis: Long get() = Date().time

/**
 * elapsedRealtimeNanos counts from boot, sleep included, so it suits measuring intervals;
 * nowMillis is wall-clock time and can jump.
 */
val nowNanos: Long get() = SystemClock.elapsedRealtimeNanos()

/**
 * Only null and "" become null; a string of spaces is kept.
 */
fun String?.nullIfEmpty(): String? {
    if (this != null && length != 0) {
        return this
    }
    return null
}

/**
 * Returns the first constant whose string equals this one, or null when none matches; a class that
 * is not an enum throws ClassCastException.
 */
fun <T> String.toEnum(clzz: Class<T>, stringGetter: (T) -> String?): T? {
    if (!clzz.isEnum) {
        throw ClassCastException("${clzz.name} is not an enum")
    }
    return clzz.enumConstants?.firstOrNull { stringGetter(it) == this }
}

val Context.sensorManager
    get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager?

fun <T : Any> Task<T>.toSingle(): Single<T> = SingleSubject.create<T>().also { subject ->
    addOnCompleteListener { task ->
        val result: ActionFireResult = try {
            // Reading task.result throws for a failed task, and the catch then wraps that
            // throwable.
            ActionFireResultPayload(task.isSuccessful, task.result)
        } catch (e: Throwable) {
            ActionFireResult(e)
        }
        if (!result.success) {
            // A failed result emits its throwable, or a generic error when it has none.
            subject.onError(result.throwable ?: RuntimeException("Unknown error"))
            return@addOnCompleteListener
        }
        val payload = (result as? ActionFireResultPayload<*>)?.payload
        @Suppress("UNCHECKED_CAST")
        if (result.success && payload != null) {
            subject.onSuccess(payload as T)
        } else {
            // Reached when the task succeeded with a null result; the task's exception, or a
            // generic error, is emitted instead.
            subject.onError(task.exception ?: RuntimeException("Unknown error"))
        }
    }
}

fun showToast(text: String?) {
    Util.showToast(App.getInstance(), text)
}

/**
 * "fooBar_baz" becomes "FooBar baz" and then splits where a lowercase letter meets an uppercase
 * one, into "Foo" and "Bar baz".
 */
fun String.splitCamelCase(): Array<String> =
    Regex("(?<=[a-z])(?=[A-Z])").split(replace("_", " ").capitalizeFirstLetter(), 0).toTypedArray()

/**
 * Returns the block's value, or onError's value when the block throws. Without onError, any
 * throwable yields null.
 */
fun <T> tryCatch(onError: ((Throwable) -> T)? = null, block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}

/**
 * From API 31 a PendingIntent has to state its mutability: an implicit intent gets FLAG_IMMUTABLE
 * and an explicit one FLAG_MUTABLE. Older versions get the flags unchanged.
 */
fun addMutabilityFlag(flags: Int, intent: Intent): Int {
    if (AndroidVersion.isBelow(31)) {
        return flags
    }
    return flags or (if (intent.isImplicit) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_MUTABLE)
}

fun String.camelCaseToWords() = splitCamelCase().joinToString(" ")

/**
 * Point(3, 4) becomes "3=:=4"; toPoint reads that format back.
 */
fun Point.toPrefString() = "$x=:=$y"

suspend fun <T> tryCatchSuspending(onError: ((Throwable) -> T)? = null, block: suspend () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}

@Suppress("DEPRECATION")
fun String.capitalizeWords() = Regex("[_ ]").split(this, 0).joinToString(" ") { it.capitalize(Locale.getDefault()) }

fun String.toPoint(): Point? {
    // Parts that are not integers are dropped, so "3=:=x" leaves one value and gives null, as does
    // any input with more than two numbers.
    val values = split("=:=").mapNotNull { it.toIntOrNull() }
    if (values.size == 2) {
        return Point(values[0], values[1])
    }
    return null
}

/**
 * Unlike parseUriOrNull, a parse failure is not caught here.
 */
fun String?.parseUri(): Uri? {
    if (this != null) {
        return Uri.parse(this)
    }
    return null
}

/**
 * Bounds value by min and max, so clamp(5f, 0f, 1f) gives 1f.
 */
fun clamp(value: Float, min: Float, max: Float) = Math.min(Math.max(value, min), max)

@Throws(UnsupportedEncodingException::class)
fun String.urlDecode() = URLDecoder.decode(this, Charsets.UTF_8.name())

fun Context.hasActivityRecognitionPermission() = Util.hasPermissions(this, *getActivityRecognitionPermissions())

fun Context.hasLocationPermissions() = Util.hasPermissions(this, *getLocationPermissions())

fun String.capitalizeFirst(): String {
    if (length == 0) return this
    // uppercase() without a locale is locale-invariant, unlike capitalizeFirstLetter, which takes
    // a locale.
    return substring(0, 1).uppercase() + substring(1)
}

fun runIf(condition: Boolean, block: () -> Unit) {
    if (!condition) {
        return
    }
    block()
}

fun String.capitalizeFirstLetter() = capitalizeFirstLetter(Locale.getDefault(), false)

fun doOnce(controlPref: String, func: () -> Unit) {
    // Whether func has already run is decided by Util.runOnce under the key controlPref.
    Util.runOnce(App.getInstance(), controlPref) { func() }
}

fun <T> T.alsoDo(block: (T) -> Unit): T {
    block(this)
    return this
}

/**
 * True when either the GPS or the network provider is enabled; a missing LocationManager counts as
 * disabled.
 */
fun Context.isLocationEnabled() = isGpsEnabled() || isNetworkLocationEnabled()

/**
 * Compares with ==, so equals is used and null matches null.
 */
fun Any?.equalsAny(vararg other: Any?): Boolean {
    for (o in other) {
        if (this == o) {
            return true
        }
    }
    return false
}

/**
 * All-files access is only checked from API 30, so older versions always give true.
 */
fun hasAllFilesAccess() = AndroidVersion.isBelow(30) || Environment.isExternalStorageManager()

fun Context.isGpsEnabled() = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

private fun log(message: String) {
    // Each message goes to the log store under the app's log category, with "SettingsList" as the
    // label.
    LogStore.addLog(App.getInstance(), message, true, Strings.LOG_CATEGORY, "SettingsList")
}

/**
 * Null, empty or only whitespace.
 */
fun String?.isBlankText() = this == null || isBlank()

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

/**
 * Like toInputStream, this wraps the array without copying it.
 */
val ByteArray.inputStream: InputStream
    get() = ByteArrayInputStream(this)

/**
 * Uses contains, so equality is decided by equals.
 */
fun <T> T.isAnyOf(vararg values: T) = values.contains(this)

fun currentTimeMillis() = System.currentTimeMillis()

/**
 * Underscores become spaces and each word is capitalised: "ACCESS_FINE_LOCATION" gives
 * "Access Fine Location".
 */
fun String.normalizeSpacesTitle() = replace('_', ' ').trim().split(Regex(" +")).joinToString(" ") { word ->
    word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
