/*
 * Configures a Tasker action that sets a progress display on the screen, with color pickers
 * attached to the progress and track color preferences. Both preferences are resolved lazily from
 * the loaded layout and handed to one shared ColorPreferenceHelper in onCreate, after
 * super.onCreate. Activity results are forwarded to the same helper so a picked color can reach
 * its preference.
 */
package com.fenvolia.ixvonex.activity

import android.content.Intent
import android.os.Bundle
import android.preference.EditTextPreference
import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.intent.IntentSetScreenProgress
import com.fenvolia.common.activity.ColorPreferenceHelper
import com.fenvolia.common.tasker.IntentTaskerPlugin

class ActivityConfigSetScreenProgress : ActivityConfigTaskerBase() {
    override fun getLayoutId() = R.xml.pref_intent_set_screen_progress

    val actionCode: String
        get() = "ne"

    override fun isSynchronous(plugin: IntentTaskerPlugin) =
        getSynchronousTimeout(plugin as IntentSetScreenProgress)

    override fun getTitleResource() = R.string.name_action_set_screen_progress

    override fun instantiateTaskerIntent() = IntentSetScreenProgress(this)

    override fun instantiateTaskerIntent(intent: Intent) = IntentSetScreenProgress(this, intent)

    /**
     * Always 0 for this action, whatever the intent.
     */
    protected fun getSynchronousTimeout(intentProgress: IntentSetScreenProgress) = 0

    /**
     * Lazy so the lookup happens on first use in onCreate, after the preference layout has been
     * loaded.
     */
    val prefProgessColor: EditTextPreference by lazy { textPreference(R.string.pref_intent_set_screen_progress_color) }
    val prefProgessTrackColor: EditTextPreference by lazy { textPreference(R.string.pref_intent_set_screen_progress_trackColor) }
    private var colorHelper = ColorPreferenceHelper()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base class handles it, so the helper receives results for both color
        // preferences it was set up with.
        colorHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        colorHelper.setup(context, prefProgessColor, true)
        colorHelper.setup(context, prefProgessTrackColor, true)
    }
}
