/*
 * Carries the sensor list that HandlerSensorList builds for a GetSensorsRequest.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

@Keep
data class GetSensorsResponse (
    val sensors: List<SensorInfo>
)
