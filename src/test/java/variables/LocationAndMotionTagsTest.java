package variables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The location, orientation and lock-screen tags, with what the Robolectric device reports.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAndMotionTagsTest {
    private Application context;
    private ShadowLocationManager locations;
    private ShadowSensorManager sensors;
    private ExecutorService executor;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        executor = Executors.newSingleThreadExecutor();
    }

    private Future<String> replaceOffMainThread(VariableReplacer replacer, String text) {
        return executor.submit(() -> replacer.replaceIn(context, text));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(what, condition.getAsBoolean());
    }

    private static Location fix(String provider, double latitude, double longitude, float accuracy, Integer satellites) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (satellites != null) {
            Bundle extras = new Bundle();
            extras.putInt("satellites", satellites);
            location.setExtras(extras);
        }
        return location;
    }

    @Test
    public void locationTakesTheFirstSatelliteFixWithinTwentyMetres() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Future<String> result = replaceOffMainThread(new LocationVariable(), "at <location>");
        waitFor(() -> !locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(), "GPS requested");

        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 1.0, 2.0, 50f, 9));
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 3.0, 4.0, 5f, null));
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.5, 13.25, 5f, 7));

        assertEquals("at 52.5,13.25", result.get(10, TimeUnit.SECONDS));
        waitFor(() -> locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(), "GPS released");
    }

    @Test
    public void assistedLocationTakesAnyFreshFixFromTheNetwork() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Future<String> result = replaceOffMainThread(new AssistedLocationVariable(), "<location-assisted>");
        waitFor(() -> !locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty(), "network requested");

        Location stale = fix(LocationManager.NETWORK_PROVIDER, 1.0, 2.0, 800f, null);
        stale.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - TimeUnit.SECONDS.toNanos(60));
        locations.simulateLocation(stale);
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, -33.75, 151.5, 800f, null));

        assertEquals("-33.75,151.5", result.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void locationWithoutPermissionExplainsAndPostsAPermissionNotification() throws Exception {
        assertEquals("No permission to get location. Please enable location for IxvoNex on your Watch/Wear device. Notification created on your watch.",
                new LocationVariable().replaceIn(context, "<location>"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        }, "permission notification posted");
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Background Location Permission", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void orientationAxesComeFromOneRotationReadingInWholeDegrees() throws Exception {
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        AppVariableReplacers replacers = new AppVariableReplacers();
        replacers.add(new OrientationXVariable());
        replacers.add(new OrientationYVariable());
        replacers.add(new OrientationZVariable());
        Future<String> result = executor.submit(() -> replacers.replace(context, "<orientationX>/<orientationY>/<orientationZ>"));
        waitFor(() -> !sensors.getListeners().isEmpty(), "rotation sensor read");
        // Held upright (90° about x, back facing north), then turned 30° clockwise seen from above:
        // the back faces azimuth 30°, level (pitch 0, roll 0).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0.6830127f, -0.1830127f, -0.1830127f, 0.6830127f}).build());
        assertEquals("30/0/0", result.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void lockedScreenFollowsTheKeyguard() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        assertEquals("locked on", new LockedScreenVariable().replaceIn(context, "locked <lockedscreen>"));
        shadowOf(keyguard).setKeyguardLocked(false);
        assertEquals("locked off", new LockedScreenVariable().replaceIn(context, "locked <lockedscreen>"));
    }
}
