package com.fenvolia.ixvonex.message.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.android.gms.wearable.PeerDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvolia.ixvonex.message.v2.handlers.GetSensorsRequest;
import com.fenvolia.ixvonex.message.v2.handlers.Ping;
import com.fenvolia.ixvonex.message.v2.handlers.RequestNotify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

/**
 * The phone (played through the data-layer stand-in) sends v2 requests to the watch app's
 * listener service; the handlers the component injects answer on the same path.
 */
@RunWith(RobolectricTestRunner.class)
public class WearMessengerTest {
    private static final String PATH = "/autowearmessage";

    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static byte[] request(String id, String className, String payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("id", id);
        envelope.addProperty("type", "REQUEST");
        envelope.addProperty("payload", payload);
        envelope.addProperty("className", className);
        return envelope.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Waits (idling the main looper) for the watch's RESPONSE envelope with this id. */
    private static JsonObject awaitResponse(String id) throws InterruptedException {
        return awaitResponse(id, 200);
    }

    private static JsonObject awaitResponse(String id, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (PeerDevice.SentMessage sent : PeerDevice.sentMessages()) {
                if (!PATH.equals(sent.getPath()) || !sent.getText().startsWith("{")) continue;
                JsonObject envelope = JsonParser.parseString(sent.getText()).getAsJsonObject();
                if (envelope.has("id") && id.equals(envelope.get("id").getAsString())
                        && "RESPONSE".equals(envelope.get("type").getAsString())) {
                    return envelope;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void pingGetsPongSensorListGetsTheDeviceSensorsAndNotifyPostsANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Test Accelerometer");
        ReflectionHelpers.setField(accelerometer, "mVendor", "Test Vendor");
        shadowOf(sensorManager).addSensor(accelerometer);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Test Light");
        ReflectionHelpers.setField(light, "mVendor", "Test Vendor");
        shadowOf(sensorManager).addSensor(light);

        PeerDevice.deliverMessage(PATH, request("p1", Ping.class.getName(), "{\"message\":\"hello watch\"}"));
        JsonObject pong = awaitResponse("p1");
        assertNotNull("the watch answers the ping", pong);
        assertEquals(PeerDevice.PEER_NODE_ID, PeerDevice.sentMessages().get(PeerDevice.sentMessages().size() - 1).getNodeId());
        assertEquals("hello watch", JsonParser.parseString(pong.get("payload").getAsString()).getAsJsonObject().get("message").getAsString());

        PeerDevice.deliverMessage(PATH, request("s1", GetSensorsRequest.class.getName(), "{\"distinctTypes\":true}"));
        JsonObject sensors = awaitResponse("s1");
        assertNotNull("the watch answers the sensor list request", sensors);
        JsonArray list = JsonParser.parseString(sensors.get("payload").getAsString()).getAsJsonObject().getAsJsonArray("sensors");
        java.util.Map<String, Integer> typesByName = new java.util.TreeMap<>();
        for (JsonElement sensor : list) {
            typesByName.put(sensor.getAsJsonObject().get("name").getAsString(), sensor.getAsJsonObject().get("typeId").getAsInt());
        }
        java.util.Map<String, Integer> expected = new java.util.TreeMap<>();
        expected.put("Test Accelerometer", Sensor.TYPE_ACCELEROMETER);
        expected.put("Test Light", Sensor.TYPE_LIGHT);
        assertEquals(expected, typesByName);

        JsonObject notify = new JsonObject();
        notify.addProperty("id", "n1");
        notify.addProperty("type", "ONE_WAY");
        notify.addProperty("payload", "{\"title\":\"From phone\",\"text\":\"Battery full\"}");
        notify.addProperty("className", RequestNotify.class.getName());
        PeerDevice.deliverMessage(PATH, notify.toString().getBytes(StandardCharsets.UTF_8));
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        for (int i = 0; i < 200 && posted == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
                if ("From phone".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    posted = notification;
                }
            }
            Thread.sleep(25);
        }
        assertNotNull("the notify request posts a notification", posted);
        assertEquals("Battery full", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull("one-way: nothing is answered", awaitResponse("n1", 8));
    }
}
