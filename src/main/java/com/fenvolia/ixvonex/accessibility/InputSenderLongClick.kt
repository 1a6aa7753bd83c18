package com.fenvolia.ixvonex.accessibility

import android.view.accessibility.AccessibilityNodeInfo
import io.reactivex.rxjava3.core.Single

class InputSenderLongClick : InputSenderClickBase() {
    override fun AccessibilityNodeInfo.doClick(condition: (AccessibilityNodeInfo) -> Boolean): Single<Boolean> =
        AccessibilityUtilsKt.performActionOnChildsParent(this, condition, { it.isLongClickable }) {
            Single.just(it.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK))
        }

    /** Point presses are held for a second. */
    override val clickDuration: Long
        get() = 1000L
}
