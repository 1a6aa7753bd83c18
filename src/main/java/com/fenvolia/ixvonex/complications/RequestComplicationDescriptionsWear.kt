package com.fenvolia.ixvonex.complications

import android.content.Context
import com.fenvolia.ixvonex.complications.x.ServiceComplicationsBase
import com.fenvolia.ixvonex.message.CommandWithId

class RequestComplicationDescriptionsWear : RequestComplicationDescriptions() {
    override fun execute(context: Context, fromPhone: Boolean) {
        super.execute(context, fromPhone)
        // Replies with the descriptions in a command tied to this request.
        CommandWithId(ResponseComplicationDescriptions(ServiceComplicationsBase.descriptions).toMessageJson(), this)
            .sendAsync(context) {
            }
    }
}
