/*
 * Configures a plugin action that sends a keyboard command, with an optional delay between inputs,
 * as an IxvoNexKeyboard message. The command and the delay are plugin values keyed by string
 * resources. fillFromObject loads them from a message, and copyToObject writes them back, parsing
 * the delay text into an Int. Whether a reply is awaited follows the openNow setting.
 */
package com.fenvolia.ixvonex.intent

import android.content.Context
import android.content.Intent
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.activity.ActivityConfigKeyboard
import com.fenvolia.ixvonex.keyboard.IxvoNexKeyboard

class IntentKeyboard: IntentSendMessageBase<IxvoNexKeyboard> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, intent: Intent?) : super(context, intent)
    private var command: String?
        get() = getTaskerValue(R.string.is_keyboard_command)
        set(value) = setTaskerValue(R.string.is_keyboard_command, value)
    /**
     * Held as text; copyToObject converts it to an Int for the message.
     */
    private var timeBetweenInputs: String?
        get() = getTaskerValue(R.string.is_time_between_inputs)
        set(value) = setTaskerValue(R.string.is_time_between_inputs, value)
    override fun getLayoutResource(): Int { return 0 }

    override fun getDefaultHapticFeedback(): Boolean? { return false }

    override fun getDefaultName(): String { return "KeyboardCommand" }

    override fun getActionVerb(): String { return "Run" }

    override fun getDefaultOpenNow(): Boolean? {
        return false
    }

    /** Run Now: the watch runs the command and answers with an RxResponse, which completes the action. */
    override fun shouldSendRx(): Boolean = openNow

    override fun addKeysToList() {
        super.addKeysToList()
        addStringKey(R.string.is_keyboard_command)
        addStringKey(R.string.is_time_between_inputs)
    }

    /**
     * This class's entries come first, then the base class's.
     */
    override fun appendToStringBlurb(sb: StringBuilder?) {
        appendIfNotNull(sb, getString(R.string.label_keyboard_command), command)
        appendIfNotNull(sb, getString(R.string.time_between_inputs), timeBetweenInputs)
        super.appendToStringBlurb(sb)
    }

    override fun getConfigActivity(): Class<*>? {
        return ActivityConfigKeyboard::class.java
    }

    override fun createMessageObject(): IxvoNexKeyboard {
        return IxvoNexKeyboard()
    }

    override fun fillFromObject(screenDefinition: IxvoNexKeyboard) {
        super.fillFromObject(screenDefinition)
        command = screenDefinition.command
        // A null delay is stored as an empty string, which toIntOrNull in copyToObject turns back
        // into null. So 250 round-trips as "250" to 250, and null as "" to null.
        timeBetweenInputs = screenDefinition.timeBetweenInputs?.toString() ?: ""
    }

    override fun copyToObject(screenDefinition: IxvoNexKeyboard) {
        super.copyToObject(screenDefinition)
        screenDefinition.command = command
        // Non-numeric text such as "abc" also becomes null.
        screenDefinition.timeBetweenInputs = timeBetweenInputs?.toIntOrNull()
    }
}
