package com.fenvolia.ixvonex.activity;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The shake set-up screen records the strongest shake; when it closes, that is the threshold
 * the service's shake detector uses, and the phone gets SetupShakeDone with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetupShakeTest {

    @Test
    public void strongestShakeBecomesTheThresholdAndThePhoneIsTold() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor linearAcceleration = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        sensors.addSensor(linearAcceleration);
        PeerDevice.disconnect();
        PeerDevice.connect();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(ServiceIxvoNex.class).create();
        PeerDevice.clear();

        // The user shakes at 1.5 (below the default threshold 2.0) and leaves the screen.
        ActivityController<ActivitySetupShake> screen = Robolectric.buildActivity(ActivitySetupShake.class).setup();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(linearAcceleration)
                .setValues(new float[]{0, 1.5f, 0}).setTimestamp(1_000_000_000L).build(), linearAcceleration);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> sentTexts().stream().anyMatch(text -> text.contains("SetupShakeDone")));
        assertTrue(sentTexts().toString(), sentTexts().stream().anyMatch(text ->
                text.contains("SetupShakeDone") && text.contains("1.5")));

        // A shake at 1.8 now counts.
        for (long time = 5_000_000_000L; time <= 5_400_000_000L; time += 400_000_000L) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(linearAcceleration)
                    .setValues(new float[]{0, -1.8f, 0}).setTimestamp(time).build(), linearAcceleration);
        }
        waitFor(() -> sentTexts().contains("&SHAKE&"));
        assertTrue(sentTexts().toString(), sentTexts().contains("&SHAKE&"));
    }
}
