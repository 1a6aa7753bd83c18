package providers

import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProvider
import com.fenvolia.ixvonex.getstate.json.InputGetState
import com.fenvolia.ixvonex.intent.IntentGetState
import com.fenvolia.ixvonex.message.v2.handlers.GetStateRequest
import com.fenvolia.ixvonex.message.v2.handlers.GetStateResponse
import kotlinx.coroutines.runBlocking
import messaging.PhoneMessenger

/**
 * GetState's one output: asks the connected watch for its state (a v2 request through the phone's
 * messenger) and gives its answer, whose values become the action's Tasker variables.
 */
class GetStateOutputProvider : TaskerDynamicOutputProvider<InputGetState, IntentGetState>() {
    override fun getOuputClass(input: InputGetState): Class<out Any> = GetStateResponse::class.java

    override fun execute(input: InputGetState): ITaskerDynamicOutput<InputGetState> = runBlocking {
        PhoneMessenger.messenger.send<GetStateRequest, GetStateResponse>(GetStateRequest())
    }
}
