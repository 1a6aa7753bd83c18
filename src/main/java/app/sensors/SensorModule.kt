/*
 * Builds the sensor-related dependencies: a background coroutine scope, the system SensorManager
 * and a repository wrapping that manager.
 */
package app.sensors

import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SensorModule {

    /**
     * SupervisorJob keeps one failing child from cancelling the others; work runs on the Default
     * dispatcher.
     */
    fun createCoroutineScope():
        CoroutineScope =
        CoroutineScope(
            SupervisorJob() +
                Dispatchers.Default
        )

    fun provideSensorManager(
        app: Application
    ): SensorManager {
        // The cast throws if getSystemService returns null.
        return app.getSystemService(
            Context.SENSOR_SERVICE
        ) as SensorManager
    }

    fun provideSensorRepository(
        sensorManager: SensorManager
    ): SensorRepository =
        SystemSensorRepository(sensorManager)
}
