/*
 * Runs Tasker plugin actions in a background service: each incoming intent is turned into an
 * action plugin by the factory, checked for overlay permission, then either handed to a
 * long-running activity or service or fired and awaited synchronously. Any exception becomes a
 * failed ActionFireResult, and the finish signal is sent for every outcome except a successful
 * long-running hand-off.
 */
package com.fenvolia.common.tasker

import android.content.Intent
import io.reactivex.rxjava3.core.Single
import com.fenvolia.common.Util
import com.fenvolia.common8.ForegroundServiceCompat

abstract class IntentServiceFire : IntentServiceTasker<IntentTaskerActionPlugin>("IntentServiceFire") {
    override val foregroundTitle = "Tasker Action"

    private fun fireTaskerIntent(taskerIntent: IntentTaskerActionPlugin): Single<ActionFireResult> {
        // fireBase() may return a result directly; when it returns null, the callback variant is
        // wrapped in a Single so both forms can be awaited the same way with blockingGet.
        return taskerIntent.fireBase()?.run { Single.just(this) } ?: Single.create { emitter ->
            taskerIntent.fireBase { result ->
                emitter.onSuccess(result)
            }
        }
    }

    private class ResultHandled(val shouldSignalFinish: Boolean, val result: ActionFireResult)

    private fun handleResult(
        intent: Intent,
        taskerIntent: IntentTaskerActionPlugin
    ): ResultHandled {
        /**
         * Checked before anything runs; without the permission the action fails at once and the
         * failure is still signalled as finished.
         */
        if (taskerIntent.needsOverlayPermission() && !notifyMissingAndroid10OverlayPermission(this)) {
            return ResultHandled(true, ActionFireResult(RuntimeException("Need overlay permission. Check notifications.")))
        }
        return try {
            // A successful hand-off reports success without a finish signal.
            if (handleLongRunning(intent, taskerIntent)) {
                ResultHandled(false, ActionFireResult(true))
            } else ResultHandled(true, fireTaskerIntent(taskerIntent).blockingGet())
        } catch (e: Throwable) {
            Util.logException(e)
            ResultHandled(true, ActionFireResult(e))
        }
    }

    fun handleLongRunning(intent: Intent, taskerIntent: IntentTaskerActionPlugin): Boolean {
        if (!taskerIntent.isLongRunning) return false
        // An activity class takes precedence over a service class; the exception thrown here is
        // caught by handleResult and turned into a failed, signalled result.
        taskerIntent.longRunningActivityClass?.run {
            if (!notifyMissingAndroid10OverlayPermission(this@IntentServiceFire))
                throw RuntimeException("Can´t run action. Check notifications.")
            intent.setClass(this@IntentServiceFire, this)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            return true
        }
        taskerIntent.longRunningServiceClass?.run {
            intent.setClass(this@IntentServiceFire, this)
            ForegroundServiceCompat.startForegroundCompat(this@IntentServiceFire, intent)
            return true
        }
        return false
    }

    override fun onHandleIntent(intent: Intent) {
        intentFactoryNotNull.get(intent, true, false)?.run {
            handleResult(intent, this).apply {
                if (shouldSignalFinish) ServiceLongRunningTaskerAction.signalFinish(
                    this@IntentServiceFire,
                    this@run,
                    result
                )
            }
        }
    }
}
