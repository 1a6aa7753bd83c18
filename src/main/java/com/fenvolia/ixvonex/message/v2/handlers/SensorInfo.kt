package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

// DTO for a sensor returned in a sensor list response
@Keep
data class SensorInfo(
    // Basic identity
    val name: String,
    val typeId: Int,
    val typeString: String,
    val vendor: String,
    val reportingMode: ReportingMode,
    // Operational characteristics
    val isWakeUp: Boolean,
    val powerMa: Float,
    val resolution: Float,
    val minDelayMs: Float,
    val maxDelayMs: Float,
    val maxRange: Float,
)
