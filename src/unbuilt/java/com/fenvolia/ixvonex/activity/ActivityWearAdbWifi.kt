package com.fenvolia.ixvonex.activity

import B6.N0_2
import B6.Z_2

import android.content.Intent
import android.os.Bundle
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class ActivityWearAdbWifi : WearSettingActivityBase(){
    override fun getSettingKey(): String = "adbwifi"

    override fun getTextResId(): Int = 2131755054

    /**
     * No extras are added to the launch intent for this setting.
     */
    override fun fillIntent(intentActivity: Intent) {

    }

    override fun getSettingName() = "ADB Wifi"

    /**
     * Built on first use, which is the launch in onCreate.
     */
    val scope by lazy { createScope() }

    private fun createScope(): CoroutineScope =
        CoroutineScope(Z_2.b()) + N0_2.b()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.launch {
            delay(1000)
            Log.d("TEST", "BLLAA")
        }

    }
}
