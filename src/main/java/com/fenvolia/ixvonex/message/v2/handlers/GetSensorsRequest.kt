/*
 * Filters for a sensor list: a null reportingModes admits every mode, and distinctTypes asks for
 * one sensor per type.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

@Keep
class GetSensorsRequest (
    val reportingModes: ReportingModes? = null,
    val distinctTypes: Boolean = true
)
