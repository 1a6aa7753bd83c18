/*
 * Base for the Tasker plugin services: subclasses provide a plugin factory, a notification title
 * and whether foreground is forced, and each start request first asks NotificationInfo to go
 * foreground if needed before the parallel intent service handles the intent.
 */
package com.fenvolia.common.tasker

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fenvolia.common8.NotificationInfo

abstract class IntentServiceTasker<TIntent: IntentTaskerPlugin>(name: String): IntentServiceParallel(name) {

    protected abstract fun getIntentFactory(context: Context) : IntentTaskerPluginFactory<TIntent>
    protected abstract val foregroundTitle: String
    protected open val forceForeground = false

    /**
     * Created on the first access of intentFactoryNotNull and reused afterwards.
     */
    private var factory: IntentTaskerPluginFactory<TIntent>? = null
    protected val intentFactoryNotNull: IntentTaskerPluginFactory<TIntent>
        get() {
            return factory ?: getIntentFactory(this).apply {
                factory = this
            }
        }

    @Deprecated("Deprecated in Java")
    @TargetApi(Build.VERSION_CODES.O)
    override fun onStart(intent: Intent?, startId: Int) {
        NotificationInfo.startForegroundServiceIfNeeded(this, foregroundTitle, forceForeground, null)
        super.onStart(intent, startId)
    }
}
