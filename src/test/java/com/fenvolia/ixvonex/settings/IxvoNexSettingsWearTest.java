package com.fenvolia.ixvonex.settings;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.fenvolia.common.SettingsPrefs;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A settings object from the phone (the data-layer stand-in plays the phone) runs on the watch
 * as IxvoNexSettingsWear: the brightness it carries is written to the system settings and its
 * keep-screen-on action attaches the overlay and stores the setting.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexSettingsWearTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        SettingsPrefs.setBoolean(app, IxvoNexSettingsWear.KEEPSCREENON, false);
        // The keep-screen-on view is one per process; an earlier test's may still be attached to its window manager.
        Field view = IxvoNexSettingsWear.class.getDeclaredField("imageViewKeepScreenOn");
        view.setAccessible(true);
        view.set(null, null);
    }


    @Test
    public void settingsFromThePhoneSetBrightnessAndKeepTheScreenOn() throws Exception {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.settings.IxvoNexSettingsDevice\",\"object\":"
                + "{\"openNow\":true,\"brightness\":77,\"keepScreenOn\":\"Enable\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> IxvoNexSettingsWear.isKeepScreenOnEnabled(app));
        assertEquals(77, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertTrue("keep screen on is stored", IxvoNexSettingsWear.isKeepScreenOnEnabled(app));
    }
}
