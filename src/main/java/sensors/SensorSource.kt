/*
 * Exposes one Android sensor as an RxJava stream of WristEvent values. The sensor manager, sensor
 * and listener are created lazily. The handler thread and event subject are held in resettable
 * lazies. listen registers the listener to run on the background thread and returns the shared
 * subject. stop quits that thread, completes the subject for current subscribers, resets both
 * lazies and unregisters the listener.
 */
package sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.LazyHandlers
import com.fenvolia.common.SynchronizedLazy
import com.fenvolia.common8.AndroidVersion
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SensorSource @JvmOverloads constructor(
    private val sensorType: Int,
    private val samplingPeriod: Int = SensorManager.SENSOR_DELAY_NORMAL,
    private val wakeUp: Boolean = false,
    private val maxReportLatency: Int? = null
) {

    private val sensorManager by lazy {
        createSensorManager()
    }
    private val sensor by lazy {
        createSensor()
    }
    private val listener by lazy {
        createListener()
    }
    private val handlerThread: SynchronizedLazy<HandlerThread> = LazyHandlers.createLazy {
        createHandlerThread()
    }

    private val eventSubject: SynchronizedLazy<PublishSubject<WristEvent>> = LazyHandlers.createLazy {
        createEventSubject()
    }

    private fun createHandlerThread(): HandlerThread {
        val sensor = sensor
        // The thread is started here so its looper already exists when listen wraps it in a
        // Handler.
        return HandlerThread("Sensor: ${sensor?.name}").apply { start() }
    }

    private fun createListener() = SensorListener()
    private fun createEventSubject() = PublishSubject.create<WristEvent>()

    private fun createSensorManager(): SensorManager =
        BaseApplication.getInstance().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun createSensor(): Sensor? {
        // The overload that takes wakeUp needs Lollipop; on older versions wakeUp has no effect
        // and the default sensor of the type is used.
        return if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
            sensorManager.getDefaultSensor(sensorType, wakeUp)
        else sensorManager.getDefaultSensor(sensorType)
    }

    fun hasSensor() = sensor != null

    fun getSensorType() = sensorType

    private inner class SensorListener : SensorEventListener {
        /**
         * Held so that an accuracy change can re-send the latest reading; before the first
         * onSensorChanged, accuracy changes emit nothing.
         */
        private var lastEvent: SensorEvent? = null

        private fun dispatch(event: SensorEvent) {
            // This runs on the handler thread, so subscribers receive events on that thread unless
            // they switch schedulers.
            eventSubject.value.onNext(WristEvent(event))
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            lastEvent?.let { dispatch(it) }
        }

        override fun onSensorChanged(event: SensorEvent) {
            lastEvent = event
            dispatch(event)
        }
    }

    fun listen(): Observable<WristEvent> {
        val sensor = sensor
        when (sensor) {
            // Callers should check hasSensor first, since a missing sensor makes this throw
            // instead of returning an empty stream.
            null -> throw RuntimeException("Device doesn't have sensor $sensorType")
            else -> {
                // A null latency uses plain registration. Below KITKAT a given latency is
                // dropped.
                val success = maxReportLatency?.let { maxReportLatency ->
                    if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.KITKAT)) {
                        sensorManager.registerListener(listener, sensor, samplingPeriod,
                            Handler(handlerThread.value.looper))
                    } else {
                        sensorManager.registerListener(
                            listener, sensor, samplingPeriod, maxReportLatency,
                            Handler(handlerThread.value.looper))
                    }
                }
                    ?: sensorManager.registerListener(listener, sensor, samplingPeriod,
                        Handler(handlerThread.value.looper))
                // success is only logged; if registration fails, the subject is still returned and
                // simply emits nothing.
                Log.d("DEVTAG", "Registered listener for sensor ${sensor.name} (${sensor.type}): $success")
                return eventSubject.value
            }
        }
    }

    fun stop() {
        val handlerThread = handlerThread.value
        if (handlerThread.isAlive && handlerThread.looper != null) {
            // quitSafely (API 18+) lets messages already queued run first; quit drops them.
            if (AndroidVersion.isSdkAtLeast(18))
                handlerThread.looper.quitSafely()
            else handlerThread.looper.quit()
        }
        this.handlerThread.reset()

        // The subject is completed before reset so the instance current subscribers hold gets
        // onComplete, rather than a newly created one.
        this.eventSubject.value.onComplete()
        this.eventSubject.reset()

        sensorManager.unregisterListener(listener)
    }
}
