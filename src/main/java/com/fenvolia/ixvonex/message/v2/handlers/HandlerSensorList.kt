/*
 * Answers a sensor list request by reading every sensor from SensorManager and mapping each one to
 * a SensorInfo. Sensors whose reporting mode the request excludes are dropped. When distinctTypes
 * is set, the result is collapsed to one sensor per type id. Two nested helpers convert framework
 * values: delays go from microseconds to milliseconds, and reporting-mode ints become the
 * ReportingMode enum.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.annotation.Keep
import com.fenvolia.ixvonex.message.v2.RequestHandler

@Keep
class HandlerSensorList(val context: Context) : RequestHandler<GetSensorsRequest, GetSensorsResponse>() {
    override suspend fun handle(request: GetSensorsRequest): GetSensorsResponse {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Example: a minDelay of 20000 microseconds becomes 20.0 ms, and 0 stays 0.0.
        fun getMicroToMillis(micros: Int): Float {
            return micros.toFloat() / 1000f
        }

        // Any value other than the four known framework constants maps to Unknown.
        fun mapReportingMode(mode: Int): ReportingMode {
            return when (mode) {
                Sensor.REPORTING_MODE_CONTINUOUS -> ReportingMode.Continuous
                Sensor.REPORTING_MODE_ON_CHANGE -> ReportingMode.OnChange
                Sensor.REPORTING_MODE_ONE_SHOT -> ReportingMode.OneShot
                Sensor.REPORTING_MODE_SPECIAL_TRIGGER -> ReportingMode.SpecialTrigger
                else -> ReportingMode.Unknown
            }
        }

        val sensors = manager.getSensorList(Sensor.TYPE_ALL).mapNotNull {
            val reportingMode = mapReportingMode(it.reportingMode)
            // A null filter admits every mode, while an empty filter list admits none.
            val reportingModeAllowed = request.reportingModes?.let { modes ->
                modes.contains(reportingMode)
            } ?: true
            if (reportingModeAllowed) {
                SensorInfo(
                    // Basic identity
                    name = it.name,
                    typeId = it.type,
                    typeString = it.stringType ?: "Unknown",
                    vendor = it.vendor,
                    reportingMode = reportingMode,
                    // Operational characteristics
                    isWakeUp = it.isWakeUpSensor,
                    powerMa = it.power,
                    resolution = it.resolution,
                    minDelayMs = getMicroToMillis(it.minDelay),
                    maxDelayMs = getMicroToMillis(it.maxDelay),
                    maxRange = it.maximumRange,
                )
            } else null
        }
        // groupBy keeps type ids in the order they are first seen, and every group is non-empty,
        // so first() cannot throw.
        val distinctSensors = if (!request.distinctTypes) {
            sensors
        } else {
            // One sensor per type, preferring a wake-up sensor
            sensors.groupBy { it.typeId }.map { entry ->
                val group = entry.value
                // If a type has several wake-up sensors, the first one listed wins.
                group.firstOrNull { it.isWakeUp } ?: group.first()
            }
        }
        return GetSensorsResponse(sensors = distinctSensors)
    }
}
