/*
 * Declares a host type exposing one ResilientSensorManager through its content property.
 */
package app.sensors

import app.sensor.ResilientSensorManager

interface ComposeHost {
    val content: ResilientSensorManager
}
