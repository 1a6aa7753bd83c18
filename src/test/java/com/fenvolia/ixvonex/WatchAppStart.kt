package com.fenvolia.ixvonex

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.settings.ActivitySettingsBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Starts the watch app as the launcher would: the application from the manifest, the activity the
 * manifest's MAIN/LAUNCHER intent resolves to, built through Robolectric. Prints the first
 * screen's visible texts, saves target/screenshots/watch-settings.png and checks that the screen
 * lists its settings' titles.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-round-watch-xhdpi")
class WatchAppStart {

    @Test
    fun startsTheLauncherActivityAndShowsTheSettingsList() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // one manifest lists both programs' launcher entries; an entry's meta-data "application" names its program
        val resolved = app.packageManager.queryIntentActivities(launcher, PackageManager.GET_META_DATA)
            .filter { it.activityInfo.metaData?.getString("application") in listOf(null, app.javaClass.name) }
        assertEquals("one launcher activity of the watch app in the manifest", 1, resolved.size)
        val activityName = resolved[0].activityInfo.name
        println("launcher activity: $activityName")

        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activityName) as Class<out Activity>
        val intent = Intent(launcher).setClassName(app, activityName)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        idle()

        val root = findComposeRoot(activity.window.decorView)
        assertNotNull("a Compose screen", root)
        val texts = root!!.semanticsOwner.unmergedRootSemanticsNode.walk().flatMap { it.texts() }
        println("visible texts:")
        texts.forEach { println("  $it") }

        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "watch-settings.png")
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("screenshot: ${out.absolutePath} ${bmp.width}x${bmp.height}")

        // the screen shows its MainSettings' titles, in order
        val settings = (activity as ActivitySettingsBase).createSettingsProvider().getSettings()
        assertEquals(settings.map { it.title.toString() }, texts)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun findComposeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findComposeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun SemanticsNode.walk(out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        out += this; children.forEach { it.walk(out) }; return out
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
}
