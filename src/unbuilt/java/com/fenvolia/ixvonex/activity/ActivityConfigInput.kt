package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.EditTextPreference

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.accessibility.IxvoNexInput
import com.fenvolia.ixvonex.accessibility.BrowseForInputCommand
import com.fenvolia.ixvonex.intent.IntentInput
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.dynamic.addTaskerVars

import elements.ElementsOutput

import threading.Threads

class ActivityConfigInput : ActivityConfigBase() {
    private val preference by lazy {
        findInputPreference(this)
    }
    private val browse by lazy {
        createBrowse(this)
    }

    private fun createBrowse(input: ActivityConfigInput) = BrowseForInputCommand(input, 123, input.preference)

    private fun findInputPreference(input: ActivityConfigInput) =
        input.findPreference(input.getString(R.string.name)) as EditTextPreference

    /**
     * The setup step sends the accessibility settings command so the user can enable the input
     * service.
     */
    override fun getSetupRunnable(): Runnable? = Runnable { runIxvoNexInput(this) }


    override fun instantiateTaskerIntent() = IntentInput(this)

    override fun instantiateTaskerIntent(savedIntent: Intent?) = IntentInput(this, savedIntent)

    override fun fillManualVarNames(intentTaskerPlugin: IntentTaskerPlugin, varNames: ArrayList<String>) {
        fillInputVarNames(intentTaskerPlugin as IntentInput, varNames)
    }

    private fun runIxvoNexInput(configInput: ActivityConfigInput) {
        // The synchronous send runs through Threads.runInBackground so it stays off the calling
        // thread.
        Threads.runInBackground {
            val ixvoNexInput = IxvoNexInput()
            ixvoNexInput.commands = "settings(accessibility)"
            // openNow makes the command run at once instead of waiting.
            ixvoNexInput.openNow = true
            ixvoNexInput.sendSync(configInput, null, false)
        }
    }

    protected fun fillInputVarNames(intent: IntentInput?, varNames: ArrayList<String>?) {
        // Manual names are filled even for a null intent. Element variables are added only when
        // intent and varNames are non-null and shouldReadElements is true.
        super.fillManualVarNames(intent, varNames)
        if (intent == null) return
        val readElements = intent.shouldReadElements()
        if (varNames == null || !readElements) {
            return
        }
        // Adds the ElementsOutput fields as Tasker variables with the "aw" prefix.
        varNames.addTaskerVars("aw", listOf(ElementsOutput::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the lazy browse helper to be created once super.onCreate has run.
        browse
    }

    override fun getHelpTitleResId() = R.string.help_intent_input_title


    override val layoutId: Int
        get() = R.xml.pref_ixvonex_input

}
