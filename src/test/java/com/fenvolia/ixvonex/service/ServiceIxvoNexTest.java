package com.fenvolia.ixvonex.service;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.fenvolia.common.SettingsPrefs;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.nio.charset.StandardCharsets;

/**
 * The background service, fed through Robolectric's SensorManager, sends &SHAKE& (once in
 * three seconds, only with Shake Events on), the off-body sensor's wrist command, and the readings
 * of the sensor commands the phone sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceIxvoNexTest {
    private Context app;
    private ShadowSensorManager sensors;
    private Sensor linearAcceleration;
    private long shakeTime = 1_000_000_000L;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        linearAcceleration = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        sensors.addSensor(linearAcceleration);
        PeerDevice.disconnect();
        PeerDevice.connect();
        shadowOf(Looper.getMainLooper()).idle();
        PeerDevice.clear();
        // The flag is static: a screen another test left resumed would keep it off.
        ServiceIxvoNex.setShouldHandleShake(true);
    }

    /** Two |Y| peaks above the threshold, 400 ms apart. */
    private void shake() {
        for (int i = 0; i < 2; i++) {
            shakeTime += 400_000_000L;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(linearAcceleration)
                    .setValues(new float[]{0, -9f, 0}).setTimestamp(shakeTime).build(), linearAcceleration);
        }
    }

    private long count(String text) {
        return sentTexts().stream().filter(text::equals).count();
    }

    @Test
    public void shakeWristAndSensorCommandsAreSentToThePhone() throws Exception {
        Sensor offBody = ShadowSensor.newInstance(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT);
        shadowOf(offBody).setWakeUpFlag(true);
        sensors.addSensor(offBody);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        ServiceIxvoNex service = Robolectric.buildService(ServiceIxvoNex.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ServiceIxvoNex.class), service.onBind(null));

        shake();
        waitFor(() -> count("&SHAKE&") > 0);
        assertEquals(1, count("&SHAKE&"));
        shake();
        Thread.sleep(200);
        assertEquals("a second shake inside 3 s sends nothing", 1, count("&SHAKE&"));

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(offBody)
                .setValues(new float[]{0f}).setTimestamp(1).build(), offBody);
        waitFor(() -> count("&WATCHOFFWRIST&") > 0);
        assertEquals(1, count("&WATCHOFFWRIST&"));

        // The phone's app action sets a sensor command: light readings, sampled every 100 ms.
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.app.AppDevice\",\"object\":"
                + "{\"id\":\"sensors\",\"openNow\":true,\"sensorSettings\":\"5=light=100\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> registered(light));
        for (int i = 0; i < 40 && !sentTexts().contains("light=:=25.0"); i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
                    .setValues(new float[]{25f}).setTimestamp(i).build(), light);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sentTexts().toString(), sentTexts().contains("light=:=25.0"));
    }

    private boolean registered(Sensor sensor) {
        return sensors.getListeners().stream().anyMatch(listener -> sensors.hasListener(listener, sensor));
    }

    @Test
    public void withShakeEventsOffAShakeSendsNothing() throws Exception {
        SettingsPrefs.setBoolean(app, "preference_shake_events", false);
        Robolectric.buildService(ServiceIxvoNex.class).create();

        shake();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sentTexts().contains("&SHAKE&"));
    }

    @Test
    public void withTheScreenOffAShakeSendsNothingByDefault() throws Exception {
        Robolectric.buildService(ServiceIxvoNex.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        shake();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sentTexts().contains("&SHAKE&"));
    }
}
