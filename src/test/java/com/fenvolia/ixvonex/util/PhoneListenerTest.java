package com.fenvolia.ixvonex.util;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * P5: the phone's listener runs the watch's replies as their …Device classes: the answer to a
 * request (the apps list, wrapped in a CommandWithId) is handed to the request waiting for it by
 * its command id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class PhoneListenerTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) if (action.equals(sent.getAction())) found = sent;
        return found;
    }

    @Test
    public void theWatchsAnswerReachesTheRequestWaitingForIt() throws InterruptedException {
        String apps = "{\"objectClass\":\"com.fenvolia.ixvonex.app.ResponseAppsWear\",\"object\":{\"apps\":[{\"name\":\"com.example.mail\",\"label\":\"Mail\"}]}}";
        String reply = "{\"objectClass\":\"com.fenvolia.ixvonex.message.CommandWithIdWear\",\"object\":{\"commandId\":\"req-7\",\"command\":"
                + org.json.JSONObject.quote(apps) + "}}";
        PeerDevice.deliverMessage("/autowearmessage", reply.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> lastBroadcast("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND") != null);

        Intent answer = lastBroadcast("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND");
        assertEquals("req-7", answer.getStringExtra("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND_ID"));
        assertEquals(apps, answer.getStringExtra("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND"));
    }
}
