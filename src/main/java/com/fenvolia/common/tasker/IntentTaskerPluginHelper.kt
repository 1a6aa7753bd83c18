/*
 * Builds a JSON string of Tasker variables and their values, either for one update object or for
 * each element of an ArrayList of updates. getLocalVarAndValuesJSON unpacks the arguments and
 * returns null when the context or the update is missing. Otherwise it calls getSingleObject once
 * per update. getSingleObject asks BroadcastReceiverQuery for the variable classes, keeps those
 * that IntentTaskerPlugin.shouldAdd accepts, and writes each value under its original name through
 * the set extension.
 */
package com.fenvolia.common.tasker

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class IntentTaskerPluginHelper {

    companion object {
        private fun getSingleObject(context: Context, taskerPackage: String?, taskerService: Any?, onlyAddThese: ArrayList<String>?, lastUpdate: Any): JSONObject {
            val single = JSONObject()
            BroadcastReceiverQuery.getTaskerVariableClasses(context, taskerPackage, lastUpdate, false, taskerService).forEach { taskerVariable ->
                try {
                    val taskerVarName = taskerVariable.originalName
                    if (IntentTaskerPlugin.shouldAdd(taskerVarName, onlyAddThese, taskerVariable.isMultiple)) {
                        if (taskerVariable.isMultiple) {
                            single.set(taskerVarName, taskerVariable.getValueArray(lastUpdate))
                        } else {
                            val value = taskerVariable.getValue(lastUpdate)
                            var finalObject: Any? = value
                            // If the text parses as neither an array nor an object, finalObject
                            // becomes null. set, which uses putOpt, then writes nothing, so the
                            // variable is left out instead of being kept as raw text.
                            if (taskerVariable.isJson) {
                                // Try a JSON array first, then a JSON object
                                finalObject = runCatching {
                                    JSONArray(value)
                                }.getOrNull() ?: runCatching {
                                    JSONObject(value)
                                }.getOrNull()
                            }
                            single.set(taskerVarName, finalObject)
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    // skip this variable
                }
            }
            return single
        }

        @JvmStatic
        fun <T> getLocalVarAndValuesJSON(args: IntentTaskerPlugin.GetLocalVarAndValuesArgs<T>): String? {
            val context = args.context
            if (context == null)
                return null
            val lastUpdate = args.lastUpdate
            if (lastUpdate == null)
                return null
            val prefix = args.prefix
            val onlyAddThese = args.onlyAddThese
            val objectWithVariableName = args.objectWithVariableName
            // An ArrayList produces a JSON array with one object per element; for example, two
            // updates give "[{...},{...}]". Any other type produces a single object string. Every
            // element must be non-null because of the !! below.
            return if (ArrayList::class.java.isAssignableFrom(lastUpdate::class.java)) {
                val lastUpdates = lastUpdate as ArrayList<T>
                val totalJSON = JSONArray()
                lastUpdates.forEach {
                    val single = getSingleObject(context, prefix, objectWithVariableName, onlyAddThese, it!!)
                    totalJSON.put(single)
                }
                totalJSON.toString()
            } else
                getSingleObject(context, prefix, objectWithVariableName, onlyAddThese, lastUpdate).toString()
        }
    }
}
