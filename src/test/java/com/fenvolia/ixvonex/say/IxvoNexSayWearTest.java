package com.fenvolia.ixvonex.say;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Optional;

/**
 * A say object from the phone (played through the data-layer stand-in) runs on the watch as
 * IxvoNexSayWear: the text is spoken in its language and the phone gets the RxResponse for its
 * command id, an error response when the engine can't start.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexSayWearTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static TextToSpeech deliverSay(String commandId) throws InterruptedException {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.say.IxvoNexSayDevice\",\"object\":{\"id\":\"say\",\"commandId\":\""
                + commandId + "\",\"openNow\":true,\"text\":\"Guten Tag\",\"language\":\"de\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("a speech engine is started", tts);
        return tts;
    }

    private static Optional<String> responseFor(String commandId) {
        return sentTexts().stream().filter(text -> text.contains("RxResponse") && text.contains(commandId)).findFirst();
    }

    @Test
    public void textIsSpokenAndThePhoneGetsTheResponse() throws Exception {
        TextToSpeech tts = deliverSay("say-ok");
        // the engine comes up (the system calls the listener)
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        waitFor(() -> responseFor("say-ok").isPresent());
        assertEquals("Guten Tag", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.GERMAN, shadowOf(tts).getCurrentLanguage());
        assertTrue("the engine is released", shadowOf(tts).isShutdown());
        String response = responseFor("say-ok").orElse("");
        assertTrue("the phone got the response: " + sentTexts(), !response.isEmpty());
        assertTrue("a success: " + response, response.contains("\"success\":true"));
    }

    @Test
    public void engineThatCantStartAnswersWithAnError() throws Exception {
        TextToSpeech tts = deliverSay("say-fail");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);

        waitFor(() -> responseFor("say-fail").isPresent());
        String response = responseFor("say-fail").orElse("");
        assertTrue("the error reaches the phone: " + sentTexts(),
                response.contains("\"success\":false") && response.contains("initialize TTS"));
    }
}
