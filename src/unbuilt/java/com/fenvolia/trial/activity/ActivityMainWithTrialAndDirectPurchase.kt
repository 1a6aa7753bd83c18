/*
 * Adds a direct-purchase license section to a settings activity built on ActivityMainWithTrial.
 * When isDirect() is false, onCreate only removes that section; otherwise it requests the needed
 * permissions and wires listeners that enter, load from a file, validate and release a license
 * key. Key entry, typed or read from a file, goes through one change listener, which checks it
 * with directPurchase.checkLicense on a background thread. Releasing goes through
 * directPurchase.releaseKey. Both paths store or clear keyPreferences and then call
 * handlePrefsEnabled to refresh the UI, and subclasses hear of status changes through
 * onLicenseStatusChanged on the main thread.
 */
package com.fenvolia.trial.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.preference.EditTextPreference
import android.preference.PreferenceGroup
import com.fenvolia.common.GsonHolder
import com.fenvolia.common.StringPreferenceDelegate
import com.fenvolia.common.Util
import com.fenvolia.common.appName
import com.fenvolia.common.fromHtml
import com.fenvolia.common.getStringFromResource
import com.fenvolia.common.hasValue
import com.fenvolia.common.toast
import com.fenvolia.reactive.getWithActivity
import com.fenvolia.reactive.rx.util.DialogRx
import com.fenvolia.retrofit.RetrofitException
import com.fenvolia.retrofit.direct.ErrorTaskerServer
import com.fenvolia.retrofit.direct.ResponseTaskerServerLicense
import com.fenvolia.retrofit.direct.directPurchase
import com.fenvolia.trial.R
import dialogs.DialogProgress
import dialogs.DialogUtil
import helpers.FilePicker
import helpers.doInBackground
import helpers.doOnMainThread
import helpers.then
import helpers.toastError
import java.io.File

abstract class ActivityMainWithTrialAndDirectPurchase : ActivityMainWithTrial() {

    /**
     * When false, onCreate removes the whole direct-purchase category before wiring any listener,
     * and onRequestPermissionsResult never shows its denial dialog.
     */
    abstract protected fun isDirect(): Boolean

    /**
     * Stored license key; it is set to null after every failed check and after every release
     * attempt, and handlePrefsEnabled reads it to choose which preference is enabled.
     */
    private var keyPreferences by StringPreferenceDelegate(anyDef = getStringFromResource(R.string.setings_direct_purchase_insert_key))
    /**
     * Lookups are lazy and nullable, so a missing preference is skipped through the safe calls
     * below instead of failing.
     */
    private val prefGroupDirectPurchase by lazy { findPreference(getStringFromResource(R.string.directversioncategory)) as PreferenceGroup? }
    private val prefDirectPurchaseInsertKey by lazy { findPreference(getStringFromResource(R.string.setings_direct_purchase_insert_key)) as EditTextPreference? }
    private val prefDirectPurchaseReleaseKey by lazy { findPreference(getStringFromResource(R.string.setings_direct_purchase_release_key)) }
    private val screen by lazy { preferenceScreen }

    /**
     * Does nothing by default; it is reached only through doOnLicenseStatusChanged, with true
     * after a successful check and false after a successful release.
     */
    protected open fun onLicenseStatusChanged(canUse: Boolean) {

    }

    /**
     * A getter, so each access builds a new dialog; it is awaited with blockingGet in the key
     * check and chained with then after a permission denial.
     */
    private val dialogPermissionsNotSet
        get() = DialogRx.dialogInformation(context, "License", "You need to allow $appName to access your device ID to check the direct purchase license.")

    /**
     * hasKey is computed on the calling thread, while the widgets are changed on the main thread.
     * Example: with a stored key "abc", release is enabled and insert is disabled. The green
     * summary follows directPurchase.lastLicenseCheck, not the key.
     */
    private fun handlePrefsEnabled(key: String? = keyPreferences) {
        val hasKey = key.hasValue()
        doOnMainThread {
            prefDirectPurchaseReleaseKey?.isEnabled = hasKey
            prefDirectPurchaseInsertKey?.isEnabled = !hasKey
            if (directPurchase.lastLicenseCheck) {
                prefDirectPurchaseInsertKey?.summary = "License validated!".fromHtml(Color.GREEN)
            } else
                prefDirectPurchaseInsertKey?.summary = null
        }
    }

    /**
     * Callers run inside doInBackground, so the subclass hook is posted to the main thread.
     */
    private fun doOnLicenseStatusChanged(canUse:Boolean) = doOnMainThread {
        onLicenseStatusChanged(canUse)
    }

    // Shows the server's error message if the error body can be parsed, otherwise a generic error toast
    private fun toToast(ex: RetrofitException, extra: String? = null) {
        // The error body is read as a string only once, here; if it is null, the elvis branch
        // below shows a generic error and leaves the method.
        val errorResponseString = ex.response?.errorBody()?.string()
        val errorResponse = errorResponseString?.let { GsonHolder.gson.fromJson(it, ErrorTaskerServer::class.java) }
            ?: run {
                ex.toastError()
                return
            }
        var errorMessage = errorResponse.errorMessage
        // extra is put in front of the server message, so " (this device's id: X)" and "Bad key"
        // become " (this device's id: X)Bad key".
        if (!extra.isNullOrEmpty()) errorMessage = "$extra$errorMessage"
        DialogUtil.showDialog(this, "License", errorMessage)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isDirect()) {
            screen.removePreference(prefGroupDirectPurchase)
            return
        }

        // Permissions are requested up front; the answer arrives in onRequestPermissionsResult.
        Util.checkPermissions(this, directPurchase.neededPermissions)
        removeBuyPref(screen)

        // Offers reading the key from a file. Each blockingGet below waits for user input, so the
        // whole flow runs in doInBackground and off the main thread.
        prefDirectPurchaseInsertKey?.setOnPreferenceClickListener {
            doInBackground {
                try {
                    val wantsFromFile =
                        DialogRx.dialogYesNo(this, "License", "Want to read the license from a file?").blockingGet()
                    if (wantsFromFile == false) return@doInBackground
                    // Without storage permission the flow only toasts and stops; no request is
                    // made here.
                    if (!Util.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                        "Need file permissions to read license file".toast()
                        return@doInBackground
                    }
                    // Takes the first picked path from the picker stream and reads the whole file
                    // as the key text.
                    val fileLocation =
                        getWithActivity { FilePicker.pick(this, FilePicker.Options().setPickFolders(false)).firstOrError() }.blockingGet() as String
                    val licenseFromFile = File(fileLocation).readText()
                    doOnMainThread {
                        try {
                            prefDirectPurchaseInsertKey?.text = licenseFromFile
                            keyPreferences = licenseFromFile
                            Util.dismissDialog(prefDirectPurchaseInsertKey?.dialog)
                            // Setting text in code does not trigger the change listener, so it is
                            // called by hand to run the same check as a typed key.
                            prefDirectPurchaseInsertKey?.onPreferenceChangeListener?.onPreferenceChange(
                                prefDirectPurchaseInsertKey,
                                licenseFromFile
                            )
                        } catch (ex: Exception) {
                            DialogRx.toDialog(ex)
                        }
                    }
                } catch (ex: Exception) {
                    DialogRx.toDialog(ex)
                }
            }
            true
        }
        // An empty or null key is accepted without a check. Returning true lets the preference
        // keep the new value at once, before the background check ends.
        prefDirectPurchaseInsertKey?.setOnPreferenceChangeListener { _, newValue ->
            val keyLicense = newValue as String?
            if (keyLicense.isNullOrEmpty()) return@setOnPreferenceChangeListener true
            val progress = DialogProgress.show(this, "License", "Checking license...")
            doInBackground {
                try {
                    // Without the permissions, an information dialog is awaited and the check is
                    // skipped; finally still dismisses the progress dialog.
                    if (!Util.hasPermissions(this, directPurchase.neededPermissions)) {
                        dialogPermissionsNotSet.blockingGet()
                        return@doInBackground
                    }
                    // Success means only that blockingGet did not throw; the response itself is
                    // not read.
                    val licensed: ResponseTaskerServerLicense? =
                        directPurchase.checkLicense(keyLicense).blockingGet()
                    DialogRx.dialogInformation(this, "License", "License checked successfully! You can now use the full version of the app! :)\n\nThank you very much!").blockingGet()
                    handlePrefsEnabled(keyLicense)
                    doOnLicenseStatusChanged(true)
                } catch (ex: RetrofitException) {
                    // A failed check clears the stored key, so the insert preference is enabled
                    // again for a retry.
                    keyPreferences = null
                    toToast(ex, " (this device's id: ${directPurchase.androidId.blockingGet()})")
                } catch (ex: Exception) {
                    keyPreferences = null
                    ex.toastError()
                } finally {
                    progress.dismiss()
                    handlePrefsEnabled()
                }
            }
            true
        }
        // Release flow: confirm, free the key on the server, then clear it locally so it can be
        // used on another device.
        prefDirectPurchaseReleaseKey?.setOnPreferenceClickListener {
            val progress = DialogProgress.show(this, "License", "Releasing license...")
            doInBackground {
                try {
                    // The key is read once so the null check and the release call use the same
                    // value.
                    val key = keyPreferences
                    if (key == null) {
                        DialogRx.dialogInformation(this, "License", "You didn't set a key yet")
                        return@doInBackground
                    }
                    if (!DialogRx.dialogConfirm(
                            this,
                            "License",
                            "Are you sure you want to release this license so it can be used on another device?"
                        ).blockingGet()
                    ) return@doInBackground

                    // Any server failure throws here and skips the clearing and success steps; the
                    // catch blocks below still clear the key.
                    directPurchase.releaseKey(key).blockingGet()
                    keyPreferences = null
                    DialogUtil.showDialog(
                        this,
                        "License",
                        "Success! You can now use this license on another device."
                    )
                    doOnLicenseStatusChanged(false)
                } catch (ex: RetrofitException) {
                    keyPreferences = null
                    toToast(ex, " (this device's id: ${directPurchase.androidId.blockingGet()})")
                } catch (ex: Exception) {
                    keyPreferences = null
                    DialogRx.toDialog(ex)
                } finally {
                    handlePrefsEnabled()
                    progress.dismiss()
                }
            }
            true
        }
        handlePrefsEnabled()
    }

    /**
     * In the direct build, a denied permission shows the license dialog and then closes the
     * activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val checkPermissions = Util.checkPermissionsResult(
            this, requestCode, permissions,
            grantResults,
            false
        )
        if (isDirect() && !checkPermissions) dialogPermissionsNotSet.then { finish() }
    }
}
