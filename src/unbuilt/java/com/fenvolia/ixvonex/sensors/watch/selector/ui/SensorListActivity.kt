/*
 * Compose screen that shows the sensor list from SensorListViewModel. When the content's
 * completion callback fires, it returns the view model's built commands as a RESULT_OK extra and
 * closes.
 */
package com.fenvolia.ixvonex.sensors.watch.selector.ui

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import sensorlist.SensorListViewModel
import sensorlist.buildSensorContent

import theme.ComposeThemeWithScaffold

class SensorListActivity : BaseComposeActivity() {

    private val viewModel by viewModels<SensorListViewModel>()

    companion object {
        // BrowseForSensorList uses this key for both the extra it sends and the result it reads.
        const val EXTRA_SENSOR_COMMANDS = "com.sampledev.ixvonex.sensors.EXTRA_SENSOR_COMMANDS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        actionBar?.hide()

        setContent {

            ComposeThemeWithScaffold {
                buildSensorContent(viewModel) {
                    // The commands are built when the callback fires, so they reflect the view
                    // model's state at that moment. The result is set before finish so the caller
                    // receives it.
                    viewModel.buildSensorCommands().also {
                        val intent = Intent()
                        intent.putExtra(EXTRA_SENSOR_COMMANDS, it)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }

        }
    }
}
