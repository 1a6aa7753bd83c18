/*
 * Runs one permission request for a suspended caller and reports a single Boolean back under the
 * caller's request id. launch packs the id and a PermissionRequest into the intent; onCreate reads
 * them, may show a rationale dialog, then launchRequest opens either the system permission prompt
 * or a settings screen. Answers come back through the two Activity Result launchers, which are
 * registered as fields so they exist before the activity starts. Outcomes go out through
 * finishWithResult, and the saved requestLaunched flag keeps a recreated activity from launching
 * twice.
 */
package com.fenvolia.common.permissions.special

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import messaging.MessageHandler

/**
 * Activity that launches runtime and special permission requests, shows an optional rationale,
 * and delivers the result back through [MessageHandler].
 */
class PermissionProxyActivity : ComponentActivity() {

    companion object {

        /**
         * Starts this proxy activity for the given [requestId] and [request] descriptor.
         * Can be invoked from any Context; uses FLAG_ACTIVITY_NEW_TASK.
         */
        fun launch(context: Context, requestId: String, request: PermissionRequest) {
            // The keys "request_id" and "request_obj" must match the ones read in onCreate; the
            // request travels as a Serializable extra.
            val intent = Intent(context, PermissionProxyActivity::class.java).apply {
                putExtra("request_id", requestId)
                putExtra("request_obj", request)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        // ------ Callback helpers ------
        private fun PermissionProxyActivity.handlePermissionsCallback(map: Map<String, Boolean>) {
            // Standard and Special requests ignore the map and re-check the grant state, while
            // Sequential requests need the map to tell which step just answered.
            if (request is PermissionRequest.Sequential) handlePermissionResult(map) else finalizeRequest()
        }

        /**
         * The settings screen's result code is not used, so the grant state is re-read after the
         * user returns.
         */
        private fun PermissionProxyActivity.handleActivityCallback(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
            finalizeRequest()
        }

        /**
         * The dismiss listener is cleared first so that closing the dialog does not also report
         * false while the request launches.
         */
        private fun PermissionProxyActivity.onRationaleConfirmed(@Suppress("UNUSED_PARAMETER") dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
            (dialogInterface as? Dialog)?.setOnDismissListener(null)
            request?.let { launchRequest(it) }
        }

        /**
         * The listener is cleared before dismiss so the false result is delivered once, not again
         * through onRationaleDismissed.
         */
        private fun PermissionProxyActivity.onRationaleDeclined(dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
            (dialogInterface as? Dialog)?.setOnDismissListener(null)
            dialogInterface.dismiss()
            finishWithResult(false)
        }

        /**
         * Reached when the dialog closes without either button being used.
         */
        private fun PermissionProxyActivity.onRationaleDismissed(@Suppress("UNUSED_PARAMETER") dialogInterface: DialogInterface) {
            finishWithResult(false)
        }
    }

    // ----------------------------------------------------------------------------------------
    // Launchers
    // ----------------------------------------------------------------------------------------
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) { handlePermissionsCallback(it) }

    /**
     * Like permissionLauncher, this is registered at construction because Activity Result
     * launchers must be registered before the activity is started.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { handleActivityCallback(it) }

    // ----------------------------------------------------------------------------------------
    // State
    // ----------------------------------------------------------------------------------------
    private var requestId: String? = null
    /**
     * Both fields are reloaded from the intent on every onCreate, including after recreation.
     */
    private var request: PermissionRequest? = null
    /**
     * Set just before a prompt or settings screen opens and saved in onSaveInstanceState, so a
     * recreated activity waits for the pending result instead of launching again.
     */
    private var requestLaunched = false

    // ----------------------------------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = intent.getStringExtra("request_id")
        request   = intent.getSerializableExtra("request_obj") as? PermissionRequest

        // Without an id or a request there is nothing to answer, so the activity closes without
        // delivering a result.
        if (requestId == null || request == null) {
            finish(); return
        }

        // If a launch was already in flight, its result arrives through the re-registered launcher
        // callback. If only the rationale was showing, the flag is false and the dialog is shown
        // again.
        if (savedInstanceState?.getBoolean("request_launched") == true) {
            requestLaunched = true; return
        }

        // The rationale appears only when both title and text are non-blank; otherwise the request
        // launches directly.
        request!!.rationaleTitle?.takeIf { it.isNotBlank() }?.let { title ->
            request!!.rationaleText?.takeIf { it.isNotBlank() }?.let { text ->
                showRationaleDialog(title, text); return
            }
        }
        launchRequest(request!!)
    }

    // ----------------------------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------------------------
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("request_launched", requestLaunched)
    }

    private fun launchRequest(request: PermissionRequest) {
        requestLaunched = true
        when (request) {
            is PermissionRequest.Standard ->
                permissionLauncher.launch(request.permissions)
            is PermissionRequest.Sequential ->
                permissionLauncher.launch(request.foreground)
            is PermissionRequest.Special ->
                launchSpecialPermission(request.type)
        }
    }

    private fun launchSpecialPermission(type: SpecialPermissionType) {
        val intent = when (type) {
            SpecialPermissionType.OVERLAY ->
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))

            SpecialPermissionType.WRITE_SETTINGS ->
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))

            // This settings action exists only from API 31 (S); on older versions the intent is
            // null and the request is reported as granted.
            SpecialPermissionType.EXACT_ALARM ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                else
                    null
        }

        intent?.let {
            // If the dedicated screen cannot be launched, the app details page for this package
            // opens instead, still through settingsLauncher so the grant state is re-checked on
            // return.
            try {
                settingsLauncher.launch(it)
            } catch (_: Exception) {
                // Fallback to generic App Info if the dedicated screen is missing
                val fallback = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                }
                settingsLauncher.launch(fallback)
            }
        } ?: run {
            /* SDK < 31 => just finish with success */
            finishWithResult(true)
        }
    }

    private fun showRationaleDialog(title: String, text: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok) { d, w -> this.onRationaleConfirmed(d, w) }
            .setNegativeButton(android.R.string.cancel) { d, w -> this.onRationaleDeclined(d, w) }
            .setOnDismissListener { this.onRationaleDismissed(it) }
            .show()
    }

    private fun handlePermissionResult(result: Map<String, Boolean>) {
        // The first callback carries the foreground keys, and the second carries only the
        // background key. A map with neither, such as an empty one, falls through to
        // finalizeRequest.
        val sequential = request as? PermissionRequest.Sequential ?: return
        if (sequential.foreground.any { result.containsKey(it) }) {
            // For example, with foreground [A, B], the result {A=true, B=false} delivers false,
            // while {A=true, B=true} moves on to the background step unless PermissionChecker
            // already reports the whole request as granted.
            if (sequential.foreground.all { result[it] == true }) {
                // Foreground granted; now check/ask background
                if (PermissionChecker.INSTANCE.isGranted(this, sequential)) {
                    finishWithResult(true)
                } else {
                    // This reuses permissionLauncher, so the answer comes back into this method
                    // through the background-key branch.
                    permissionLauncher.launch(arrayOf(sequential.background))
                }
            } else {
                finishWithResult(false)
            }
        } else if (result.containsKey(sequential.background)) {
            val granted = result[sequential.background] == true
            finishWithResult(granted)
        } else {
            // Unknown case
            finalizeRequest()
        }
    }

    private fun finalizeRequest() {
        // Relies on PermissionChecker's current view instead of the launcher's answer; a null
        // request counts as denied.
        val granted = request?.let { PermissionChecker.INSTANCE.isGranted(this, it) } ?: false
        finishWithResult(granted)
    }

    private fun finishWithResult(granted: Boolean) {
        // Resolves whatever was registered under this id, such as the CompletableDeferred that
        // PermissionChecker2.requestOne is awaiting.
        requestId?.let { MessageHandler.deliver(it, granted) }
        finish()
        overridePendingTransition(0, 0)  // disable exit animation
    }
}
