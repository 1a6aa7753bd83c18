package com.fenvolia.ixvonex.message;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.google.android.gms.wearable.PeerDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvolia.ixvonex.notificationlistener.ServiceNotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

import ixvonex.app.IxvoNexHelper;
import logs.LogStore;

import java.nio.charset.StandardCharsets;

/**
 * Requests the phone sends the watch (played through the data-layer stand-in) are answered
 * through the watch's own send path; the phone gets the answer object with the request's command id.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsWearTest {
    private ServiceController<ServiceNotificationListener> listener;

    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    @After
    public void tearDown() {
        if (listener != null) listener.get().onListenerDisconnected();
    }

    private static void deliver(String objectClass, String objectJson) {
        String json = "{\"objectClass\":\"" + objectClass + "\",\"object\":" + objectJson + "}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first message the phone got with this object class, or null. */
    private static JsonObject sentObject(String objectClass) {
        for (String text : sentTexts()) {
            if (!text.startsWith("{")) continue;
            JsonObject container = JsonParser.parseString(text).getAsJsonObject();
            if (objectClass.equals(container.get("objectClass").getAsString()))
                return container.getAsJsonObject("object");
        }
        return null;
    }

    /** The answer wrapped in the CommandWithId the watch sends back, checked against the request id. */
    private static JsonObject answerInCommandWithId(String commandId, String answerClass) throws InterruptedException {
        waitFor(() -> sentObject(CommandWithId.class.getName()) != null);
        JsonObject commandWithId = sentObject(CommandWithId.class.getName());
        assertNotNull(sentTexts().toString(), commandWithId);
        assertEquals(commandId, commandWithId.get("commandId").getAsString());
        JsonObject answer = JsonParser.parseString(commandWithId.get("command").getAsString()).getAsJsonObject();
        assertEquals(answerClass, answer.get("objectClass").getAsString());
        return answer.getAsJsonObject("object");
    }

    @Test
    public void notificationListenerStatusIsAnsweredWithTheListenersState() throws Exception {
        listener = Robolectric.buildService(ServiceNotificationListener.class).create();
        listener.get().onListenerConnected();

        deliver("com.fenvolia.ixvonex.notificationlistener.RequestNotificationListenerStatusDevice", "{\"commandId\":\"nls-1\"}");

        JsonObject status = answerInCommandWithId("nls-1",
                "com.fenvolia.ixvonex.notificationlistener.ResponseNotificationListenerStatus");
        assertTrue(status.toString(), status.get("enabled").getAsBoolean());
    }

    @Test
    public void sensorsRequestIsAnsweredWithWhichSensorsTheWatchHas() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor offBodySensor = ShadowSensor.newInstance(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);
        shadowOf(offBodySensor).setWakeUpFlag(true);
        shadowOf(sensorManager).addSensor(offBodySensor);

        deliver("com.fenvolia.ixvonex.sensors.RequestSensorsDevice", "{\"commandId\":\"sensors-1\"}");

        JsonArray sensors = answerInCommandWithId("sensors-1", "com.fenvolia.ixvonex.sensors.ResponseSensors")
                .getAsJsonArray("sensors");
        assertEquals(sensors.toString(), 2, sensors.size());
        JsonObject offBody = sensors.get(0).getAsJsonObject();
        assertEquals(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT, offBody.get("number").getAsInt());
        assertTrue(sensors.toString(), offBody.get("available").getAsBoolean());
        JsonObject wristTilt = sensors.get(1).getAsJsonObject();
        assertEquals(Sensor.TYPE_WRIST_TILT_GESTURE, wristTilt.get("number").getAsInt());
        assertFalse(sensors.toString(), wristTilt.get("available").getAsBoolean());
    }

    @Test
    public void wearElementsRequestListsTheStoredObjectsOfThatType() throws Exception {
        deliver("com.fenvolia.ixvonex.notification.MessageNotificationDevice",
                "{\"id\":\"stored-note\",\"notificationInfo\":{\"id\":\"stored-note\",\"title\":\"Kept\"}}");

        deliver("com.fenvolia.ixvonex.message.RequestWearElements", "{\"elementType\":\"notification\"}");

        waitFor(() -> sentObject(WearElementsList.class.getName()) != null);
        JsonObject list = sentObject(WearElementsList.class.getName());
        assertNotNull(sentTexts().toString(), list);
        JsonArray elements = list.getAsJsonArray("elements");
        assertEquals(elements.toString(), 1, elements.size());
        JsonObject element = elements.get(0).getAsJsonObject();
        assertEquals("com.fenvolia.ixvonex.notification.MessageNotificationWear", element.get("type").getAsString());
        assertEquals("stored-note", JsonParser.parseString(element.get("json").getAsString()).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void appsRequestIsAnsweredWithTheInstalledApps() throws Exception {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "org.example.weather";
        weather.applicationInfo = new ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        weather.applicationInfo.nonLocalizedLabel = "Weather";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);

        deliver("com.fenvolia.ixvonex.app.RequestAppsDevice", "{\"commandId\":\"apps-1\"}");

        JsonArray apps = answerInCommandWithId("apps-1", "com.fenvolia.ixvonex.app.ResponseApps").getAsJsonArray("apps");
        JsonObject found = null;
        for (JsonElement app : apps) {
            if ("org.example.weather".equals(app.getAsJsonObject().get("name").getAsString())) found = app.getAsJsonObject();
        }
        assertNotNull(apps.toString(), found);
        assertEquals("Weather", found.get("label").getAsString());
    }

    @Test
    public void logsRequestIsAnsweredWithTheLogAndAClearRequestWipesIt() throws Exception {
        // The app clears its log once per version, on a background thread at start: let that pass first.
        Context app = RuntimeEnvironment.getApplication();
        String clearedOnStart = "runonce_LogClearOnNewVersion" + Util.getAppVersion(app);
        waitFor(() -> SettingsPrefs.getBooleanOrDefault(app, clearedOnStart, false));
        Thread.sleep(100);
        IxvoNexHelper.logAppAction("Opened the weather app");

        deliver("com.fenvolia.ixvonex.message.RequestLogsDevice", "{\"commandId\":\"logs-1\"}");

        JsonArray logs = answerInCommandWithId("logs-1", IxvoNexLogs.class.getName()).getAsJsonArray("logs");
        JsonObject found = null;
        for (JsonElement log : logs) {
            if ("Opened the weather app".equals(log.getAsJsonObject().get("text").getAsString())) found = log.getAsJsonObject();
        }
        assertNotNull(logs.toString(), found);
        assertEquals("App Action", found.get("category").getAsString());

        PeerDevice.clear();
        deliver("com.fenvolia.ixvonex.message.RequestLogsDevice", "{\"commandId\":\"logs-2\",\"clear\":true}");
        waitFor(() -> LogStore.getEntries(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(LogStore.getEntries(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue("a clear request gets no answer", sentTexts().isEmpty());
    }
}
