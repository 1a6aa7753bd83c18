/*
 * Configures a plugin action that sends input commands as an IxvoNexInput message and, after a
 * successful run, can read back a list of input elements with an id, text and point for each. The
 * settings are plugin values read and written through getTaskerValue and setTaskerValue, keyed by
 * string resources. fillFromObject loads them from a message object, and copyToObject writes them
 * back, converting the timeout between text and Int. onFireResult stores the elements in
 * elementData, and fillLocalVarsAndValues turns them into variables, so the elements only show up
 * if the fire result is handled before the local variables are filled.
 */
package com.fenvolia.ixvonex.intent

import android.content.Context
import android.content.Intent
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.accessibility.IxvoNexInput
import com.fenvolia.ixvonex.accessibility.InputElement
import com.fenvolia.ixvonex.accessibility.RequestClickByTextItems
import com.fenvolia.ixvonex.activity.ActivityConfigInput
import com.fenvolia.common.toPrefString
import com.fenvolia.common.tasker.ActionFireResult
import com.fenvolia.common.tasker.IntentTaskerPlugin
import inputelements.InputElementData

class IntentInput : IntentSendMessageBase<IxvoNexInput> {
    /**
     * Stays null until a successful fire with element reading switched on. In this class it is
     * only ever assigned, never reset.
     */
    private var elementData: InputElementData? = null

    override fun getLayoutResource(): Int {
        return 0
    }

    override fun fillFromObject(screenDefinition: IxvoNexInput) {
        super.fillFromObject(screenDefinition)
        commands = screenDefinition.commands
        // A missing flag becomes false, so the stored value is never null.
        continueOnError = screenDefinition.continueOnError?:false
        actionTimeoutValue = screenDefinition.actionTimeout?.toString()
    }

    private var commands: String?
        get() = getTaskerValue(R.string.is_commands)
        set(value) = setTaskerValue(R.string.is_commands, value)
    var continueOnError: Boolean
        get() = getTaskerValue(R.string.is_continue_on_error, false)
        set(value) = setTaskerValue(R.string.is_continue_on_error, value)
    private var actionTimeoutValue: String?
        get() = getTaskerValue(R.string.is_actiontimeout)
        set(value) = setTaskerValue(R.string.is_actiontimeout, value)

    override fun copyToObject(screenDefinition: IxvoNexInput) {
        super.copyToObject(screenDefinition)
        screenDefinition.commands = commands
        screenDefinition.continueOnError = continueOnError
        // The timeout is kept as text and parsed here, so "5" becomes 5 and any non-numeric text
        // gives a null timeout.
        screenDefinition.actionTimeout = actionTimeoutValue?.toIntOrNull()
    }

    override fun getDefaultHapticFeedback(): Boolean? {
        return false
    }

    override fun getDefaultName(): String {
        return "InputCommand"
    }

    override fun getActionVerb(): String {
        return "Run"
    }

    override fun getDefaultOpenNow(): Boolean? {
        return false
    }

    override fun onFireResult(actionFireResult: ActionFireResult?) {
        super.onFireResult(actionFireResult)
        // A null or failed result reads nothing and leaves any earlier elementData in place.
        if (actionFireResult == null || !actionFireResult.success) return
        if (!shouldReadElements) return
        // blockingGet holds the calling thread until the item request emits.
        val list: List<InputElement> = RequestClickByTextItems.getItems(context).blockingGet()
        // All three lists map the same list in the same order, so index i in ids, texts and points
        // describes one element. Null fields become empty strings so every array keeps the full
        // length; for example, two elements where the second has no text give texts ["OK", ""].
        val ids = ArrayList(list.map { it.id ?: "" })
        val texts = ArrayList(list.map { it.text ?: "" })
        val points = ArrayList(list.map { it.point?.toPrefString() ?: "" })
        elementData = InputElementData(ids.toTypedArray(), texts.toTypedArray(), points.toTypedArray())
    }

    override fun addKeysToList() {
        super.addKeysToList()
        addStringKey(R.string.is_commands)
        addBooleanKey(R.string.is_get_input_element_input)
        addBooleanKey(R.string.is_continue_on_error)
        addStringKey(R.string.is_actiontimeout)
    }

    /**
     * This class's entries come before the base class's because super is called last.
     */
    override fun appendToStringBlurb(sb: StringBuilder?) {
        appendIfNotNull(sb, getString(R.string.commands), commands)
        appendIfNotNull(sb, getString(R.string.get_input_elements), shouldReadElements)
        appendIfNotNull(sb, getString(R.string.notification_continue_on_error), continueOnError)
        appendIfNotNull(sb, getString(R.string.action_timeout), actionTimeoutValue)
        super.appendToStringBlurb(sb)
    }

    override fun fillDefaultValues(list: ArrayList<IntentTaskerPlugin.DefaultValue>) {
        super.fillDefaultValues(list)
        // Registers "5" as the default for the timeout key.
        list.add(
            DefaultValue(
                R.string.is_actiontimeout,
                "5"
            )
        )
    }

    override fun fillLocalVarsAndValues(map: HashMap<Any?, Any?>?) {
        super.fillLocalVarsAndValues(map)
        val stuff = elementData?:return
        // The element arrays are exposed under the "aw" prefix; when nothing was captured, the
        // early return leaves the map as super filled it.
        map?.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, "aw", stuff))
    }

    override fun getConfigActivity(): Class<*>? {
        return ActivityConfigInput::class.java
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, intent: Intent?) : super(context, intent)
    override fun createMessageObject() = IxvoNexInput()
    /**
     * Sending is refused when commands are null or empty.
     */
    override fun canSend() = !commands.isNullOrEmpty()
    override fun shouldSendRx(): Boolean {
        return true
    }

    val shouldReadElements: Boolean
        get() = getTaskerValue(R.string.is_get_input_element_input, false)
}
