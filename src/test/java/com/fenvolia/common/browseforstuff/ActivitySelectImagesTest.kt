package com.fenvolia.common.browseforstuff

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.fenvolia.common.ViewIds
import com.fenvolia.ixvonex.PeerTestSupport.waitFor
import com.fenvolia.ixvonex.util.IxvoNex
import com.fenvolia.reactive.ActivityBlankRx
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * P10: a caller opens the image selection screen with the images it has (fromPaths, which blocks
 * off the main thread), the screen lists them, and Done hands them back as the caller reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IxvoNex::class)
class ActivitySelectImagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theScreenListsTheGivenImagesAndDoneReturnsThem() {
        val result = Executors.newSingleThreadExecutor().submit<SelectedImages?> {
            ActivitySelectImages.fromPaths("/sdcard/a.png", "/sdcard/b.png")
        }
        // the blank activity the call waits for, then the screen it starts for its result
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity.also { started = it } != null }
        val blank = Robolectric.buildActivity(ActivityBlankRx::class.java, started).setup().get()
        waitFor { shadowOf(blank).peekNextStartedActivityForResult() != null }
        val request = shadowOf(blank).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(ActivitySelectImages::class.java, request.intent).setup().get()

        val list = screen.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        waitFor { list.adapter != null }
        assertEquals(2, list.adapter!!.itemCount)

        screen.findViewById<Button>(ViewIds.buttonDone)!!.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(blank).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)

        waitFor { result.isDone }
        val images = result.get()!!
        assertEquals(listOf("/sdcard/a.png", "/sdcard/b.png"), images.map { it.path })
    }
}
