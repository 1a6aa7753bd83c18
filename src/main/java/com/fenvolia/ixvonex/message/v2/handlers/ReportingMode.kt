package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

// Map Sensor.REPORTING_MODE_* to our own representation
@Keep
enum class ReportingMode { Continuous, OnChange, OneShot, SpecialTrigger, Unknown }
