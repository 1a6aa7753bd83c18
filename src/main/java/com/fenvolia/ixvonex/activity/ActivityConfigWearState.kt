/*
 * Configures a wear state action with a checkbox for a watch sensor. Checking the box asks the
 * watch, behind a progress dialog, whether it has the sensor. If the answer is no, a dialog says
 * so, and once that dialog completes the box is unchecked and disabled. The listener always
 * returns true, so the check is stored at once and undone only after a negative reply.
 */
package com.fenvolia.ixvonex.activity

import messaging.WearStateRequest

import android.content.Intent
import android.os.Bundle
import android.preference.CheckBoxPreference

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.intent.IntentWearState
import com.fenvolia.reactive.rx.util.DialogRx

import rx.applySchedulers
import rx.runWithProgress
import rx.subscribeSingle

class ActivityConfigWearState : ActivityConfigWearBase() {
    val sensorPreference by lazy { findPreference(CheckBoxPreference::class.java, R.string.pref_key_wear_state_sensor_is_available) }

    override fun instantiateTaskerIntent(intent: Intent): IntentWearState =
        IntentWearState(this, intent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorPreference.setOnPreferenceChangeListener { preference, newValue ->
            if(newValue as Boolean) {
                subscribeSingle(applySchedulers(runWithProgress(context, "Checking if watch has sensor...") {
                    WearStateRequest.create().execute().hasSensor()
                })) { sensorAvailable ->
                    if(!sensorAvailable){
                        subscribeSingle(DialogRx.showSimpleDialog(context, "Not Available", "Unfortunately your watch doesn't support this sensor.")) {
                            sensorPreference.isChecked = false
                            // Disabling stops the box from being checked again on this screen.
                            sensorPreference.isEnabled = false
                        }
                    }
                }
            }
            true
        }
    }
    override fun instantiateTaskerIntent(): IntentWearState = IntentWearState(this)

    override fun getLayoutId() = R.xml.config_wear_state
}
