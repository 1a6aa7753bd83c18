package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.fenvolia.ixvonex.activity.ActivityConfigSecureSettings;
import com.fenvolia.ixvonex.activity.ActivityConfigSettings;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The Settings and SecureSettings actions: their edit screens' fields come back in
 * the bundle and blurb and reach the watch; there the objects change the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActionsTest {
    @Test
    @Config(application = IxvoNex.class)
    public void theSettingsSetInTheEditScreensGoToTheWatch() throws Exception {
        phone();
        Intent settings = configure(ActivityConfigSettings.class, Map.of("brightness", "77", "wifi", "2"));
        assertTrue(settings.getStringExtra(BLURB), settings.getStringExtra(BLURB).contains("77") && settings.getStringExtra(BLURB).contains("Disable"));
        fire(settings.getBundleExtra(BUNDLE));
        String sent = sent("IxvoNexSettings");
        assertTrue(sent, sent.contains("\"brightness\":77") && sent.contains("\"wifiCode\":\"2\""));
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));

        PeerDevice.clear();
        Intent secure = configure(ActivityConfigSecureSettings.class, Map.of("key_secure_settings_custom_type", "System",
                "key_secure_settings_custom_setting", "screen_off_timeout", "key_secure_settings_type", "Int", "key_secure_settings_var1", "15000"));
        assertTrue(secure.getStringExtra(BLURB), secure.getStringExtra(BLURB).contains("screen_off_timeout"));
        fire(secure.getBundleExtra(BUNDLE));
        String secureSent = sent("IxvoNexSecureSettings");
        assertTrue(secureSent, secureSent.contains("\"name\":\"screen_off_timeout\"") && secureSent.contains("\"value\":\"15000\""));
        answer(secureSent);
        waitFor(() -> RuntimeEnvironment.getApplication().getPackageName() != null);
    }

    @Test
    public void onTheWatchTheObjectsChangeTheSettings() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        IntentSettings settings = new IntentSettings(app);
        settings.setBrightness("77");
        settings.setOpenSettings(false);
        settings.setOpenNow(true);
        settings.setId2("Settings");
        deliverToWatch(settings);
        waitFor(() -> Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) == 77);
        assertEquals(77, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        IntentSecureSettings secure = new IntentSecureSettings(app);
        secure.setCustomSettingType("System");
        secure.setCustomSettingName("screen_off_timeout");
        secure.setSettingType("Int");
        secure.setCustomValue("15000");
        secure.setOpenNow(true);
        secure.setId2("SecureSettings");
        deliverToWatch(secure);
        waitFor(() -> Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1) == 15000);
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }
}
