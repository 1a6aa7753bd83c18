/*
 * Opens SensorListActivity preloaded with the preference's normalized text. It returns the sensor
 * commands string that the activity sends back, or an empty string.
 */
package com.fenvolia.ixvonex.sensors.watch.selector.ui

import L5.o_2

import android.content.Intent
import android.preference.EditTextPreference

import com.fenvolia.common.StringHelper
import com.fenvolia.common.activity.BrowseForRx
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityForResultArgs
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityForResultRx

abstract class BrowseForSensorList(context: PreferenceActivitySingle, requestCode: Int, private val preference: EditTextPreference?) : BrowseForRx<String>(context, requestCode, preference) {
    override fun getHelpText() = "Do you need help picking a Sensor List?"

    override fun getTitle() = "Sensor List"

    /**
     * If the result intent has no commands extra, this returns an empty string.
     */
    private fun extractSensorCommands(it: Intent): String {
        val sensorCommands = it.getStringExtra(SensorListActivity.EXTRA_SENSOR_COMMANDS)
        return sensorCommands ?: ""
    }

    override fun launchSensorList(): o_2<String> {
        // Without a preference, nothing is launched and o_2.m is given an empty string.
        val preference = this.preference ?: return o_2.m("")
        val intent = Intent(context, SensorListActivity::class.java)
        // The same extra key carries the current list in and the chosen commands back out.
        intent.putExtra(SensorListActivity.EXTRA_SENSOR_COMMANDS, StringHelper.normalize(preference.text))
        // The requestCode ties the result to this launch, and extractSensorCommands turns the
        // result intent into the returned string.
        return StartActivityForResultRx.start(
            StartActivityForResultArgs(
                requestCode,
                intent,
                this::extractSensorCommands
            )
        )
    }
}
