package com.fenvolia.ixvonex.accessibility

import android.content.Intent
import com.fenvolia.common.appContext
import io.reactivex.rxjava3.core.Single

abstract class IxvoNexInputPerformerFunctionIntent : IxvoNexInputPerformerFunction() {
    abstract val intent: Intent

    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> {
        appContext.let { context ->
            val intent = this.intent
            // The activity is started from the application context, not an activity, so the
            // new-task flag is needed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        // Success is reported once the start call returns; nothing checks that the screen opened.
        return Single.just(true)
    }
}
