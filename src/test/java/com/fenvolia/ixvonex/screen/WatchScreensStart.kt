package com.fenvolia.ixvonex.screen

import android.content.Intent
import android.graphics.Bitmap
import android.os.BatteryManager
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.wearable.PeerDevice
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Opens a watch screen of each of the twelve kinds from a definition the phone sends (through the
 * data-layer stand-in), prints its visible texts and saves target/screenshots/screen-<kind>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-round-watch-xhdpi")
class WatchScreensStart {
    private val definitions = linkedMapOf(
        "Buttons" to "\"assetIds\":[\"a0\",\"b0\"],\"items\":[{\"iconId\":\"a\"},{\"iconId\":\"b\"}]",
        "Confirm" to "\"header\":\"Garage\",\"message\":\"Close the door?\",\"waitTime\":30",
        "Dialog" to "\"message\":\"Lock the car?\",\"confirmMessage\":\"It is open\"",
        "Emoji" to "\"backgroundColor\":\"#303F9F\"",
        "Four" to "\"sections\":[{\"text\":\"Right\"},{\"text\":\"Down\"},{\"text\":\"Left\"},{\"text\":\"Up\"}]",
        "Image" to "\"zoom\":100,\"backgroundImage\":\"photo\",\"assetIds\":[\"singlebackground0\"]",
        "Keyboard" to "\"text\":\"Type a name\"",
        "List" to "\"header\":\"Rooms\",\"items\":[{\"commands\":{\"text\":\"Kitchen\"}},{\"commands\":{\"text\":\"Bedroom\"}}]",
        "Progress" to "\"title\":\"Power\",\"text\":\"<battery>% at <time>\",\"progress\":\"<battery>\",\"min\":\"0\",\"max\":\"100\"",
        "Single" to "\"commands\":{\"text\":\"Hello watch\"},\"backgroundColor\":\"#00695C\"",
        "Text" to "\"title\":\"News\",\"commands\":{\"text\":\"Line one\\nLine two\"}",
        "Voice" to "\"prompt\":\"Say it\",\"nativeMode\":true",
    )

    @Test
    fun opensAScreenOfEachKind() {
        val app = RuntimeEnvironment.getApplication()
        // the battery state the system keeps (sticky), which <battery> reads
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        for ((kind, fields) in definitions) {
            PeerDevice.clear()
            val assets = Regex("\"assetIds\":\\[(.*?)]").find(fields)?.groupValues?.get(1)
                ?.split(",")?.map { it.trim('"') }?.toTypedArray() ?: emptyArray()
            val screen = ScreenDefinitionWearTest.deliverAndOpen(app, kind, fields, *assets)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val decor = screen.window.decorView
            val texts = if (screen is androidx.activity.ComponentActivity) ScreenDefinitionWearTest.composeTexts(screen) else viewTexts(decor)
            println("$kind screen (${screen.javaClass.simpleName}): $texts")
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bmp))
            val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "screen-${kind.lowercase()}.png")
            out.parentFile!!.mkdirs()
            FileOutputStream(out).use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
            println("  screenshot: ${out.path}")
            screen.finish()
        }
    }

    private fun viewTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
