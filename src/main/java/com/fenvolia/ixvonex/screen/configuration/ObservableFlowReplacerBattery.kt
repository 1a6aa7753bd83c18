/*
 * Replacer for the "<battery>" tag whose flow is a BatteryLevelReceiver bound to the inherited
 * scope and lifecycle.
 */
package com.fenvolia.ixvonex.screen.configuration

import com.fenvolia.ixvonex.BatteryLevelReceiver
import com.fenvolia.ixvonex.LifecycleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ObservableFlowReplacerBattery(
    scope: CoroutineScope,
    lifecycle: MutableStateFlow<LifecycleState>
) : ObservableFlowReplacer<Int, BatteryLevelReceiver>(scope, lifecycle) {
    override val tagToReplace = "<battery>"
    /**
     * The getter builds a new receiver on each read; the base class's lazy observableFlow keeps
     * only the first.
     */
    override val newObservableFlow: BatteryLevelReceiver
        get() = BatteryLevelReceiver(scope, lifecycle)
}
