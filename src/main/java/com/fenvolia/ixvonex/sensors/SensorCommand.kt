/*
 * Key-value sensor command with an optional delay, marked @Keep so code shrinking leaves it in
 * place.
 */
package com.fenvolia.ixvonex.sensors

import androidx.annotation.Keep

@Keep
data class SensorCommand(val key: String, val value: String, val delay: Long? = null)
