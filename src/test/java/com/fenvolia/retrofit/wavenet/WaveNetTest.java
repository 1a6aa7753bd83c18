package com.fenvolia.retrofit.wavenet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.retrofit.Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import loopback.TextToSpeechServer;

/**
 * Cloud text-to-speech (WaveNet) returns the audio the (loopback) service sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveNetTest {
    @Test
    public void synthesizingReturnsTheAudioTheServiceSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TextToSpeechServer server = new TextToSpeechServer();
        try {
            SettingsPrefs.setString(app, Client.PREF_BASE_URL + APIWaveNet.class.getName(), server.url());
            InputSynthesize input = new InputSynthesize("Hello there", new SythesizeVoiceName("en-US-Wavenet-A"), false, AudioEncoding.LINEAR16, null);
            TestObserver<byte[]> audio = new WaveNet(app, "key1").synthesizeToBytes(input).test();
            for (int i = 0; i < 200 && audio.valueCount() == 0 && audio.errorCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            audio.assertNoErrors();
            assertEquals("key=key1", server.lastQuery());
            assertTrue(server.lastAudio().length > 44);
            assertArrayEquals(server.lastAudio(), audio.values().get(0));
        } finally {
            server.stop();
        }
    }
}
