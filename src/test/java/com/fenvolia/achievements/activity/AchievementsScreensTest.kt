package com.fenvolia.achievements.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The built Play Games screens open from the manifest on their signed-out path (the Play Games
 * stand-in signs nobody in): they stay open without a result and show no leaderboard, also after the
 * sign-in they begin again 3 seconds later; the cloud saves sign-in screen closes at once, signed out.
 */
@RunWith(RobolectricTestRunner::class)
class AchievementsScreensTest {
    @Test
    fun eachScreenOpensSignedOutWithoutAResultOrALeaderboard() {
        val app = RuntimeEnvironment.getApplication()
        for (screen in listOf(ActivitySignIn::class.java, ActivityLeaderboards::class.java)) {
            val intent = Intent(app, screen)
            assertNotNull(screen.simpleName, app.packageManager.resolveActivity(intent, 0))
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            repeat(2) {
                assertFalse(screen.simpleName, activity.getGameClient().apiClient.isConnected)
                assertFalse(screen.simpleName, activity.isFinishing)
                assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
                assertNull(shadowOf(activity).nextStartedActivity)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            }
        }
    }

    @Test
    fun theCloudSavesSignInClosesSignedOut() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ActivitySignInCloudSaves::class.java)
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(ActivitySignInCloudSaves::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
