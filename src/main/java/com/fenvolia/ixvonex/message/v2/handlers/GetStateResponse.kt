package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep
import com.fenvolia.common.tasker.TaskerVariable
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.ixvonex.getstate.json.InputGetState

/**
 * The watch's state as HandlerGetState reads it; on the phone it is GetState's output, each value
 * a Tasker variable ("true" / "false", the level in percent).
 */
@Keep
data class GetStateResponse(
    val screenOn: Boolean,
    val powerConnected: Boolean,
    @get:TaskerVariable(Name = "batterylevel", Label = "Battery Level", HtmlLabel = "The watch's battery level in percent (-1 if unknown)")
    val batteryLevel: Int,
    val batteryLow: Boolean
) : ITaskerDynamicOutput<InputGetState> {
    @get:TaskerVariable(Name = "screenon", Label = "Screen On", HtmlLabel = "true if the watch's screen is on")
    val screenOnText: String get() = screenOn.toString()

    @get:TaskerVariable(Name = "powerconnected", Label = "Power Connected", HtmlLabel = "true if the watch is charging")
    val powerConnectedText: String get() = powerConnected.toString()

    @get:TaskerVariable(Name = "batterylow", Label = "Battery Low", HtmlLabel = "true if the watch's battery is low")
    val batteryLowText: String get() = batteryLow.toString()

    override fun fillLocalVarsAndValues(input: InputGetState, varsAndValues: HashMap<String, String>) {}
}
