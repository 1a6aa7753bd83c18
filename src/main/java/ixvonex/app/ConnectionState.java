package ixvonex.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.fenvolia.ixvonex.message.MessageListenerService;

/**
 * The watch's current state as the phone is told it: screen, power, battery, and whether the
 * phone is connected.
 */
public abstract class ConnectionState {
    private static final int BATTERY_LOW_PERCENT = 15;

    private static Context context() {
        return IxvoNexAppBase.getInstance2();
    }

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * The last battery broadcast, which the system keeps (sticky).
     */
    private static Intent batteryStatus() {
        return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isPowerConnected() {
        Intent status = batteryStatus();
        return status != null && status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * Percent 0..100, or -1 when unknown.
     */
    public static int getBatteryLevel() {
        Intent status = batteryStatus();
        if (status == null) return -1;
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) return -1;
        return level * 100 / scale;
    }

    /**
     * As the system says (low battery state), else at or below 15 %.
     */
    public static boolean isBatteryLow() {
        Intent status = batteryStatus();
        if (status == null) return false;
        if (status.hasExtra(BatteryManager.EXTRA_BATTERY_LOW)) {
            return status.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);
        }
        int level = getBatteryLevel();
        return level >= 0 && level <= BATTERY_LOW_PERCENT;
    }

    /**
     * Whether the phone is connected, as the listener service last saw it.
     */
    public static boolean isConnected() {
        return MessageListenerService.isWearConnected(context());
    }

    public static boolean isWatchConnected() {
        return isConnected();
    }

    public static boolean isUsingBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
