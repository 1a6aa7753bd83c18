package com.fenvolia.ixvonex.floating;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import floatingview.IconView;
import ixvonex.app.IxvoNexHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * An icon object from the phone adds an overlay window with its text; a tap sends its
 * command, its timeout hides it and its close command removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingIconWearTest {
    private IconView shownIcon() {
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windowManager())).getViews()) {
            if (view instanceof IconView) return (IconView) view;
        }
        return null;
    }

    private static WindowManager windowManager() {
        return (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    @Before
    public void setUp() {
        PeerDevice.clear();
        ShadowSettings.setCanDrawOverlays(true);
        // the watch has an accelerometer (the service listens for shakes once the phone is connected)
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the system runs the app's background service and binds to it
        ServiceIxvoNex service = Robolectric.setupService(ServiceIxvoNex.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ServiceIxvoNex.class), service.onBind(null));
    }

    @Test
    public void iconIsShownTappedHiddenByTimeoutAndClosed() throws Exception {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.floating.FloatingIconDevice\",\"object\":{"
                + "\"id\":\"bell\",\"openNow\":true,\"x\":50,\"y\":50,\"width\":40,\"height\":40,\"text\":\"Doorbell\","
                + "\"timeOut\":5,\"commandToClose\":\"close bell\",\"commands\":{\"singleTap\":\"open door\"}}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> shownIcon() != null);
        IconView icon = shownIcon();
        assertNotNull("an overlay window is added", icon);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) icon.getLayoutParams()).type);
        assertEquals("Doorbell", icon.getText().getText().toString());

        long down = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> sentTexts().contains("open door"));
        assertTrue(sentTexts().toString(), sentTexts().contains("open door"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("hidden after its timeout", 0, icon.getLayoutParams().width);

        IxvoNexHelper.sendCommand(RuntimeEnvironment.getApplication(), "close bell", false, false, false);
        waitFor(() -> shownIcon() == null);
        assertEquals("removed by its close command", null, shownIcon());
    }
}
