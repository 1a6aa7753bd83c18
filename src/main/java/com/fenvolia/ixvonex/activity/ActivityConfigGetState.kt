/*
 * Configuration activity for the get-state action that calls finishWithTaskerIntent straight after
 * base setup in onCreate. Both overload pairs, the plain IntentTaskerPlugin pair and the dynamic
 * pair, cast to IntentGetState and delegate to the same two helpers. Variable names and validity
 * are therefore the same whichever overload the base calls, and validity is always true.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle

import com.fenvolia.ixvonex.intent.IntentGetState
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.TaskerVariableClass
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class ActivityConfigGetState : ActivityConfigDynamicBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishWithTaskerIntent()
    }

    protected fun isGetStateResultValid(result: IntentGetState): Boolean = true

    override fun instantiateTaskerIntent() = IntentGetState(this)
    override fun instantiateTaskerIntent(savedIntent: Intent) = IntentGetState(this, savedIntent)

    protected fun fillGetStateVarNames(intentGetState: IntentGetState, varNames: ArrayList<TaskerVariableClass>) {
        // The cast picks the base's dynamic overload of fillManualVarNames over the
        // IntentTaskerPlugin one.
        super.fillManualVarNames(intentGetState as IntentTaskerActionPluginDynamic<TaskerDynamicInput>, varNames)
    }

    override fun fillManualVarNames(intentTaskerPlugin: IntentTaskerPlugin, varNames: ArrayList<TaskerVariableClass>) {
        fillGetStateVarNames(intentTaskerPlugin as IntentGetState, varNames)
    }

    override fun isResultValid(result: IntentTaskerPlugin): Boolean {
        return isGetStateResultValid(result as IntentGetState)
    }

    override fun fillManualVarNames(dynamic: IntentTaskerActionPluginDynamic<TaskerDynamicInput>, varNames: ArrayList<TaskerVariableClass>) {
        fillGetStateVarNames(dynamic as IntentGetState, varNames)
    }

    override fun isResultValid(dynamic: IntentTaskerActionPluginDynamic<TaskerDynamicInput>): Boolean {
        return isGetStateResultValid(dynamic as IntentGetState)
    }
}
