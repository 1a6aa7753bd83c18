package com.fenvolia.ixvonex.accessibility

import android.graphics.Point
import androidx.annotation.Keep
import com.fenvolia.common.isBlankText

@Keep
class InputElement(
    val id: String?,
    val text: String?,
    val point: Point?
) {
    val isClickable get() = !id.isBlankText() || !text.isBlankText()
}
