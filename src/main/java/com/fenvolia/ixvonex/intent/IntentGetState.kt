/*
 * Dynamic Tasker action that takes an InputGetState as input and is configured in
 * ActivityConfigGetState. Its outputs are supplied through output providers.
 */
package com.fenvolia.ixvonex.intent

import providers.GetStateOutputProvider

import android.content.Context
import android.content.Intent

import com.fenvolia.ixvonex.activity.ActivityConfigGetState
import com.fenvolia.ixvonex.getstate.json.InputGetState
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentGetState : IntentTaskerActionPluginDynamicBase<InputGetState> {
    override fun getInputClass(): Class<out InputGetState> = InputGetState::class.java
    override fun getConfigActivity(): Class<*> = ActivityConfigGetState::class.java

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * This override registers a GetStateOutputProvider as this action's output source.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(GetStateOutputProvider())
    }
}
