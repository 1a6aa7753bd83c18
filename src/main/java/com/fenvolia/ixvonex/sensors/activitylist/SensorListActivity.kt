/*
 * Hosts the sensor list screen on Wear: the activity gets a SensorListViewModel scoped to itself
 * and renders SensorListScreen inside the Wear MaterialTheme.
 */
package com.fenvolia.ixvonex.sensors.activitylist

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.wear.compose.material.MaterialTheme
import app.sensors.SensorListScreen
import app.sensors.SensorListViewModel

class SensorListActivity : BaseSensorListActivity() {

    /**
     * The view model is created lazily on first access and is kept across configuration changes.
     */
    private val viewModel: SensorListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
           MaterialTheme {
               SensorListScreen(viewModel)
           }
        }
    }
}
