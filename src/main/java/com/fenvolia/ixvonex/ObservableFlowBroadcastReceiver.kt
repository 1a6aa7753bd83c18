/*
 * Adapts ObservableFlow to broadcast intents. While observing, one receiver is registered on the
 * application context with the given filter, and each matching intent becomes a value through
 * parseIntent before going to stateFlow.
 */
package com.fenvolia.ixvonex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.fenvolia.common.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

abstract class ObservableFlowBroadcastReceiver<T>(
    scope: CoroutineScope,
    initialValue: T,
    private val intentFilter: IntentFilter,
    lifecycle: MutableStateFlow<LifecycleState>) : ObservableFlow<T>(
    scope,
    initialValue,
    lifecycle
) where T : Any {

    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val value = parseIntent(intent)
            emitValue(value)
        }
    }

    override fun onStartObserving() {
        BaseApplication.getContext().registerReceiver(receiver, intentFilter)
    }

    override fun onStopObserving() {
        try {
            BaseApplication.getContext().unregisterReceiver(receiver)
        } catch (e: Throwable) {
            Log.d(
                "FlowReplacer",
                e.message ?: "unknown error"
            )
        }
    }

    protected abstract fun parseIntent(intent: Intent): T
}
