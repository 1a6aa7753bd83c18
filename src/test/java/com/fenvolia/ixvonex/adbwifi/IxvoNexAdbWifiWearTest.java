package com.fenvolia.ixvonex.adbwifi;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvolia.common.SettingsPrefs;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import adbd.AdbDaemon;
import app.adb.AdbPortKt;

/**
 * An ADB message from the phone sends its grant command to the watch's ADB daemon (the
 * loopback stand-in, found through the app's port setting) and answers the phone with its output.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexAdbWifiWearTest {
    private static final String GRANT = "pm grant com.fenvolia.ixvonex android.permission.WRITE_SECURE_SETTINGS";

    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    @Test
    public void grantCommandReachesTheDaemonAndItsOutputIsAnswered() throws Exception {
        try (AdbDaemon daemon = new AdbDaemon()) {
            SettingsPrefs.setInt(RuntimeEnvironment.getApplication(), AdbPortKt.ADB_PORT_PREFERENCE, daemon.getPort());
            String json = "{\"objectClass\":\"com.fenvolia.ixvonex.adbwifi.IxvoNexAdbWifiDevice\",\"object\":"
                    + "{\"id\":\"adb-1\",\"openNow\":true,\"commandId\":\"adb-1\",\"adbCommand\":\"" + GRANT + "\"}}";
            PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

            waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("adb-1")));
            assertEquals(Collections.singletonList(GRANT), daemon.getCommands());
            String answer = sentTexts().stream().filter(t -> t.contains("adb-1")).findFirst().orElse("");
            assertTrue(answer, answer.contains("\"success\":true") && answer.contains(GRANT));
        }
    }
}
