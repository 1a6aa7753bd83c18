/*
 * Ties a value source to a lifecycle state flow. On construction it launches a coroutine in the
 * given scope that calls the subclass's onStartObserving for Created, Started or Resumed, and
 * calls onStopObserving for Paused, Stopped, Destroyed or NewData. Subclasses push readings
 * through emitValue into stateFlow, which consumers collect. Both hooks and the observing flag run
 * on the main dispatcher.
 */
package com.fenvolia.ixvonex

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

abstract class ObservableFlow<T : Any>(
    private val scope: CoroutineScope,
    initialValue: T,
    private val lifecycleFlow: MutableStateFlow<LifecycleState>
) {
    val stateFlow = MutableStateFlow<T>(initialValue)

    private var observing = false
    abstract fun onStartObserving()
    abstract fun onStopObserving()

    private fun startObserving() {
        if (observing) return

        logState("Start Observing")
        onStartObserving()
        observing = true
    }

    private fun stopObserving() {
        try {
            logState("Stop Observing")
            // There is no guard here, so onStopObserving can run while nothing is observed, for
            // example when Paused is the first state.
            onStopObserving()
        } finally {
            observing = false
        }
    }

    init {
        scope.launch {
            try {
                // Collecting a StateFlow delivers its current value first, so the initial state is
                // handled twice, and the observing flag makes the second start do nothing.
                handleLifecycleState(lifecycleFlow.value)
                lifecycleFlow.collect(StateCollector())
            } catch (e: CancellationException) {
                stopObserving()
            }
        }
    }

    private inner class StateCollector : FlowCollector<LifecycleState> {
        override suspend fun emit(value: LifecycleState) {
            handleLifecycleState(value)
        }

    }

    private fun logState(text: String, value: T? = null) {
        val finalText = if (value != null) "$text Flow ${javaClass.simpleName}: $value" else "$text Flow ${javaClass.simpleName}"
        Log.d("ObservableFlow", "$this - $finalText")
    }

    private suspend fun handleLifecycleState(state: LifecycleState) {
        withContext(Dispatchers.Main) {
            when (state) {
                LifecycleState.Created,
                LifecycleState.Started,
                LifecycleState.Resumed -> startObserving()
                LifecycleState.Paused,
                LifecycleState.Stopped,
                LifecycleState.Destroyed,
                LifecycleState.NewData -> stopObserving()
                else -> {}
            }
        }
    }

    protected fun emitValue(value: T) {
        logState("Updating", value)
        // tryEmit on a MutableStateFlow always succeeds, and a value equal to the current one is
        // not delivered again.
        stateFlow.tryEmit(value)
    }
}
