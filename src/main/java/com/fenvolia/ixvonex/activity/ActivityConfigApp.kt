/*
 * Configuration screen for the app action, backed by IntentApp. onCreate builds a BrowseForFiles
 * with request code 61 over the text preference keyed by config_key_soundfile, and
 * onActivityResult forwards every result to it after the base handling. Each base-class hook casts
 * its argument to IntentApp and delegates to an app-specific helper, so any other intent type
 * throws ClassCastException. Validation always returns true, and the sync value is always 60000.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.EditTextPreference

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.intent.IntentApp
import com.fenvolia.ixvonex.intent.IntentSendMessageBase
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.tasker.BroadcastReceiverQuery
import com.fenvolia.common.tasker.Command
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.TaskerVariableClass

class ActivityConfigApp : ActivityConfigBase() {
    val preference: EditTextPreference by lazy {
        findAppPreference(this)
    }
    private var browseFiles: BrowseForFiles? = null

    private fun findAppPreference(configApp: ActivityConfigApp) = configApp.textPreference(R.string.config_key_soundfile)


    override fun isIntentValid(intentSendMessageBase: IntentSendMessageBase<*>): Boolean {
        return isAppResultValid(intentSendMessageBase as IntentApp)
    }

    /**
     * Adds the base manual variables first. Only when app and its command are both non-null does
     * it append the variables BroadcastReceiverQuery derives from Command under varNamePrefix, so
     * a null app gets only the base set.
     */
    protected fun fillAppVarNames(app: IntentApp?, varNames: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(app, varNames)
        app?.command?.let {
            val newVarNames = BroadcastReceiverQuery.getVars(context, varNamePrefix, Command::class.java, null)
            varNames.addAll(newVarNames)
        }
    }

    protected fun isAppResultValid(result: IntentApp?): Boolean = true

    /**
     * The argument is never read, so isSynchronous yields 60000 for every intent.
     */
    protected fun getSyncTimeout(result: IntentApp?) = 60000

    override fun instantiateTaskerIntent() = IntentApp(this)

    override fun instantiateTaskerIntent(savedIntent: Intent) = IntentApp(this, savedIntent)

    override fun fillManualVarNames(intentTaskerPlugin: IntentTaskerPlugin, varNames: ArrayList<TaskerVariableClass>) {
        fillAppVarNames(intentTaskerPlugin as IntentApp, varNames)
    }

    override fun isResultValid(result: IntentTaskerPlugin): Boolean {
        return isAppResultValid(result as IntentApp)
    }

    override fun isSynchronous(intent: IntentTaskerPlugin) = getSyncTimeout(intent as IntentApp)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Because of the ?. call, nothing is forwarded while browseFiles is still null, which is
        // the case before onCreate has run.
        browseFiles?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading preference here triggers its lazy lookup, so this must come after
        // super.onCreate.
        browseFiles = BrowseForFiles(context, 61, preference)
    }

    override fun getTitleResource() = R.string.help_intent_app_title


    override fun getLayoutId() = R.xml.pref_intent_app

}
