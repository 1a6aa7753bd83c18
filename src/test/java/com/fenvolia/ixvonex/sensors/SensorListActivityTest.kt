package com.fenvolia.ixvonex.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenvolia.ixvonex.sensors.activitylist.SensorListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The sensor list screen lists the watch's sensors and tells how to use one as <sensor-N>. */
@RunWith(RobolectricTestRunner::class)
class SensorListActivityTest {
    @Test
    fun listsTheDevicesSensorsWithTheirIds() {
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val heartRate = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE)
        shadowOf(heartRate).setName("Heart Rate Monitor")
        ReflectionHelpers.setField(heartRate, "mVendor", "Example")
        shadowOf(sensorManager).addSensor(heartRate)

        val activity = Robolectric.buildActivity(SensorListActivity::class.java).setup().get()
        var texts = emptyList<String>()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = texts(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            if ("Heart Rate Monitor" in texts) return@repeat
        }
        assertTrue(texts.toString(), "Heart Rate Monitor" in texts && "ID: ${Sensor.TYPE_HEART_RATE}" in texts)

        // a tap on the sensor tells how to use it in a command
        clickable(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode, "Heart Rate Monitor")!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("Use <sensor-${Sensor.TYPE_HEART_RATE}> in IxvoNex command", ShadowToast.getTextOfLatestToast())
    }

    private fun clickable(n: SemanticsNode, text: String): SemanticsNode? =
        if (n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
        else n.children.firstNotNullOfOrNull { clickable(it, text) }
}

/** The Compose root inside a screen's views. */
internal fun root(v: View): ViewRootForTest? {
    if (v is ViewRootForTest) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
    return null
}

/** A Compose screen's texts, in reading order. */
internal fun texts(n: SemanticsNode): List<String> =
    (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }
