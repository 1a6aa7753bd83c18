/*
 * Named list type for SensorCommand entries, also kept through shrinking by @Keep.
 */
package com.fenvolia.ixvonex.sensors

import androidx.annotation.Keep

@Keep
class SensorCommands: ArrayList<SensorCommand>()
