/*
 * Configuration screen for the input action. A lazily found name EditTextPreference is wrapped in
 * a BrowseForInputCommand with request code 123, and onCreate forces both lazy values.
 * getSetupRunnable builds a runnable that sends a fixed IxvoNexInput synchronously in the
 * background. fillInputVarNames adds the base variables and then, only when the intent reads
 * elements, the InputElementData variables.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.EditTextPreference

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.accessibility.IxvoNexInput
import com.fenvolia.ixvonex.accessibility.BrowseForInputCommand
import com.fenvolia.ixvonex.intent.IntentInput
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.BroadcastReceiverQuery
import com.fenvolia.common.tasker.TaskerVariableClass
import com.fenvolia.ixvonex.intent.IntentSendMessageBase
import inputelements.InputElementData
import rxutil.tryOnBackground

class ActivityConfigInput : ActivityConfigBase() {
    private val preference by lazy {
        findInputPreference(this)
    }
    private val browse by lazy {
        createBrowse(this)
    }

    private fun createBrowse(input: ActivityConfigInput) = BrowseForInputCommand(input, 123, input.preference)

    /**
     * The non-null cast throws if no preference has the R.string.name key, or if that preference
     * is not an EditTextPreference.
     */
    private fun findInputPreference(input: ActivityConfigInput) =
        input.findPreference(input.getString(R.string.name)) as EditTextPreference

    /**
     * Never actually null. Each call creates a new Runnable, and nothing is sent until that
     * Runnable is run.
     */
    fun getSetupRunnable(): Runnable? = Runnable { runIxvoNexInput(this) }


    override fun instantiateTaskerIntent() = IntentInput(this)

    override fun instantiateTaskerIntent(savedIntent: Intent) = IntentInput(this, savedIntent)

    override fun isIntentValid(intent: IntentSendMessageBase<*>) = true

    override fun getTitleResource() = R.string.name_action_input

    override fun fillManualVarNames(intentTaskerPlugin: IntentTaskerPlugin?, varNames: ArrayList<TaskerVariableClass>?) {
        fillInputVarNames(intentTaskerPlugin as IntentInput?, varNames)
    }

    private fun runIxvoNexInput(configInput: ActivityConfigInput) {
        // The synchronous send runs through tryOnBackground so it stays off the calling
        // thread.
        tryOnBackground {
            // Each run builds a fresh IxvoNexInput, and its commands and open-now flag are set
            // before sendSync reads them.
            val ixvoNexInput = IxvoNexInput()
            ixvoNexInput.commands = "settings(accessibility)"
            ixvoNexInput.setOpenNow(true)
            ixvoNexInput.sendSync(configInput, null, false)
        }
    }

    protected fun fillInputVarNames(intent: IntentInput?, varNames: ArrayList<TaskerVariableClass>?) {
        super.fillManualVarNames(intent, varNames)
        // The base variables have already been added even for a null intent; only the element
        // variables need a non-null intent.
        if (intent == null) return
        val readElements = intent.shouldReadElements
        // For example, shouldReadElements false leaves only the base variables, while true with a
        // non-null list also adds the element set.
        if (varNames == null || !readElements) {
            return
        }
        // Adds the InputElementData fields as Tasker variables with the "aw" prefix.
        varNames.addAll(BroadcastReceiverQuery.getVars(this, "aw", InputElementData::class.java, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the lazy browse helper and the preference lookup after super.onCreate, as in the
        // other config screens.
        browse
    }

    fun getHelpTitleResId() = R.string.help_intent_input_title


    override fun getLayoutId() = R.xml.pref_ixvonex_input

}
