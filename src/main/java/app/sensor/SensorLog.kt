package app.sensor

import android.util.Log

/**
 * The sensor manager's log of listeners started and stopped.
 */
object SensorLog {
    private const val TAG = "SensorLog"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
