/*
 * Helpers for Tasker variables: one merges variable names and values into a string map, one
 * appends variable descriptions for classes to a list, and one turns input options into strings.
 * The real work is done by IntentTaskerPlugin and BroadcastReceiverQuery, each given the
 * BaseApplication instance.
 */
package com.fenvolia.common.tasker.dynamic

import com.fenvolia.common.BaseApplication
import com.fenvolia.common.tasker.BroadcastReceiverQuery
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.TaskerVariableClass

inline fun <reified T> HashMap<String, String>.addTaskerVars(
    varNamePrefix: String,
    obj: T?
) = apply {
    // A null object leaves the map unchanged. A HashMap is merged as it is, and anything else is
    // converted using the prefix.
    obj ?: return@apply
    putAll(
        if (obj is HashMap<*, *>) obj as HashMap<String, String>
        else IntentTaskerPlugin.getLocalVarAndValues(
            BaseApplication.getInstance(),
            varNamePrefix,
            obj
        )
    )
}
/**
 * Wraps T's class in a one-element list and delegates to the collection overload.
 */
inline fun <reified T : Any> ArrayList<TaskerVariableClass>.addTaskerVars(
    varNamePrefix: String,
    multiple: Boolean = false,
    onlyAddThese: ArrayList<String>? = null,
    objectWithVariableName: Any? = null
) =
    addTaskerVars(
        varNamePrefix,
        listOf(T::class.java),
        multiple,
        onlyAddThese,
        objectWithVariableName
    )

fun ArrayList<TaskerVariableClass>.addTaskerVars(
    varNamePrefix: String,
    clsses: Collection<Class<*>>,
    multiple: Boolean = false,
    onlyAddThese: ArrayList<String>? = null,
    objectWithVariableName: Any? = null
) = apply {
    clsses.forEach { cls ->
        val vars = BroadcastReceiverQuery.getVars(
            BaseApplication.getInstance(),
            varNamePrefix,
            cls,
            onlyAddThese,
            true,
            objectWithVariableName
        )
        // When multiple is set, each variable of each class is flagged before it is appended.
        if (multiple)
            vars.forEach { it.setMultiple(multiple) }
        addAll(
            vars
        )
    }
}

/**
 * Joins id and name with a colon, so id "a" and name "Alpha" become "a:Alpha".
 */
fun List<TaskerInputOption>.toOptions() = map {
    "${it.id}:${it.name}"
}.toTypedArray()
