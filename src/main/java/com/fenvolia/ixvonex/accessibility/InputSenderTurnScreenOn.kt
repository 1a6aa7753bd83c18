package com.fenvolia.ixvonex.accessibility

import io.reactivex.rxjava3.core.Single
import ixvonex.app.IxvoNexHelper

/** Turns the screen on, as the app's other screen-on actions do. */
class InputSenderTurnScreenOn : IxvoNexInputPerformerFunction() {
    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> =
        Single.fromCallable {
            IxvoNexHelper.turnScreenOn().blockingAwait()
            true
        }
}
