/*
 * Watch settings action for the "adbwifi" key; its fill step adds nothing to the intent.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.fenvolia.ixvonex.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class ActivityWearAdbWifi : WearSettingActivityBase(){
    override fun getSettingKey(): String = "adbwifi"

    override fun getTextResId(): Int = R.string.name_action_watch_settings

    override fun fillIntent(intentActivity: Intent) {

    }

    override fun getSettingName() = "ADB Wifi"

    /**
     * Built on first use in onCreate, on the main dispatcher with a SupervisorJob, so a failing
     * child does not cancel the other children.
     */
    val scope by lazy { createScope() }

    private fun createScope(): CoroutineScope =
        CoroutineScope(Dispatchers.Main) + SupervisorJob()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs a debug line one second after creation, on the main thread.
        scope.launch {
            delay(1000)
            Log.d("TEST", "BLLAA")
        }

    }
}
