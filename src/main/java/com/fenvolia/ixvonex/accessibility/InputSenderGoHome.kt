package com.fenvolia.ixvonex.accessibility

import android.accessibilityservice.AccessibilityService
import io.reactivex.rxjava3.core.Single

/** Goes to the watch face. */
class InputSenderGoHome : IxvoNexInputPerformerFunction() {
    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> =
        ServiceAccessibility.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME)
}
