/*
 * Tasker action that sends an AppDevice message covering window commands, app and system-app
 * launches, a timer, shell and plain commands, an element id, screen wake, a sound file and sensor
 * settings. Each setting lives as a Tasker value under its own config key. fillFromObject loads an
 * AppDevice into those values, copyToObject writes them back, and addKeysToList registers all of
 * the keys, including the Tasker id that getId2 and setId2 share. Before sending, addAssets queues
 * a set sound file for download. When the reply arrives, its Command_response entry becomes the
 * action's TaskerVariables.
 */
package com.fenvolia.ixvonex.intent

import helpers.ImageDownload
import helpers.TaskerVariables

import android.content.Context
import android.content.Intent

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.activity.ActivityConfigApp
import com.fenvolia.ixvonex.app.AppDevice
import com.fenvolia.ixvonex.message.RxResponse
import com.fenvolia.common.Util
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.tasker.Command
import com.fenvolia.common.tasker.intentTaskerPluginValueString

import java.util.ArrayList

class IntentApp : IntentSendMessageBase<AppDevice> {
    override fun getConfigActivity(): Class<*> = ActivityConfigApp::class.java
    override fun getLayoutResource(): Int = R.xml.pref_intent_app
    override fun shouldSendRx(): Boolean = true
    override fun getId2(): String? = getTaskerValue(R.string.config_key_taskerid)
    /**
     * Only a non-null command allows async running; an empty command string still counts as set.
     */
    override fun isAsyncAllowed(): Boolean = command != null

    override fun createMessageObject() = AppDevice()

    override fun addAssets(screenDefinition: AppDevice, urls: ArrayList<ImageDownload>) {
        // Nothing is queued when nullIfEmpty yields null for the sound file, so an unset file adds
        // no asset.
        screenDefinition.soundFile.nullIfEmpty()?.let {
            urls.add(
                ImageDownload(
                    it,
                    it,
                    0,
                    0,
                    this
                )
            )
        }
    }

    /**
     * Each property delegates to intentTaskerPluginValueString for its config key. The timer
     * seconds stay as text here and are parsed only in copyToObject.
     */
    var timerSeconds: String? by intentTaskerPluginValueString(R.string.config_key_timer_seconds)
    var command: String? by intentTaskerPluginValueString(R.string.config_key_command)
    var shellCommand: String? by intentTaskerPluginValueString(R.string.config_key_shell_command)
    var sensorSettings: String? by intentTaskerPluginValueString(R.string.config_key_appremotesensors)
    var soundFile: String? by intentTaskerPluginValueString(R.string.config_key_soundfile)
    var launchSystemApp: String? by intentTaskerPluginValueString(R.string.config_key_system_app)
    var launchApp: String? by intentTaskerPluginValueString(R.string.config_key_launchpower)
    var windowCommand: String? by intentTaskerPluginValueString(R.string.config_key_power_windowcommand)
    var launchAppPackage: String? by intentTaskerPluginValueString(R.string.config_key_launchpower_package)
    var timerMessage: String? by intentTaskerPluginValueString(R.string.config_key_timer_message)
    var elementId: String? by intentTaskerPluginValueString(R.string.config_key_element_id)
    /**
     * Reads fall back to false. Because of the setter's !!, assigning null throws a
     * NullPointerException.
     */
    var turnScreenOn: Boolean?
        get() = getTaskerValue(R.string.main_autoturnonscreen, false)
        set(value) {
            setTaskerValue(R.string.main_autoturnonscreen, value!!)
        }
    /**
     * Maps the stored code to its display label by pairing the labels array with the values array.
     * systemAppEntry below does the same for the system app.
     */
    val windowCommandEntry: String? get() = getEntryFromListValue(R.array.labels_power, R.array.values_power, windowCommand)
    val systemAppEntry: String? get() = getEntryFromListValue(R.array.labels_launchsystem, R.array.values_launchsystem, launchSystemApp)

    override fun getDefaultName(): String = "App"

    override fun getActionVerb(): String = "Execute"

    override fun getDefaultHapticFeedback(): Boolean = true

    override fun fillFromObject(screenDefinition: AppDevice) {
        super.fillFromObject(screenDefinition)
        windowCommand = screenDefinition.windowCommandCode
        launchApp = screenDefinition.appToLaunch
        launchAppPackage = screenDefinition.appToLaunchPackage
        launchSystemApp = screenDefinition.systemAppToLaunchCode
        // timerSeconds is overwritten only when the message carries a number, so an absent value
        // keeps the current text.
        screenDefinition.timerSeconds?.let { timerSeconds = it.toString() }
        timerMessage = screenDefinition.timerMessage
        shellCommand = screenDefinition.shellCommand
        command = screenDefinition.command
        elementId = screenDefinition.elementId
        turnScreenOn = screenDefinition.turnScreenOn
        soundFile = screenDefinition.soundFile
        sensorSettings = screenDefinition.sensorSettings
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    override fun copyToObject(screenDefinition: AppDevice) {
        super.copyToObject(screenDefinition)
        screenDefinition.windowCommandCode = this.windowCommand
        screenDefinition.appToLaunch = this.launchApp
        screenDefinition.appToLaunchPackage = this.launchAppPackage
        screenDefinition.setSystemAppToLaunch(this.launchSystemApp)
        // Util.parseInt receives null as its fallback argument, so text such as 30 becomes 30.
        screenDefinition.timerSeconds = Util.parseInt(timerSeconds, null)
        screenDefinition.timerMessage = timerMessage
        screenDefinition.shellCommand = shellCommand
        screenDefinition.elementId = elementId
        screenDefinition.command = command
        // Only a true value is written, so false or null leaves the message's existing
        // turnScreenOn untouched.
        if (turnScreenOn == true) {
            screenDefinition.turnScreenOn = true
        }
        screenDefinition.soundFile = soundFile
        screenDefinition.sensorSettings = sensorSettings
    }

    override fun addKeysToList() {
        super.addKeysToList()
        addStringKey(R.string.config_key_power_windowcommand)
        addStringKey(R.string.config_key_launchpower)
        addStringKey(R.string.config_key_launchpower_package)
        addStringKey(R.string.config_key_taskerid)
        addStringKey(R.string.config_key_timer_seconds)
        addStringKey(R.string.config_key_timer_message)
        addStringKey(R.string.config_key_system_app)
        addStringKey(R.string.config_key_command)
        addStringKey(R.string.config_key_element_id)
        // The screen-wake flag is the only key registered as a boolean; every other key is a
        // string.
        addBooleanKey(R.string.main_autoturnonscreen)
        addStringKey(R.string.config_key_shell_command)
        addStringKey(R.string.config_key_soundfile)
        addStringKey(R.string.config_key_appremotesensors)

    }

    override fun appendToStringBlurb(blurb: StringBuilder) {
        super.appendToStringBlurb(blurb)
        // The window command and system app appear as their display labels rather than their
        // stored codes.
        appendIfNotNull(blurb, "IxvoNex Elements", windowCommandEntry)
        appendIfNotNull(blurb, "IxvoNex Element Id", elementId)
        appendIfNotNull(blurb, "Launch System App", systemAppEntry)
        appendIfNotNull(blurb, "Timer Seconds", timerSeconds)
        appendIfNotNull(blurb, "Timer Message", timerMessage)
        appendIfNotNull(blurb, "Launch App", launchApp)
        appendIfNotNull(blurb, getString(R.string.launchapppackage), launchAppPackage)
        appendIfNotNull(blurb, "Command", command)
        appendIfNotNull(blurb, "Turn Screen On", turnScreenOn)
        appendIfNotNull(blurb, getString(R.string.command), shellCommand)
        appendIfNotNull(blurb, getString(R.string.soundfile), soundFile)
        appendIfNotNull(blurb, "Sensor Settings", sensorSettings)
    }

    override fun shouldTimeoutFail(): Boolean = true

    /**
     * Writes to the same taskerid key that getId2 reads, so the two stay in step.
     */
    override fun setId2(id: String?) {
        setTaskerValue(R.string.config_key_taskerid, id)
    }

    override fun onRxResponse(response: RxResponse) {
        super.onRxResponse(response)
        // If the payload or its Command_response entry is missing, commandResult is null and
        // replaces any variables set earlier.
        val commandResult = response.payload?.let {
            it["Command_response"]?.let {
                TaskerVariables(context, Command(it), false, false)
            }
        }
        this.variables = commandResult
    }

}
