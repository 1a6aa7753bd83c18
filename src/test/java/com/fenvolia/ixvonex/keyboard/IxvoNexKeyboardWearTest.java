package com.fenvolia.ixvonex.keyboard;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** A keyboard message from the phone is answered with an empty, successful response. */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexKeyboardWearTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    @Test
    public void keyboardMessageIsAnswered() throws Exception {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.keyboard.IxvoNexKeyboardDevice\",\"object\":"
                + "{\"id\":\"kb-1\",\"openNow\":true,\"commandId\":\"kb-1\",\"command\":\"a\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("kb-1")));
        String answer = sentTexts().stream().filter(t -> t.contains("kb-1")).findFirst().orElse("");
        assertTrue(answer, answer.contains("RxResponse") && answer.contains("\"success\":true"));
    }
}
