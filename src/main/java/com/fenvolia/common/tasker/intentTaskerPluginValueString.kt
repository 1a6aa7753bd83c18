/*
 * A property delegate that stores a String? as a Tasker value named by a string resource. Each
 * access resolves the name through appContext and passes thisRef to IntentTaskerPlugin's static
 * getter or setter.
 */
package com.fenvolia.common.tasker

import com.fenvolia.common.appContext
import kotlin.reflect.KProperty

class intentTaskerPluginValueString(
    val stringResId: Int
) {
    operator fun setValue(thisRef: IntentTaskerPlugin, property: KProperty<*>, value: String?) {
        IntentTaskerPlugin.setTaskerValue(
            thisRef,
            appContext.getString(stringResId),
            value
        )
    }

    operator fun getValue(thisRef: IntentTaskerPlugin, property: KProperty<*>): String? {
        val context = appContext
        val otherName = context.getString(stringResId)
        return IntentTaskerPlugin.getTaskerValue(context, thisRef, otherName)
    }
}
