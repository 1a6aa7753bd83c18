package com.fenvolia.ixvonex.accessibility

import io.reactivex.rxjava3.core.Single
import timing.sleep

/** Waits the number of milliseconds given as its text (1000 when none). */
class InputSenderWait : IxvoNexInputPerformerFunction() {
    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> = Single.fromCallable {
        sleep(text?.trim()?.toLongOrNull() ?: 1000L)
        true
    }
}
