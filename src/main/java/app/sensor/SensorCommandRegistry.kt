/*
 * Watches the sensors named by a set of commands and passes their readings to a listener, one
 * coroutine per command. Each registerSensors call cancels the previous session's job under a lock
 * and creates a new SupervisorJob as a child of the scope's job. Every command coroutine runs
 * under that supervisor. Event-driven sensors are throttled by the gap since the last emission,
 * and other sensors are sampled at a fixed interval. Sensor errors are reported by notification
 * and log, while cancellation passes through.
 */
package app.sensor

import android.content.Context
import android.hardware.SensorManager.SENSOR_DELAY_NORMAL
import android.util.Log
import ixvonex.app.LazyOrientation
import com.fenvolia.ixvonex.sensors.SensorCommands
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SensorCommandRegistry(
    private val context: Context,
    private val sensorManager: ResilientSensorManager,
    private val coroutineScope: CoroutineScope,
    private val name: String
) {
    private fun logDebug(message: String): Int = Log.d(TAG, "$name: $message")
    private fun logError(message: String): Int = Log.e(TAG, "$name: $message")

    private suspend fun showMonitorError(commandName: String, sensorType: Int, error: String) {
        val errorMsg = "Error monitoring command $commandName with sensor type $sensorType: $error"
        LazyOrientation.showNotification(context, "Sensor Listeners", errorMsg)
        logError(errorMsg)
    }

    interface SensorListener {
        @Throws(IOException::class)
        fun onSensorValues(commandName: String, values: FloatArray)
    }

    /**
     * Holds the current registration session and is replaced on each registerSensors call, so only
     * one session's coroutines run at a time.
     */
    private var job: Job? = null
    private val lock = Any()

    fun registerSensors(
        commands: SensorCommands,
        listener: SensorListener
    ) {
        synchronized(lock) {
            // Cancel existing job if any
            job?.cancel()

            // Create a new job for this registration session
            val currentJob: Job = SupervisorJob(coroutineScope.coroutineContext[Job]).also {
                // Runs when the session ends, including when the next registration cancels it.
                it.invokeOnCompletion { cause ->
                    handleCancellation(cause)
                }
            }
            this.job = currentJob

            for (command in commands) {
                // Keys that do not parse as an integer sensor type are logged and skipped, and the
                // command's value becomes the name given to the listener.
                val sensorType = parseSensorType(command.key) ?: continue
                val commandName = command.value

                val isEvent = sensorManager.isEventDrivenType(sensorType)
                // With no explicit delay, event sensors use 500 ms and others use 3000 ms. A 3000
                // ms delay gives a sampling period of 3,000,000 µs for non-event sensors.
                val delay = command.delay ?: if (isEvent) 500L else 3000L
                val samplingPeriod = if (isEvent) SENSOR_DELAY_NORMAL else (1000 * delay).toInt()

                // Passing currentJob makes each coroutine a child of the supervisor, so one sensor
                // failing does not cancel its siblings, while cancelling the session stops them
                // all.
                coroutineScope.launch(currentJob) {
                    try {
                        val filteredFlow = sensorManager.observeSensor(
                            sensorType = sensorType,
                            samplingPeriodUs = samplingPeriod
                        ).let {
                            if(isEvent) {
                                throttleFlow(it, delay)
                            } else {
                                it.sample(delay)
                            }
                        }
                        filteredFlow
                            .collect { result ->
                                // Get values or throw exception based on result type
                                val values = when (result) {
                                    is ResilientSensorManager.SensorResult.SensorValuesEvent -> result.values
                                    is ResilientSensorManager.SensorResult.TriggerResult -> result.values
                                    is ResilientSensorManager.SensorResult.ErrorResult -> throw result.throwable
                                    else -> null
                                }

                                if (values != null) {
                                    // The listener receives its own copy of the array rather than
                                    // the one held in the result.
                                    listener.onSensorValues(commandName, values.clone())
                                }
                            }
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so that stopping a session is not reported as a
                        // sensor error.
                        if (e is CancellationException) throw e
                        showMonitorError(commandName, sensorType, e.message ?: "Unknown sensor error")
                    }
                }
            }
        }
        logDebug("Registered ${commands.size} sensors.")
    }

    private fun handleCancellation(e: Throwable?) {
        // Logs only when the whole scope has been cancelled, not when a new registration merely
        // replaced the session.
        if (e is CancellationException && !coroutineScope.isActive) {
            logDebug("Sensors unregistered: CoroutineScope was cancelled.")
        }
    }

    private fun parseSensorType(commandName: String): Int? {
        return try {
            commandName.trim().toInt()
        } catch (e: NumberFormatException) {
            Log.e(TAG, "Invalid sensor type: $commandName")
            null
        }
    }

    /**
 * Sólo pasa los valores si ha pasado delayMs desde la última emisión.
 */
private fun <T> throttleFlow(
    source: Flow<T>,
    delayMs: Long
): Flow<T> = flow {
    // Starting at zero lets the first value through. With a 500 ms delay, values at t, t+200 and
    // t+600 emit the first and third.
    var lastEmission = 0L

    source.collect { value ->
        val now = System.currentTimeMillis()
        if (now - lastEmission >= delayMs) {
            lastEmission = now
            emit(value)
        }
    }
}

    companion object {
        private const val TAG = "SensorCommandRegistry"
    }
}
