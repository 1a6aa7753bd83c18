/*
 * Replacer for the "<time>" tag whose flow is a TimeTickReceiver created from the inherited scope
 * and lifecycle.
 */
package com.fenvolia.ixvonex.screen.configuration

import com.fenvolia.ixvonex.LifecycleState
import com.fenvolia.ixvonex.TimeTickReceiver
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ObservableFlowReplacerTime(
    scope: CoroutineScope,
    lifecycle: MutableStateFlow<LifecycleState>
) : ObservableFlowReplacer<Date, TimeTickReceiver>(scope, lifecycle) {
    override val tagToReplace = "<time>"
    /**
     * Built fresh on every read; the lazy observableFlow in the base class caches the first one.
     */
    override val newObservableFlow: TimeTickReceiver
        get() = TimeTickReceiver(scope, lifecycle)
}
