package com.fenvolia.ixvonex.mainsettings.settings

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenvolia.common.SettingsPrefs
import com.fenvolia.common.permissions.special.PermissionProxyActivity
import com.fenvolia.common.permissions.special.PermissionRequest
import com.fenvolia.ixvonex.mainsettings.launcherapps.ActivityLauncherApps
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
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * The watch's settings screen (the launcher activity, ActivitySettings): the permissions it asks
 * for on start, its toggles and the screens it opens.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitySettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun startSettings(): Activity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, PackageManager.GET_META_DATA)
            .single { it.activityInfo.metaData?.getString("application") in listOf(null, app.javaClass.name) }.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, Intent(launcher).setClassName(app, name)).setup().get()
        idle()
        return activity
    }

    @Test
    fun onStartAsksForTheRuntimePermissionsThroughTheProxy() {
        val activity = startSettings()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PermissionProxyActivity::class.java.name, started.component!!.className)
        @Suppress("DEPRECATION")
        val request = started.getSerializableExtra("request_obj") as PermissionRequest.Standard
        // SDK 35: the Bluetooth connect permission, not the legacy Bluetooth ones
        assertEquals(
            listOf(
                Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.BLUETOOTH_CONNECT
            ),
            request.permissions.toList()
        )
    }

    @Test
    fun aGrantedRequestComesBackFromTheProxyAndTheNextOneIsAskedAfterItsRationale() {
        val activity = startSettings()
        val first = shadowOf(activity).nextStartedActivity
        shadowOf(app).grantPermissions(
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.BLUETOOTH_CONNECT
        )

        // the proxy finds the permissions granted and hands the result back to the settings screen
        val proxy = Robolectric.buildActivity(PermissionProxyActivity::class.java, first).setup().get()
        assertTrue(proxy.isFinishing)

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(PermissionProxyActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val request = next.getSerializableExtra("request_obj") as PermissionRequest.Sequential
        assertEquals("Health Sensors", request.rationaleTitle)
        assertEquals(listOf(Manifest.permission.BODY_SENSORS), request.foreground.toList())
        assertEquals(Manifest.permission.BODY_SENSORS_BACKGROUND, request.background)

        // the rationale dialog closes itself after OK; the proxy waits for the permission's answer
        val sensorsProxy = Robolectric.buildActivity(PermissionProxyActivity::class.java, next).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse("the proxy stays open for the answer", sensorsProxy.isFinishing)
        assertEquals(listOf(Manifest.permission.BODY_SENSORS), shadowOf(sensorsProxy).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun withTheOtherPermissionsGrantedItTellsWhereToGrantTheOverlay() {
        shadowOf(app).grantPermissions(
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BODY_SENSORS, Manifest.permission.BODY_SENSORS_BACKGROUND
        )
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ShadowSettings.setCanDrawOverlays(false)

        val activity = startSettings()

        assertNull("no permission screen", shadowOf(activity).nextStartedActivity)
        val dialog = waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals("Permission Needed", shadowOf(dialog).title)
        assertTrue(shadowOf(dialog).message.toString().contains("IxvoNex > Permissions"))
    }

    @Test
    fun togglingASettingFlipsItsPreferenceAndTheShownState() {
        val activity = startSettings()
        assertTrue(SettingsPrefs.getBooleanOrDefault(app, "preference_shake_events", true))

        clickChipWithText(activity, "Shake Events")

        assertFalse(SettingsPrefs.getBooleanOrDefault(app, "preference_shake_events", true))
        val states = nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.StateDescription) }
        assertEquals("Shake Events off, the other switches off", listOf("Off", "Off", "Off", "Off"), states)
    }

    @Test
    fun launcherAppsOpensTheListOfTheWatchApps() {
        val activity = startSettings()
        shadowOf(activity).nextStartedActivity // the permission proxy

        clickChipWithText(activity, "Launcher Apps")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityLauncherApps::class.java.name, started.component!!.className)
        val launcherApps = Robolectric.buildActivity(ActivityLauncherApps::class.java, started).setup().get()
        idle()
        // one manifest holds both programs, so the phone program's launcher entry is listed as well
        assertTrue(texts(launcherApps).toString(), "IxvoNex" in texts(launcherApps))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** Idles the main looper until [get] gives a value (work may come from background threads). */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) {
            idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return assertNotNull(get()).let { get()!! }
    }

    private fun root(activity: Activity): ViewRootForTest {
        fun find(v: View): ViewRootForTest? {
            if (v is ViewRootForTest) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)!!
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        walk(root(activity).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(activity: Activity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Clicks the chip that holds the text, as a tap on it would. */
    private fun clickChipWithText(activity: Activity, text: String) {
        val owner = root(activity).semanticsOwner
        val chip = owner.rootSemanticsNode.let { merged ->
            val all = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { all += n; n.children.forEach { walk(it) } }
            walk(merged)
            all.first { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            }
        }
        chip.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
