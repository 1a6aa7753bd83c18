package watch

import android.hardware.Sensor
import com.fenvolia.ixvonex.message.v2.handlers.GetSensorsResponse

/**
 * What the connected watch can do, from the sensors it reports.
 */
class WatchCapabilities(private val sensors: GetSensorsResponse) {
    /**
     * Whether the watch can tell when it's put on or taken off the wrist (off-body sensor).
     */
    fun supportsWristDetection(): Boolean =
        sensors.sensors.any { it.typeId == Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT }
}
