/*
 * Answers a sensor request by probing each listed sensor type through a SensorSource. Each type is
 * paired with whether it is present in a SensorStatusList, which is sent back as ResponseSensors
 * paired with this request.
 */
package com.fenvolia.ixvonex.sensors

import android.content.Context
import android.hardware.SensorManager
import ixvonex.shake.SensorStatus
import shake.SensorStatusList
import com.fenvolia.ixvonex.message.CommandWithId
import sensors.SensorSource

class RequestSensorsWear : RequestSensors() {
    override fun execute(context: Context, fromPhone: Boolean) {
        super.execute(context, fromPhone)
        // Raw sensor type ids checked on the watch
        val sensors =
            arrayOf(SensorFlags(34, true), SensorFlags(26, true))
        SensorStatusList()
            .apply {
                // Each type is probed at SENSOR_DELAY_NORMAL with its wake-up flag, and only the
                // hasSensor result is kept.
                sensors.forEach {
                    add(
                        SensorStatus(
                            it.sensorType,
                            SensorSource(it.sensorType, SensorManager.SENSOR_DELAY_NORMAL, it.isWakeUp).hasSensor()
                        )
                    )
                }
            }
            .let {
                ResponseSensors(it)
            }
            .let {
                CommandWithId(it.toMessageJson(), this)
            }
            .sendAsync(context) {}
    }
}
