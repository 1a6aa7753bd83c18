/*
 * Replacer for the "<power>" tag whose flow is a PowerPluggedReceiver built from the inherited
 * scope and lifecycle.
 */
package com.fenvolia.ixvonex.screen.configuration

import com.fenvolia.ixvonex.LifecycleState
import com.fenvolia.ixvonex.PowerPluggedReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ObservableFlowReplacerPower(
    scope: CoroutineScope,
    lifecycle: MutableStateFlow<LifecycleState>
) : ObservableFlowReplacer<Boolean, PowerPluggedReceiver>(scope, lifecycle) {
    override val tagToReplace = "<power>"
    /**
     * A new receiver is made on each read, but the base class reads this once through its lazy
     * observableFlow.
     */
    override val newObservableFlow: PowerPluggedReceiver
        get() = PowerPluggedReceiver(
            scope, lifecycle
        )
}
