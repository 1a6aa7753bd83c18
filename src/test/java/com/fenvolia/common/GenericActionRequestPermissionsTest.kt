package com.fenvolia.common

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import com.fenvolia.common.genericactions.ServiceGenericActions
import com.fenvolia.reactive.ActivityBlankRx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import variables.LocationVariable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A permission asked for through a notification (the watch's `<location>` tag without the
 * location permission): the tap runs the request on the blank activity, and once the user grants
 * what it asks, the next `<location>` gives the location and posts no new notice.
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
        LocationVariable().replaceIn(app, "<location>")
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val manager = shadowOf(notifications)
        val notification = waitFor { manager.getNotification("autowearnolocationpermissions".hashCode()) }
        assertEquals("Background Location Permission", notification.extras.getString(Notification.EXTRA_TITLE))

        // the tap: the notification's intent starts the generic-actions service, which runs the action
        notification.contentIntent.send()
        notifications.cancelAll() // the notice is dismissed on touch
        val serviceIntent = shadowOf(app).nextStartedService
        Robolectric.buildService(ServiceGenericActions::class.java, serviceIntent).create().startCommand(0, 1)
        // the action's runner waits for the blank activity the system starts, then asks on it
        val blank = Robolectric.buildActivity(ActivityBlankRx::class.java, waitFor { shadowOf(app).nextStartedActivity }).setup().get()
        val asked = waitFor { shadowOf(blank).lastRequestedPermission }

        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        blank.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // the runner has gone on and released its activity; the next <location> gets a satellite fix
        waitFor { blank.isFinishing.takeIf { it } }
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val next = Executors.newSingleThreadExecutor().submit<String> { LocationVariable().replaceIn(app, "<location>") }
        waitFor { (next.isDone || gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty()).takeIf { it } }
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5; longitude = 13.25; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos(); extras = Bundle().apply { putInt("satellites", 7) }
        })
        assertEquals("52.5,13.25", next.get(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.getNotification("autowearnolocationpermissions".hashCode()))
    }
}
