/*
 * Turns Android sensor callbacks into coroutine flows and shares one running registration among
 * all collectors that ask for the same sensor type and sampling period. observeSensor builds a
 * cold callbackFlow through createSensorFlow, turns its failures into error items, and caches the
 * result of shareIn in a concurrent map. Inside that flow, a dedicated handler thread receives
 * callbacks, and the forwarder listeners copy them into the channel as SensorResult values.
 * Closing or cancelling the channel unregisters the listener and stops the thread. One-shot
 * sensors use trigger requests that re-arm after each firing, and every other sensor uses a
 * standard listener.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

class ResilientSensorManager(
    private val sensorManager: SensorManager,
    private val externalScope: CoroutineScope
) {
    /**
     * Used as the close cause when a sensor type is missing or the platform refuses a
     * registration; the catch in observeSensor then turns it into an ErrorResult.
     */
    class SensorException(message: String, cause: Throwable? = null) : Exception(message, cause)
    /**
     * Every item a shared sensor flow can carry: readings, trigger firings, accuracy changes, or a
     * terminal error.
     */
    sealed interface SensorResult {
        /**
         * Equality and hashing compare the values array by content, because a FloatArray's own
         * equals compares identity; two events with the same numbers, sensor, accuracy and
         * timestamp are equal even when their arrays are distinct objects.
         */
        class SensorValuesEvent(val values: FloatArray, val sensor: Sensor, val accuracy: Int, val timestamp: Long) : SensorResult {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SensorValuesEvent) return false

                if (!values.contentEquals(other.values)) return false
                if (sensor != other.sensor) return false
                if (accuracy != other.accuracy) return false
                return timestamp == other.timestamp
            }

            override fun hashCode(): Int {
                // Folds each field in with the usual multiply-by-31 scheme, using contentHashCode
                // so that equal arrays give equal hashes, as equals requires.
                var result = values.contentHashCode()
                result = 31 * result + sensor.hashCode()
                result = 31 * result + accuracy
                result = 31 * result + timestamp.hashCode()
                return result
            }

            override fun toString(): String {
                return "Event(values=${values.contentToString()}, sensor=$sensor, accuracy=$accuracy, timestamp=$timestamp)"
            }
        }
        /**
         * Uses the same content-based equality as SensorValuesEvent, but without an accuracy field
         * because trigger results carry none here.
         */
        class TriggerResult(val values: FloatArray, val sensor: Sensor, val timestamp: Long) : SensorResult {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TriggerResult) return false

                if (!values.contentEquals(other.values)) return false
                if (sensor != other.sensor) return false
                return timestamp == other.timestamp
            }

            override fun hashCode(): Int {
                var result = values.contentHashCode()
                result = 31 * result + sensor.hashCode()
                result = 31 * result + timestamp.hashCode()
                return result
            }

            override fun toString(): String {
                return "Trigger(values=${values.contentToString()}, sensor=$sensor, timestamp=$timestamp)"
            }
        }
        class AccuracyChanged(val sensor: Sensor, val accuracy: Int) : SensorResult {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AccuracyChanged) return false

                if (sensor != other.sensor) return false
                return accuracy == other.accuracy
            }

            override fun hashCode(): Int {
                var result = sensor.hashCode()
                result = 31 * result + accuracy
                return result
            }

            override fun toString(): String {
                return "Accuracy(sensor=$sensor, accuracy=$accuracy)"
            }
        }
        /**
         * Equality falls to the throwable's own equals, so for exceptions that don't override it,
         * two results match only when they wrap the same instance.
         */
        class ErrorResult(val throwable: Throwable) : SensorResult {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ErrorResult) return false
                if (throwable != other.throwable) return false
                return true
            }

            override fun hashCode(): Int {
                return throwable.hashCode()
            }

            override fun toString(): String {
                return "Error(throwable=$throwable)"
            }
        }
    }

    // Forwards continuous sensor events and accuracy changes into the flow's channel
    private class SensorEventForwarder(
        private val collector: ProducerScope<SensorResult>
    ) : SensorEventListener {
        /**
         * A null sensor is ignored. trySend never suspends the callback thread and its result is
         * discarded, so an item that can't be sent is lost.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            sensor?.let {
                collector.trySend(SensorResult.AccuracyChanged(it, accuracy))
            }
        }

        /**
         * The values array is cloned before sending because the framework may reuse the
         * SensorEvent it passes in; without the copy, later readings could overwrite arrays
         * already handed to collectors.
         */
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                collector.trySend(
                    SensorResult.SensorValuesEvent(it.values.clone(), it.sensor, it.accuracy, it.timestamp)
                )
            }
        }
    }

    // Forwards trigger events into the flow's channel
    private class TriggerEventForwarder(
        private val collector: ProducerScope<SensorResult>,
        private val owner: ResilientSensorManager,
        private val sensor: Sensor
    ) : TriggerEventListener() {
        /**
         * Copies the values the same way the standard forwarder does. Only isClosed is checked, so
         * a send that fails on an open but full channel still re-arms the sensor, while a closed
         * channel stops the sensor from being requested again after teardown.
         */
        override fun onTrigger(event: TriggerEvent?) {
            event?.let {
                val result = collector.trySend(
                    SensorResult.TriggerResult(it.values.clone(), it.sensor, it.timestamp)
                )
                // A trigger disarms after firing; re-arm it while the channel is still open
                if (!result.isClosed) {
                    owner.sensorManager.requestTriggerSensor(this, sensor)
                }
            }
        }
    }

    /**
     * Holds one shared flow per key. Entries stay in the map after their collectors leave; the
     * shared flow stops its upstream and later restarts it, so a returning caller reuses the same
     * instance.
     */
    private val flows = ConcurrentHashMap<FlowKey, SharedFlow<SensorResult>>()

    /**
     * One-shot and special-trigger sensors are event-driven: they always use SENSOR_DELAY_NORMAL.
     */
    fun isEventDriven(sensor: Sensor): Boolean {
        // Trigger-style reporting modes have no meaningful sampling rate, which is why
        // observeSensor substitutes SENSOR_DELAY_NORMAL for them.
        return sensor.reportingMode == Sensor.REPORTING_MODE_ONE_SHOT ||
               sensor.reportingMode == Sensor.REPORTING_MODE_SPECIAL_TRIGGER
    }

    /**
     * Returns the wake-up default sensor if there is one, else the non-wake-up default, else null
     * with a warning.
     */
    private fun resolveSensor(type: Int): Sensor? {
        // Prefer the wake-up variant of the sensor
        var sensor: Sensor? = sensorManager.getDefaultSensor(type, true)
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(type)
            if (sensor != null) {
                Log.d(TAG, "Wake-up sensor not found for type $type. Using fallback.")
            }
        } else {
            Log.d(TAG, "Using Wake-up sensor for type $type.")
        }

        if (sensor == null) {
            Log.w(TAG, "Sensor type $type not found.")
        }
        return sensor
    }

    /**
     * listener is null when no sensor resolved or when registration threw before assignment; in
     * that case only the thread is stopped. quitSafely lets messages already due in the looper
     * finish before the thread exits.
     */
    private fun unregisterAndQuit(listener: Any?, sensor: Sensor?, thread: HandlerThread) {
        if (listener != null) {
            when (listener) {
                is SensorEventListener -> {
                    SensorLog.log("Stopping sensor event listener for sensor: ${sensor?.name ?: "Unknown"}")
                    sensorManager.unregisterListener(listener)
                }
                is TriggerEventListener -> {
                    SensorLog.log("Stopping trigger event listener for sensor: ${sensor?.name ?: "Unknown"}")
                    sensorManager.cancelTriggerSensor(listener, sensor)
                }
            }
        }
        thread.quitSafely()
    }

    /**
     * Returns false when no sensor of this type exists, so a missing type takes the standard path
     * and later ends its flow with a not-found error from createSensorFlow.
     */
    fun isEventDrivenType(type: Int): Boolean {
        val sensor = resolveSensor(type) ?: return false
        return isEventDriven(sensor)
    }

    /**
     * The listener is returned even after a failure so that awaitClose can still pass it to
     * unregisterAndQuit. A thrown exception and a false return both close the channel, which ends
     * the flow with that cause.
     */
    private fun registerStandardListener(
        collector: ProducerScope<SensorResult>,
        sensor: Sensor,
        samplingPeriodUs: Int,
        handler: Handler
    ): SensorEventListener {
        val eventListener = SensorEventForwarder(collector)

        val started = try {
            sensorManager.registerListener(
                eventListener,
                sensor,
                samplingPeriodUs,
                handler
            )
        } catch (e: Exception) {
            collector.close(e)
            return eventListener
        }
        SensorLog.log("Started new standard listener for sensor ${sensor.name} with ${samplingPeriodUs} sampling: $started;")
        if (!started) {
            collector.close(SensorException("Failed to register listener for ${sensor.name}"))
        }

        return eventListener
    }

    /**
     * Mirrors registerStandardListener for one-shot sensors: requestTriggerSensor arms a single
     * firing, and the forwarder re-arms it after each event.
     */
    private fun requestTriggerListener(
        collector: ProducerScope<SensorResult>,
        sensor: Sensor,
        handler: Handler
    ): TriggerEventListener {
        val triggerListener = TriggerEventForwarder(collector, this, sensor)

        val started = try {
            sensorManager.requestTriggerSensor(triggerListener, sensor)
        } catch (e: Exception) {
            collector.close(e)
            return triggerListener
        }
        SensorLog.log("Started new trigger listener for sensor ${sensor.name}: $started;")
        if (!started) {
            collector.close(SensorException("Failed to request trigger listener for ${sensor.name}"))
        }
        return triggerListener
    }

    private fun createSensorFlow(
        sensorType: Int,
        samplingPeriodUs: Int
    ): Flow<SensorResult> {
        // Each collection of this cold flow gets its own thread, listener and channel; shareIn
        // keeps at most one such collection running per key at a time.
        return callbackFlow {
            // 1. Setup Handler
            // Sensor callbacks are delivered on a dedicated thread instead of the main thread.
            val handlerThread = HandlerThread("SensorWorker-$sensorType").apply { start() }
            // Ties standard registrations to the new thread's looper, so the platform posts their
            // callbacks there.
            val handler = Handler(handlerThread.looper)

            // 2. Resolve Sensor
            var listener: Any? = null
            // The type is resolved again here, so each upstream start picks up the current default
            // sensor.
            val sensor = resolveSensor(sensorType)

            if (sensor != null) {
                // 3. Start System Registration
                try {
                    // requestTriggerSensor accepts only one-shot sensors; all others go through
                    // registerListener.
                    if (sensor.reportingMode == Sensor.REPORTING_MODE_ONE_SHOT) {
                        listener = requestTriggerListener(this, sensor, handler)
                    } else {
                        listener = registerStandardListener(this, sensor, samplingPeriodUs, handler)
                    }
                } catch (e: Exception) {
                    // Catches anything the helpers did not handle themselves; closing with a cause
                    // ends the flow with that exception, which then reaches the catch in
                    // observeSensor.
                    close(e)
                }
            } else {
                // A missing sensor still reaches awaitClose below, so the handler thread started
                // above is stopped.
                close(SensorException("Sensor type $sensorType not found."))
            }

            // 4. WAIT: Keep channel open. Suspend until cancellation.
            // Runs when either the channel is closed or the collector cancels:
            // Unregister listener
            // Quit thread
            awaitClose {
                // Must run on both teardown paths; without it the listener would stay registered
                // and the worker thread would keep running.
                unregisterAndQuit(listener, sensor, handlerThread)
            }
        }
        // Run the producer (sensor registration) off the main thread
        .flowOn(Dispatchers.Default)
    }

    // Key for sharing flows
    private data class FlowKey(val sensorType: Int, val samplingPeriodUs: Int)

    /**
     * Returns a shared flow of sensor results, shared among consumers with the same (sensorType, samplingPeriodUs).
     * - Standard Sensors: raw continuous data and accuracy changes.
     * - Trigger Sensors: trigger events, always registered with SensorManager.SENSOR_DELAY_NORMAL.
     * Failures are emitted as [SensorResult.ErrorResult].
     *  @param sensorType The hardware type (e.g. Sensor.TYPE_ACCELEROMETER).
     *  @param samplingPeriodUs The sampling period for standard sensors in microseconds). Use
     *  SensorManager.SENSOR_DELAY_NORMAL, SENSOR_DELAY_UI, SENSOR_DELAY_GAME, SENSOR_DELAY_FASTEST.
     */
    fun observeSensor(
        sensorType: Int,
        samplingPeriodUs: Int
    ): Flow<SensorResult> {
        // Event-driven sensors always use SENSOR_DELAY_NORMAL.
        val isEventDriven = isEventDrivenType(sensorType)
        /**
         * Example: a one-shot type requested with SENSOR_DELAY_FASTEST gets SENSOR_DELAY_NORMAL
         * here, while a continuous sensor such as the accelerometer keeps the requested period.
         */
        val effectivePeriod = when {
            isEventDriven -> SensorManager.SENSOR_DELAY_NORMAL
            else -> samplingPeriodUs
        }

        /**
         * The key holds the requested period rather than effectivePeriod, so for an event-driven
         * type each distinct requested value gets its own shared flow.
         */
        val key = FlowKey(sensorType, samplingPeriodUs)

        /**
         * The lock serialises lookups and insertions across callers, so two concurrent calls with
         * the same key receive the same shared instance instead of each starting a registration.
         * Because of catch, a failure ends one upstream run with a single ErrorResult. With replay
         * 1, a subscriber that joins while sharing is active receives the latest item first.
         */
        return synchronized(flows) {
            // Return existing if available.
            return@synchronized flows[key] ?: run {
                // construct the cold Flow once
                val newFlow = createSensorFlow(sensorType, effectivePeriod)
                    .catch { e -> emit(SensorResult.ErrorResult(e)) }

                // share it so the map stores one running upstream per key
                val engine = newFlow.shareIn(
                    scope = externalScope,
                    // Stop the upstream 3 seconds after the last subscriber leaves and drop the replay cache right away.
                    started = SharingStarted.WhileSubscribed(3000L, 0L),
                    replay = 1
                )

                // Register. If another thread beat us, 'raced' is that engine.
                val raced = flows.putIfAbsent(key, engine)
                // return whichever unique instance is in the map, ensuring all threads collect from the same 'engine'
                raced ?: engine
            }
        }
    }

    private companion object {
        /**
         * Log tag for the resolveSensor messages; listener start and stop messages go through
         * SensorLog instead.
         */
        private const val TAG = "ResilientSensorManager"
    }
}
