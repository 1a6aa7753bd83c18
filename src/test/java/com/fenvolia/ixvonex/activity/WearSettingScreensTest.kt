package com.fenvolia.ixvonex.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.fenvolia.ixvonex.IxvoNexApp
import com.fenvolia.ixvonex.sensors.root
import com.fenvolia.ixvonex.sensors.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The watch's setting screens for ADB over Wi-Fi, input and keyboard, started in the watch app as
 * the manifest declares them: each shows its setting's name and the watch settings text.
 */
@RunWith(RobolectricTestRunner::class)
class WearSettingScreensTest {

    @Test
    fun eachScreenShowsItsSettingNameAndText() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(IxvoNexApp::class.java, app.javaClass)
        val screens = mapOf("ActivityWearAdbWifi" to "ADB Wifi", "ActivityWearInput" to "input", "ActivityWearKeyboard" to "keyboard")
        for ((screen, name) in screens) {
            val intent = Intent().setClassName(app, "com.fenvolia.ixvonex.activity.$screen")
            val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val texts = texts(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            assertEquals(listOf(name, "Watch Settings"), texts)
        }
    }
}
