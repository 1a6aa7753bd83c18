/*
 * Answers Tasker condition queries in a background service and, through its companion, sends
 * REQUEST_QUERY requests to plugins. onHandleIntent builds a condition plugin from the intent,
 * picks a fixed result code or evaluates the condition, and sends the code plus an extras bundle
 * back through the intent's result receiver. The companion first starts every matching plugin
 * service, then broadcasts to receivers, skipping packages whose service started.
 */
package com.fenvolia.common.tasker

import logging.LogUtil
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

abstract class IntentServiceQuery: IntentServiceTasker<IntentTaskerConditionPlugin>("IntentServiceQuery"){
    override val foregroundTitle: String = "Checking Tasker Condition"

    /**
     * Collects the plugin's local variable names and values into a fresh map, which becomes the
     * variable source when the condition is satisfied.
     */
    private fun getLocalVarAndValues(taskerIntent: IntentTaskerPlugin): HashMap<String, String> = HashMap<String, String>().apply { taskerIntent.fillLocalVarsAndValues(this) }

    private fun getResultCodeFromConditionSatisfied(taskerIntent: IntentTaskerConditionPlugin, bundleOut: Bundle): Int {
        val isConditionSatisfied = taskerIntent.isConditionSatisfiedBase()
        // Only a satisfied condition attaches variables; an unsatisfied one returns 17 with an
        // empty bundle.
        val resultCode = if (isConditionSatisfied) 16 else 17

        if (isConditionSatisfied) {
            bundleOut.putBundle(
                "net.dinglisch.android.tasker.extras.VARIABLES",
                BroadcastReceiverTasker.updateTaskerVars(this, taskerIntent, { _, _ -> getLocalVarAndValues(taskerIntent) }, false))
        }
        return resultCode
    }

    override fun onHandleIntent(intent: Intent) {
        // Without a result receiver there is nobody to answer, so the intent is ignored.
        val resultReceiver = TaskerPlugin.Condition.getResultReceiver(intent) ?: return
        val messageId = TaskerPlugin.Event.retrievePassThroughMessageID(intent)

        intentFactoryNotNull.get(intent)!!.run {
            setMessageId(messageId)
            val bundleOut = Bundle()
            // 18 when the query came from the broadcast receiver, 17 for events without a pass-through message id
            val resultCode: Int? = if (onCalledByBroadcastReceiverQuery(intent)) 18
            else if (isTaskerEvent && messageId == -1) 17
            else null

            // The condition is evaluated only when no fixed code was chosen above.
            resultReceiver.send(resultCode ?: getResultCodeFromConditionSatisfied(this, bundleOut), bundleOut)
        }
    }

    companion object {

        private fun requestQueryThroughBroadcasts(c: Context, intentRequest: Intent, ignorePackages: List<String>) {
            // When no service started, the request is broadcast once with the component it arrived
            // with, since the service step restored it.
            if (ignorePackages.isEmpty()) {
                try {
                    c.sendBroadcast(intentRequest)
                } catch (e: Exception) {
                    LogUtil.reportError(c, e.toString(), "Request Query")
                }

                return
            }

            // broadcast only to receivers whose package was not already reached as a service
            val pm = c.packageManager
            val intent = Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
            try {
                pm.queryBroadcastReceivers(intent, 0).forEach { resolveInfo ->
                    val activityInfo = resolveInfo.activityInfo
                    if (ignorePackages.contains(activityInfo.applicationInfo.packageName)) return@forEach
                    // Setting the component makes each broadcast explicit to that one receiver.
                    intentRequest.component = ComponentName(activityInfo.packageName, activityInfo.name)
                    c.sendBroadcast(intentRequest)
                }
            } catch (e: Exception) {
                logDebug(e.toString())
            }
        }

        private fun requestQueryThroughServicesAndGetSuccessPackages(
            c: Context,
            intentRequest: Intent
        ): List<String> {
            val pm = c.packageManager
            // sends the query to every plugin service and returns the packages whose service was started
            val intent = Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
            val successPackages = ArrayList<String>()
            val originalComponent = intentRequest.component
            pm.queryIntentServices(intent, 0).forEach foreachService@ { resolveInfo ->
                val serviceInfo = resolveInfo.serviceInfo
                val applicationInfo = serviceInfo.applicationInfo
                // intentRequest is mutated here too; its original component is restored after
                // the loop.
                intentRequest.component = ComponentName(serviceInfo.packageName, serviceInfo.name)
                try {
                    // startService returns null when no matching service exists, so only packages
                    // whose service was found are counted.
                    if (c.startService(intentRequest) !== null) successPackages.add(applicationInfo.packageName)
                } catch (e: Exception) {
                    LogUtil.logError(e.toString(), true, "Plugin Query")
                }
            }

            intentRequest.component = originalComponent
            return successPackages
        }

        @JvmStatic
        fun requestQueryThroughServiceOrBroadcast(context: Context, intentRequest: Intent) {
            // The same intent object is used for both steps, so read URI permission goes with the
            // service and broadcast requests alike.
            intentRequest.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Example: with plugin services in packages A and B where only A's starts, receivers
            // in A are skipped while those in B and C still get the broadcast.
            requestQueryThroughBroadcasts(
                context,
                intentRequest,
                requestQueryThroughServicesAndGetSuccessPackages(context, intentRequest)
            )
        }
    }

}
