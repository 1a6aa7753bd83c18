package com.fenvolia.ixvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.ixvonex.floating.FloatingIconWear;
import com.fenvolia.ixvonex.floating.StoredFloatingIcon;
import com.fenvolia.ixvonex.floating.StoredFloatingIcons;
import com.fenvolia.ixvonex.sensors.activitylist.SensorListActivity;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import app.sensor.ResilientSensorManager;
import app.sensors.ComposeHost;
import app.sensors.SensorListViewModel;
import dagger.hilt.android.EntryPointAccessors;

/**
 * The watch app starts from its manifest (IxvoNexApp with its Dagger component, the text-tag
 * replacers and the stored floating icons), and when the phone connects the app starts
 * ServiceIxvoNex, which runs in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexAppStartTest {

    @After
    public void tearDown() {
        PeerDevice.clear();
    }

    @Test
    public void phoneConnectingStartsServiceIxvoNexInTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the manifest's application", app instanceof IxvoNexApp);
        assertSame(app, IxvoNexApp.getIxvoNexApp());
        assertEquals("text-tag replacers", 28, IxvoNexApp.getModules().size());
        assertNotNull("stored floating icons restored", IxvoNexApp.getIxvoNexApp().getFloatingIcons());

        // The watch's accelerometer (shake detection listens to it).
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));

        // The phone (re)connects; the listener service sends the watch's state, which starts the
        // background service first.
        PeerDevice.disconnect();
        PeerDevice.connect();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStartedService(app, ServiceIxvoNex.class, 5000);
        assertNotNull("ServiceIxvoNex started", started);

        ServiceIxvoNex service = Robolectric.buildService(ServiceIxvoNex.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("running in the foreground", notification);
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals("IxvoNex", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("foreground1", notification.getChannelId());
        // The service's sensor manager is the component's single instance.
        ResilientSensorManager sensors = EntryPointAccessors.fromApplication(app, ComposeHost.class).getContent();
        assertSame(sensors, service.sensorSource);
    }

    @Test
    public void storedFloatingIconsAreRestoredFromTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        FloatingIconWear icon = new FloatingIconWear();
        icon.setId("icon1");
        icon.setX(25);
        icon.setY(75);
        icon.setText("Hi");
        icon.onCreated(app);

        StoredFloatingIcon stored = new StoredFloatingIcons().getFloatingIcon("icon1");
        assertNotNull(stored);
        assertEquals(Integer.valueOf(25), stored.getIcon().getX());
        assertEquals("Hi", stored.getIcon().getText());
    }

    @Test
    public void sensorListActivityGetsItsViewModelFromTheComponent() {
        SensorListActivity activity = Robolectric.buildActivity(SensorListActivity.class).setup().get();
        SensorListViewModel viewModel = new ViewModelProvider(activity).get(SensorListViewModel.class);
        assertNotNull(viewModel);
    }

    @Test
    public void serviceSendsPowerEventsAndScreenEventsOnlyWhenEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        Robolectric.buildService(ServiceIxvoNex.class).create();
        PeerDevice.clear();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(waitForSent("&POWERCONNECTED&", 5000));
        assertFalse("screen events are off by default", sentTexts().contains("&SCREENOFF&"));

        SettingsPrefs.setBoolean(app, "preference_screen_events", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(waitForSent("&SCREENOFF&", 5000));
    }

    private static java.util.List<String> sentTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (PeerDevice.SentMessage message : PeerDevice.sentMessages()) texts.add(message.getText());
        return texts;
    }

    private static boolean waitForSent(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (sentTexts().contains(text)) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private static Intent nextStartedService(Application app, Class<?> serviceClass, long timeoutMillis) throws InterruptedException {
        ComponentName wanted = new ComponentName(app, serviceClass);
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (wanted.equals(intent.getComponent())) return intent;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return null;
    }
}
