/*
 * An input option with an id, a label and a default flag. The label may come from a string
 * resource, and only default-selected options yield their id as a default value.
 */
package com.fenvolia.common.tasker.dynamic

import com.fenvolia.common.getStringResource

open class TaskerInputOption(var id: String, var name: String, var selectedByDefault: Boolean = false) {
    constructor(
        id: String, name: Int,
        selectedByDefault: Boolean = false
    ) : this(id, getStringResource(name), selectedByDefault)

    fun toDefaultValueString() = if (selectedByDefault) id else null
}
