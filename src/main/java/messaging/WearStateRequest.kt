package messaging

import helpers.WatchCapabilitiesProvider

/**
 * Asks the watch whether it has the sensor the Wear State condition's wrist state needs.
 * execute blocks until the watch answers, so it runs off the main thread.
 */
class WearStateRequest private constructor() {
    class Result(private val sensorAvailable: Boolean) {
        fun hasSensor() = sensorAvailable
    }

    fun execute(): Result = Result(WatchCapabilitiesProvider.getCapabilities().blockingGet().supportsWristDetection())

    companion object {
        @JvmStatic
        fun create() = WearStateRequest()
    }
}
