/*
 * Tasker action that sends an IxvoNexAdbWifi message carrying an ADB command and a port, and
 * listens for an Rx reply. The command and port are stored as Tasker string values. fillFromObject
 * and copyToObject move them between those values and the message, and addKeysToList registers
 * both keys. onRxResponse keeps the reply's result text, and fillLocalVarsAndValues later trims it
 * and exposes it as local variables under the aw prefix. That order matters: before a reply
 * arrives, no variables are added.
 */
package com.fenvolia.ixvonex.intent

import android.content.Context
import android.content.Intent

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.activity.ActivityConfigAdbWifi
import com.fenvolia.ixvonex.adbwifi.IxvoNexAdbWifi
import com.fenvolia.ixvonex.message.RxResponse
import com.fenvolia.common.tasker.IntentTaskerPlugin

import java.util.HashMap

import commands.StringValue

class IntentAdbWifi : IntentSendMessageBase<IxvoNexAdbWifi> {
    override fun getConfigActivity(): Class<*> = ActivityConfigAdbWifi::class.java
    override fun getLayoutResource(): Int = 0
    override fun shouldSendRx(): Boolean = true

    override fun createMessageObject() = IxvoNexAdbWifi()

    /**
     * Only onRxResponse sets this; while it is null, fillLocalVarsAndValues adds nothing.
     */
    private var result: String? = null
    private var adbCommandValue: String?
        get() = getTaskerValue(R.string.config_key_adb_wifi_command)
        set(value) {
            setTaskerValue(R.string.config_key_adb_wifi_command, value)
        }
    private var portValue: String?
        get() = getTaskerValue(R.string.config_key_adb_wifi_port)
        set(value) {
            setTaskerValue(R.string.config_key_adb_wifi_port, value)
        }

    override fun fillFromObject(screenDefinition: IxvoNexAdbWifi) {
        super.fillFromObject(screenDefinition)
        adbCommandValue = screenDefinition.adbCommand
        portValue = screenDefinition.port
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    override fun copyToObject(screenDefinition: IxvoNexAdbWifi) {
        super.copyToObject(screenDefinition)
        screenDefinition.adbCommand = adbCommandValue
        screenDefinition.port = portValue
    }

    override fun addKeysToList() {
        super.addKeysToList()
        addStringKey(R.string.config_key_adb_wifi_command)
        addStringKey(R.string.config_key_adb_wifi_port)
    }

    override fun getActionVerb(): String = "Run"

    override fun getDefaultName(): String = "ADBCommand"

    override fun getDefaultHapticFeedback(): Boolean = false

    override fun appendToStringBlurb(builder: StringBuilder?) {
        appendIfNotNull(builder, getString(R.string.title_command_run), adbCommandValue)
        appendIfNotNull(builder, getString(R.string.title_adb_wifi_port), portValue)
        super.appendToStringBlurb(builder)
    }

    override fun shouldTimeoutFail(): Boolean = false

    override fun onRxResponse(response: RxResponse) {
        super.onRxResponse(response)
        result = response.payload?.get("result")
    }

    override fun fillLocalVarsAndValues(map: HashMap<Any?, Any?>?) {
        super.fillLocalVarsAndValues(map)
        result?.let {
            // Carriage returns and the literal two-character text ^@ are removed before splitting
            // on newlines.
            val cleaned = it.replace("\r", "").replace("^@", "")
            // Keeps the output lines between the first two lines and the last one
            val output = cleaned.split("\n").drop(2).dropLast(1).joinToString(separator = "\n")
            // The safe call skips building the variables entirely when map is null.
            map?.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, "aw", StringValue(output)))
        }
    }
}
