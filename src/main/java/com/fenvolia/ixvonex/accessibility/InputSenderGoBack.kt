package com.fenvolia.ixvonex.accessibility

import io.reactivex.rxjava3.core.Single

/** Goes back. */
class InputSenderGoBack : IxvoNexInputPerformerFunction() {
    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> =
        ServiceAccessibility.performBack()
}
