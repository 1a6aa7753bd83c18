package com.fenvolia.ixvonex.accessibility

import android.view.accessibility.AccessibilityNodeInfo
import io.reactivex.rxjava3.core.Single

class InputSenderClick : InputSenderClickBase() {
    override fun AccessibilityNodeInfo.doClick(
        condition: (AccessibilityNodeInfo) -> Boolean
    ): Single<Boolean> {
        return AccessibilityUtilsKt.performClickOnChildOrParent(this, condition)
    }

    /**
     * Point taps use the tap duration from ServiceAccessibility.
     */
    override val clickDuration: Long
        get() = ServiceAccessibility.tapDuration

}
