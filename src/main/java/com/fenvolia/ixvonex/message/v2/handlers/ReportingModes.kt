/*
 * A named list of the reporting modes that a sensor request admits.
 */
package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

@Keep
class ReportingModes : ArrayList<ReportingMode>()
