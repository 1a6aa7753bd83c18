package com.fenvolia.common

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import com.fenvolia.common.genericactions.ServiceGenericActions
import com.fenvolia.reactive.ActivityBlankRx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import variables.LocationVariable

/**
 * P15: a permission asked for through a notification (the watch's `<location>` tag without the
 * location permission): the tap runs the request on the blank activity and the grant is seen.
 */
@RunWith(RobolectricTestRunner::class)
class GenericActionRequestPermissionsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return assertNotNull(get()).let { get()!! }
    }

    @Test
    fun theNotificationsTapAsksOnTheBlankActivityTheRunnerAwaitedAndTheGrantHolds() {
        val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        LocationVariable().replaceIn(app, "<location>")
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = waitFor { manager.getNotification("autowearnolocationpermissions".hashCode()) }
        assertEquals("Background Location Permission", notification.extras.getString(Notification.EXTRA_TITLE))

        // the tap: the notification's intent starts the generic-actions service, which runs the action
        notification.contentIntent.send()
        val serviceIntent = shadowOf(app).nextStartedService
        Robolectric.buildService(ServiceGenericActions::class.java, serviceIntent).create().startCommand(0, 1)
        // the action's runner waits for the blank activity the system starts, then asks on it
        val blank = Robolectric.buildActivity(ActivityBlankRx::class.java, waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        val asked = waitFor { shadowOf(blank).lastRequestedPermission }
        assertEquals(location.toList(), asked.requestedPermissions.toList())

        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        blank.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        // the runner has gone on and released its activity; the grant holds for the next check
        waitFor { blank.isFinishing.takeIf { it } }
        assertTrue(Util.hasPermissions(app, *location))
    }
}
