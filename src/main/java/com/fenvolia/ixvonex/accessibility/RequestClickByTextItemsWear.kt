package com.fenvolia.ixvonex.accessibility

import android.content.Context

/**
 * Answers the phone with the clickable elements of the watch's current screen (their view id,
 * text and centre), read through the accessibility service.
 */
class RequestClickByTextItemsWear : RequestClickByTextItems() {
    override fun execute(context: Context, fromPhone: Boolean) {
        super.execute(context, fromPhone)
        ServiceAccessibility.getRootNodes().subscribe { nodes ->
            val items = nodes.map { it.node }.filter { it.isClickable }.map {
                InputElement(it.viewIdResourceName, AccessibilityUtilsKt.getNodeText(it), AccessibilityUtilsKt.getCenter(it))
            }
            CommandSender.send(this, context, ResponseClickByTextItems().also { it.items = items }) { }
        }
    }
}
