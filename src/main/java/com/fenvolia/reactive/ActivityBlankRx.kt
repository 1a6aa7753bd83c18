package com.fenvolia.reactive

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import activity.result.ActivityRequest
import activity.result.ActivityResultHelper
import activity.result.RxActivityStarter
import com.fenvolia.common.tryCatch
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.Util
import com.fenvolia.common8.AndroidVersion

open class ActivityBlankRx : AppCompatActivity() {
    companion object {
        private val pendingList by lazy {
            PendingList()
        }

        /**
         * Each call queues a request. The next created instance claims the newest request not yet claimed,
         * and the returned value emits once that instance reaches onCreate.
         */
        fun startBlankActivity(flags: Int? = null): Single<ActivityBlankRx> {
            return SingleSubject.create<ActivityBlankRx>().let {
                val request = PendingRequest().apply { synchronized(pendingList) { pendingList.add(this) } }
                val intent = Intent(BaseApplication.getInstance(), ActivityBlankRx::class.java)
                // NEW_TASK is required because the start uses the application context, not an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                flags?.let {
                    intent.addFlags(it)
                }
                BaseApplication.getInstance().startActivity(intent)
                request.success
            }
        }
        fun start() = startBlankActivity(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        /**
         * The blank activity a run (ActivityRxRunner) works in: started and awaited when the
         * value is first read; null when it could not be started.
         */
        fun currentActivity(): Lazy<ActivityBlankRx?> = lazy { tryCatch { start().blockingGet() } }

        private const val RESULT_REQUEST_CODE = 4242
    }

    /**
     * Closes this activity once the run that used it is over.
     */
    fun release() {
        finish()
    }

    /**
     * Starts this intent for its result (through ActivityResultHelper, on a blank activity of its
     * own) and converts the returned data.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> Intent.startForResult(convert: (Intent?) -> T): Single<T> =
        ActivityResultHelper.createResult(ActivityRequest(RESULT_REQUEST_CODE, this, { data: Any? -> convert(data as Intent?) }, null)) as Single<T>

    private class PendingList : ArrayList<PendingRequest>() {
        fun findByActivity(blankActivity: ActivityBlankRx) =
            find { it.activity == blankActivity }

        /**
         * Leaves the request in the list; onDestroy removes it through finishPending.
         */
        fun popLast() : PendingRequest? =
            lastOrNull { it.activity == null }
    }

    private class PendingRequest {
        var activity: ActivityBlankRx? = null
        val success: SingleSubject<ActivityBlankRx> = SingleSubject.create()
        /**
         * Emitted from onDestroy, which makes it the completion signal awaitResult hands out.
         */
        var failure: SingleSubject<ActivityBlankRx> = SingleSubject.create()
    }

    private fun finishPending() {
        val request = synchronized(pendingList) {
            pendingList.findByActivity(this)?.also { pendingList.remove(it) }
        }
        request?.apply {
            this.failure.onSuccess(this@ActivityBlankRx)
        }
    }

    // Finishes this activity; the result succeeds once it has been destroyed.
    fun awaitResult() =
        when {
            // Already destroyed, so the result completes at once.
            isDestroyed -> Single.just(this)
            else -> {
                super.finish()
                // Without a matching request there is no destroy signal to wait on, so it
                // completes immediately.
                synchronized(pendingList) { pendingList.findByActivity(this) }?.failure ?: Single.just(this)
            }
        }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragment = RxActivityStarter.findFragment(this, requestCode)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            // Set before super.onCreate so the window may draw past screen limits.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        super.onCreate(savedInstanceState)
        Util.prepareActivity(this)

        // With no queued request nobody awaits this instance, so it closes itself.
        val request = synchronized(pendingList) {
            pendingList.popLast()?.apply { this.activity = this@ActivityBlankRx }
        }
        request?.apply {
            this.success.onSuccess(this@ActivityBlankRx)
        } ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        finishPending()
    }
}
