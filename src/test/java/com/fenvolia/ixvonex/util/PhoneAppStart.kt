package com.fenvolia.ixvonex.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the phone app as Tasker would: the Application IxvoNex, then the edit screen the
 * manifest offers for Tasker's "edit event" intent (the Command event's). Prints the screen's
 * visible texts, saves target/screenshots/phone-command-event.png and checks that the screen shows
 * the Command event's settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = IxvoNex::class)
class PhoneAppStart {

    @Test
    fun startsTheAppAndOpensTheCommandEventsEditScreen() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        assertTrue(app is IxvoNex)

        val edit = Intent("net.dinglisch.android.tasker.ACTION_EDIT_EVENT").setPackage(app.packageName)
        val resolved = app.packageManager.queryIntentActivities(edit, 0)
        assertEquals("one Tasker event in the manifest", 1, resolved.size)
        val activityName = resolved[0].activityInfo.name
        println("edit screen: $activityName")

        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activityName) as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass, Intent(edit).setClassName(app, activityName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val decor = activity.window.decorView
        val texts = decor.texts()
        println("visible texts:")
        texts.forEach { println("  $it") }

        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "phone-command-event.png")
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("screenshot: ${out.absolutePath} ${bmp.width}x${bmp.height}")

        assertTrue(texts.containsAll(listOf("Event", "Command Filter", "Case Insensitive", "Exact", "Regex")))
    }

    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
