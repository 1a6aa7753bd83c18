package com.fenvolia.ixvonex.accessibility

import android.view.accessibility.AccessibilityNodeInfo
import com.fenvolia.common.toPoint
import com.fenvolia.common.tryCatch
import io.reactivex.rxjava3.core.Single

abstract class IxvoNexInputPerformerFunctionWithActiveWindow : IxvoNexInputPerformerFunction() {
    abstract val clickDuration: Long
    /**
     * Text is read as "type,value", so "text,OK" gives typeName "text" and textToClick "OK".
     */
    val splitText by lazy {
        this.text?.split(",")
    }
    val textToClick by lazy {
        splitText?.getOrNull(1) ?: throw RuntimeException("No text to click")
    }
    val typeName by lazy {
        splitText?.getOrNull(0) ?: throw RuntimeException("No text to click")
    }
    /**
     * An unknown type name ends in "Invalid type of click".
     */
    val type by lazy {
        tryCatch { InputElementChoiceType.fromName(typeName) }
            ?: throw RuntimeException("Invalid type of click")
    }

    abstract fun AccessibilityNodeInfo.perform(textToClick: String): Single<Boolean>

    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> {
        // Points are tapped directly, without reading the active window.
        if (type == InputElementChoiceType.Point) {
            val point = textToClick.toPoint() ?: throw RuntimeException("Invalid point")
            return AccessibilityUtilsKt.tapPoint(point, clickDuration)
        }

        return ServiceAccessibility.rootWindow
            .flatMap {
                // The text to match is lowercased before it is passed on.
                it.perform(textToClick.lowercase())
            }
    }


}
