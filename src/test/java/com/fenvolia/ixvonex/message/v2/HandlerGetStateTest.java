package com.fenvolia.ixvonex.message.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.fenvolia.ixvonex.message.v2.handlers.GetStateRequest;
import com.google.android.gms.wearable.PeerDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The watch half of GetState: the phone's GetStateRequest, delivered to the watch app's listener,
 * is answered with the watch's own power and battery state.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerGetStateTest {
    @Test
    public void theWatchAnswersWithItsBatteryAndPower() throws Exception {
        PeerDevice.clear();
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        JsonObject request = new JsonObject();
        request.addProperty("id", "g1");
        request.addProperty("type", "REQUEST");
        request.addProperty("payload", "{}");
        request.addProperty("className", GetStateRequest.class.getName());
        PeerDevice.deliverMessage("/autowearmessage", request.toString().getBytes(StandardCharsets.UTF_8));

        JsonObject state = null;
        for (int i = 0; i < 200 && state == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (PeerDevice.SentMessage sent : PeerDevice.sentMessages()) {
                if (sent.getText().contains("\"id\":\"g1\"") && sent.getText().contains("RESPONSE")) {
                    state = JsonParser.parseString(JsonParser.parseString(sent.getText()).getAsJsonObject().get("payload").getAsString()).getAsJsonObject();
                }
            }
            Thread.sleep(25);
        }
        assertNotNull("the watch answers", state);
        assertEquals(42, state.get("batteryLevel").getAsInt());
        assertEquals(true, state.get("powerConnected").getAsBoolean());
        assertEquals(false, state.get("batteryLow").getAsBoolean());
    }
}
