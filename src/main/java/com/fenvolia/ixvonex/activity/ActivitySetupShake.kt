/*
 * Calibrates shake sensitivity: shows the live shake magnitude and the highest value seen, then
 * saves that maximum as the threshold when the activity is destroyed. The ShakeDetector is created
 * lazily and begins listening on first access in onStart. Its magnitudes arrive through an Rx
 * subscription and reach updateShakeValue, which writes two StateFlows that the Composables
 * collect. While this screen is resumed, the service's own shake handling is switched off and then
 * restored on pause, so shakes during calibration only feed this screen.
 */
package com.fenvolia.ixvonex.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText
import com.fenvolia.ixvonex.service.ServiceIxvoNex
import app.wear.ui.ShakeHintText
import app.rx.BackgroundExecutor
import com.fenvolia.common.Util
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import ixvonex.shake.ShakeDetector
import theme.AppTheme
import ixvonex.app.ServiceStarter

class ActivitySetupShake : ComponentActivity() {

    private var subscription: Disposable? = null

    /**
     * Highest magnitude seen since creation or the last Reset; 0 means none was seen, which
     * onDestroy checks before saving.
     */
    private var maxShake = 0f

    /**
     * Being lazy, the detector is built and started on first use, which is the subscription in
     * onStart.
     */
    val shakeManager by lazy {
        ShakeDetector(this).apply {
            startListening()
        }
    }

    private val currentValueFlow: MutableStateFlow<String> = MutableStateFlow("0")
    /**
     * Starts as plain "0", without the "Max: " prefix, until the first reading above maxShake
     * replaces it.
     */
    private val maxValueFlow: MutableStateFlow<String> = MutableStateFlow(currentValueFlow.value)

    private var decimalFormat = DecimalFormat("0.00")

    /**
     * For example, 1.234f shows "1.23" and, if above maxShake, "Max: 1.23"; a reading equal to the
     * maximum leaves the max text unchanged.
     */
    private fun updateShakeValue(valueFromShakeEvent: Float) {
        currentValueFlow.tryEmit(decimalFormat.format(valueFromShakeEvent))
        if (valueFromShakeEvent > maxShake) {
            maxShake = valueFromShakeEvent
            maxValueFlow.tryEmit("Max: " + decimalFormat.format(valueFromShakeEvent))
        }
        BackgroundExecutor.execute { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on and shows it over the lock screen, so readings stay visible while
        // the watch is shaken.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        setContent {
            AppTheme {
                Scaffold(
                    modifier = Modifier.background(MaterialTheme.colors.background),
                    timeText = { TimeText(timeSource = ShakeHintText()) },
                ) {
                    Column(
                        modifier = Modifier
                            .padding(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 32.dp)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ComposableCurrentValue()
                        ComposableMaxValue()
                        // Reset clears only maxShake, so the shown max text changes at the next
                        // reading above zero.
                        ShakeHintText(onClick = {
                            maxShake = 0f
                        }, text = "Reset")
                    }
                }
            }
        }

        // Starts the background service through ServiceStarter, so it is running for the
        // shake-handling toggles in onPause and onResume.
        startShakeListening()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Nothing is saved unless some shake above zero was seen. saveThreshold then resets the
        // detectors' threshold (ShakeDetector.Companion.getThreshold(), which Kotlin can't reach
        // on the Java class), so they read the new value.
        if (maxShake > 0.0f) {
            shakeManager.saveThreshold(maxShake)
        }
    }

    override fun onPause() {
        super.onPause()

        // Hands shake handling back to the service once this screen is no longer in front.
        ServiceIxvoNex.setShouldHandleShake(true)
    }

    override fun onResume() {
        super.onResume()

        ServiceIxvoNex.setShouldHandleShake(false)
    }

    override fun onStart() {
        super.onStart()

        // Each magnitude updates the display, and stream errors are logged; the Disposable is kept
        // for onStop.
        subscription = shakeManager.observeMagnitude().subscribe(
            { updateShakeValue(it) },
            { Util.logException(it) }
        )
    }

    override fun onStop() {
        super.onStop()

        shakeManager.stopListening()
        // The subscription is null if onStart never ran, and disposing is skipped when it is
        // already disposed.
        if (subscription == null || subscription!!.isDisposed) {
            return
        }

        subscription!!.dispose()
    }

    private fun startShakeListening() {
        ServiceStarter(this).startServiceCompat()
    }

    @Composable
    fun ComposableCurrentValue() {
        // collectAsState recomposes this Text on every new value emitted by updateShakeValue.
        Text(text = currentValueFlow.collectAsState().value)
    }

    @Composable
    fun ComposableMaxValue() {
        Text(text = maxValueFlow.collectAsState().value)
    }
}
