package com.fenvolia.ixvonex.securesettings;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A secure-settings object from the phone changes the setting it names, answers the phone,
 * and from then on each change of that setting reaches the phone as prefix=:=value.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexSecureSettingsWearTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    @Test
    public void appliedSettingIsChangedAndItsLaterChangesAreSentWithThePrefix() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.securesettings.IxvoNexSecureSettingsDevice\",\"object\":"
                + "{\"id\":\"secure-1\",\"openNow\":true,\"commandId\":\"ss-1\",\"monitorPrefix\":\"timeout\",\"secureSettings\":[{\"settingType\":\"Int\","
                + "\"name\":\"screen_off_timeout\",\"customSettingType\":\"System\",\"value\":\"15000\"}]}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        Map<?, ?> observers = (Map<?, ?>) SettingObserverRegistry.getObservers().getValue();
        waitFor(() -> !observers.isEmpty() && sentTexts().stream().anyMatch(t -> t.contains("ss-1")));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertTrue(sentTexts().toString(), sentTexts().stream().anyMatch(t -> t.contains("ss-1")));

        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        waitFor(() -> sentTexts().contains("timeout=:=30000"));
        assertTrue(sentTexts().toString(), sentTexts().contains("timeout=:=30000"));
    }

    @Test
    public void aNumberSettingGivenTextIsLeftAsItWasAndTheAnswerSaysWhy() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.securesettings.IxvoNexSecureSettingsDevice\",\"object\":"
                + "{\"id\":\"secure-2\",\"openNow\":true,\"commandId\":\"ss-2\",\"secureSettings\":[{\"settingType\":\"Int\","
                + "\"name\":\"screen_off_timeout\",\"customSettingType\":\"System\",\"value\":\"15 s\"}]}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("ss-2")));
        String answer = sentTexts().stream().filter(t -> t.contains("ss-2")).findFirst().orElse("");
        assertTrue(answer, answer.contains("Not a number"));
        assertEquals(45000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void settingsRequestIsAnsweredWithTheSettingsCurrentValue() throws Exception {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.securesettings.RequestSettings\",\"object\":{\"commandId\":\"rs-1\","
                + "\"onlySetting\":{\"type\":\"System\",\"setting\":{\"name\":\"screen_off_timeout\"}}}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("rs-1")));
        String answer = sentTexts().stream().filter(t -> t.contains("rs-1")).findFirst().orElse("");
        assertTrue(answer, answer.contains("ResponseSettings") && answer.contains("45000"));
    }
}
