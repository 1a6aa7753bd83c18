package variables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import org.robolectric.RuntimeEnvironment;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.ixvonex.IxvoNexApp;
import com.fenvolia.ixvonex.accessibility.ServiceAccessibility;
import com.fenvolia.ixvonex.settings.IxvoNexSettingsWear;

import ixvonex.app.IxvoNexAppBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Text tags replaced through the watch app's registry (IxvoNexApp.getModules(), reached by
 * IxvoNexAppBase.replaceVariables as commands and screens do) with the values the device gives.
 */
@RunWith(RobolectricTestRunner.class)
public class VariableReplacersTest {
    private Context context;
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * The registry as the watch app builds it.
     */
    private static AppVariableReplacers registry() {
        return IxvoNexApp.getModules();
    }

    private static Set<String> around(Callable<String> format) throws Exception {
        return new HashSet<>(Arrays.asList(format.call(), format.call()));
    }

    /** Sensor reads refuse the main thread, as on the watch; commands are replaced off it. */
    private Future<String> replaceInBackground(ExecutorService executor, String text) {
        return executor.submit(() -> registry().replace(context, text));
    }

    private void awaitSensorListener() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (sensors.getListeners().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue("a sensor listener registers", !sensors.getListeners().isEmpty());
    }

    @Test
    public void commandTextGetsTheDeviceValues() throws Exception {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        SettingsPrefs.setBoolean(context, IxvoNexSettingsWear.KEEPSCREENON, true);
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ServiceAccessibility service = Robolectric.setupService(ServiceAccessibility.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(context.getPackageName());
        service.onAccessibilityEvent(event);

        Set<String> times = around(() -> android.text.format.DateFormat.getTimeFormat(context).format(new Date()));
        String date = android.text.format.DateFormat.getDateFormat(context).format(new Date());
        String result = IxvoNexAppBase.getInstance2().replaceVariables(
                "<time>|<date>|<battery>|<power>|<screen>|<keepscreenon>|<wifi>|<brightness>|<brightnessmode>|<bluetooth>|<watchmodel>|<lastapppackage>|<lastappname>|<nosuchtag>");

        String[] parts = result.split("\\|");
        assertTrue(parts[0], times.contains(parts[0]));
        assertTrue("24-hour clock: " + parts[0], parts[0].matches("\\d{2}:\\d{2}"));
        assertEquals(date, parts[1]);
        assertEquals(Arrays.asList("37", "on", "off", "on", "on", "120", "automatic", "on", Build.MANUFACTURER + " " + Build.PRODUCT,
                        "com.fenvolia.ixvonex", context.getString(com.fenvolia.ixvonex.R.string.app_name), "<nosuchtag>"),
                Arrays.asList(parts).subList(2, parts.length));
    }

    @Test
    public void valuelessAndUnknownTagsStayAsTheyAre() {
        // No Wi-Fi address here: the replacer gives no value, so the tag stays.
        assertEquals("ip <ipaddress> <Time> <time", registry().replace(context, "ip <ipaddress> <Time> <time"));
    }

    @Test
    public void sensorTagsReadTheNumberedSensorAndSkipZeroReadings() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> result = replaceInBackground(executor, "a=<sensor-1> c=<sensor-99999999999>");
            awaitSensorListener();
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0f, 0f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 9.5f, -1f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
            assertEquals("a=0.0,9.5,-1.0 c=<sensor-99999999999>", result.get(10, TimeUnit.SECONDS));
        } finally {
            executor.shutdownNow();
        }
    }

    @Test
    public void lightSkipsUnreliableReadingsAndTruncates() throws Exception {
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> result = replaceInBackground(executor, "lux <light>");
            awaitSensorListener();
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
                    .setValues(new float[]{500f}).setAccuracy(SensorManager.SENSOR_STATUS_UNRELIABLE).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
                    .setValues(new float[]{72.9f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM).build());
            assertEquals("lux 72", result.get(10, TimeUnit.SECONDS));
        } finally {
            executor.shutdownNow();
        }
    }

    @Test
    public void missingSensorLeavesTheTag() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            assertEquals("steps <steps>", replaceInBackground(executor, "steps <steps>").get(10, TimeUnit.SECONDS));
        } finally {
            executor.shutdownNow();
        }
    }
}
