package com.fenvolia.ixvonex.accessibility

import android.accessibilityservice.AccessibilityService
import io.reactivex.rxjava3.core.Single

/** Turns the screen off by locking it. */
class InputSenderTurnScreenOff : IxvoNexInputPerformerFunction() {
    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> =
        ServiceAccessibility.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
}
