package com.fenvolia.ixvonex.accessibility

import android.view.accessibility.AccessibilityNodeInfo
import io.reactivex.Single

class InputSenderClick : InputSenderClickBase() {
    override fun AccessibilityNodeInfo.doClick(
        condition: (AccessibilityNodeInfo) -> Boolean
    ): Single<Boolean> {
        return performClickOnChildOrParent(condition)
    }

    /**
     * Point taps use the tap duration from ServiceAccessibility.
     */
    override val clickDuration: Long
        get() = ServiceAccessibility.tapDuration()

}
