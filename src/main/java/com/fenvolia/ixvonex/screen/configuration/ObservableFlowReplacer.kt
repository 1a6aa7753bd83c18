/*
 * Base for replacers that spot a literal tag in text and own one observable flow, built from the
 * shared scope and lifecycle on first access.
 */
package com.fenvolia.ixvonex.screen.configuration

import com.fenvolia.ixvonex.LifecycleState
import com.fenvolia.ixvonex.ObservableFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

abstract class ObservableFlowReplacer<TFlow, T : ObservableFlow<*>>(
    protected val scope: CoroutineScope,
    protected val lifecycle: MutableStateFlow<LifecycleState>
) {
    protected abstract val newObservableFlow: T
    /**
     * Lazy, so newObservableFlow is read once and the same instance is returned afterwards.
     */
    val observableFlow: T by lazy {
        newObservableFlow
    }

    abstract val tagToReplace: String

    /**
     * Case-sensitive substring match; null text gives false.
     */
    fun shouldReplace(text: String?) =
        text?.contains(tagToReplace, ignoreCase = false) ?: false
}
