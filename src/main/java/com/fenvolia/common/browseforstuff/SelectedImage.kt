/*
 * Wraps one image path with a random ID by default, so two images with the same path still compare
 * unequal.
 */
package com.fenvolia.common.browseforstuff

import androidx.annotation.Keep
import com.fenvolia.common.substringAfter
import java.util.UUID

@Keep
data class SelectedImage(
        var path: String,
        val uniqueId: String = UUID.randomUUID().toString()
) {
    val name: String
        get() = path.substringAfter("/")

}
