package com.fenvolia.common.browseforstuff

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.fenvolia.common.ViewIds
import com.fenvolia.common.activity.PickersTest.find
import com.fenvolia.ixvonex.PeerTestSupport.waitFor
import com.fenvolia.ixvonex.util.IxvoNex
import com.fenvolia.reactive.ActivityBlankRx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

/**
 * A caller opens the image selection screen with the images it has (fromPaths, which blocks
 * off the main thread), the screen lists them, and Done hands them back as the caller reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IxvoNex::class)
class ActivitySelectImagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the screen with the paths as fromPaths does, lets the user act on it, taps Done: the images the caller gets. */
    private fun select(vararg paths: String, act: (ActivitySelectImages, RecyclerView) -> Unit): List<String> {
        val result = Executors.newSingleThreadExecutor().submit<SelectedImages?> { ActivitySelectImages.fromPaths(*paths) }
        // the blank activity the call waits for, then the screen it starts for its result
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity.also { started = it } != null }
        val blank = Robolectric.buildActivity(ActivityBlankRx::class.java, started).setup().get()
        waitFor { shadowOf(blank).peekNextStartedActivityForResult() != null }
        val request = shadowOf(blank).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(ActivitySelectImages::class.java, request.intent).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        waitFor { list.adapter != null }
        act(screen, list)

        screen.findViewById<Button>(ViewIds.buttonDone)!!.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(blank).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        waitFor { result.isDone }
        return result.get()!!.map { it.path }
    }

    @Test
    fun theScreenListsTheGivenImagesAndDoneReturnsThem() {
        val images = select("/sdcard/a.png", "/sdcard/b.png") { _, list -> assertEquals(2, list.adapter!!.itemCount) }
        assertEquals(listOf("/sdcard/a.png", "/sdcard/b.png"), images)
    }

    @Test
    fun theMenuItemReplacingTheImagesSaysSo() {
        val images = select("/sdcard/bulb.png", "/sdcard/plug.png") { screen, list ->
            // the screen's options menu, as its action bar builds it
            val menu = PopupMenu(screen, list).menu
            screen.onCreateOptionsMenu(menu)
            screen.onPrepareOptionsMenu(menu)
            val item = menu.findItem(ViewIds.selectAllMenuItem)
            assertTrue(item.isVisible)
            assertEquals("Replace images", item.title.toString())
            val shown = ShadowDialog.getShownDialogs().size
            screen.onOptionsItemSelected(item)
            // the picker's sources, then the web URL the user types
            waitFor { ShadowDialog.getShownDialogs().size > shown }
            val sources = find(ShadowDialog.getShownDialogs()[shown].window!!.decorView, ListView::class.java)!!
            val url = (0 until sources.adapter.count).first { sources.adapter.getItem(it).toString() == "Web URL" }
            sources.performItemClick(sources.adapter.getView(url, null, sources), url, url.toLong())
            waitFor { ShadowDialog.getShownDialogs().size > shown + 1 }
            val input = ShadowDialog.getShownDialogs()[shown + 1] as AlertDialog
            find(input.window!!.decorView, EditText::class.java)!!.setText("https://example.org/fan.png")
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { list.adapter!!.itemCount == 1 }
        }
        assertEquals(listOf("https://example.org/fan.png"), images)
    }
}
