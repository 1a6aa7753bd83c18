/*
 * A ModelList of SelectedImage whose extra constructors wrap each given path in a new
 * SelectedImage, so each one gets its own random ID.
 */
package com.fenvolia.common.browseforstuff

import androidx.annotation.Keep
import com.fenvolia.common.viewmodel.ModelList

@Keep
open class SelectedImages() : ModelList<SelectedImage>() {
    constructor(vararg paths: String) : this() {
        this.addAll(paths.map { SelectedImage(path = it) })
    }

    constructor(paths: Collection<String>) : this() {
        this.addAll(paths.map { SelectedImage(path = it) })

    }
}
