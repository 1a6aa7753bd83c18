package com.fenvolia.ixvonex.accessibility

import android.view.accessibility.AccessibilityNodeInfo
import io.reactivex.rxjava3.core.Single

/**
 * Clicks the element named "id,<view id>" or "text,<text>" in the active window (a part of the id
 * or text is enough, case aside); points are tapped by the base class.
 */
abstract class InputSenderClickBase : IxvoNexInputPerformerFunctionWithActiveWindow() {
    abstract fun AccessibilityNodeInfo.doClick(condition: (AccessibilityNodeInfo) -> Boolean): Single<Boolean>

    override fun AccessibilityNodeInfo.perform(textToClick: String): Single<Boolean> = doClick { node ->
        val value = if (type == InputElementChoiceType.ID) node.viewIdResourceName else AccessibilityUtilsKt.getNodeText(node)
        value?.lowercase()?.contains(textToClick) == true
    }
}
