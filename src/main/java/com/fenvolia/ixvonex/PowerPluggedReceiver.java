/*
 * Turns each battery-changed broadcast into whether the device is plugged in, emitting false until
 * the first broadcast is parsed.
 */
package com.fenvolia.ixvonex;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineScope;

public final class PowerPluggedReceiver extends ObservableFlowBroadcastReceiver {
    public PowerPluggedReceiver(CoroutineScope scope, MutableStateFlow lifecycle) {
        super(scope, false, new IntentFilter("android.intent.action.BATTERY_CHANGED"), lifecycle);
    }

    @Override
    protected Boolean parseIntent(Intent intent) {
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Only AC, USB or wireless power counts; a missing extra reads as -1 and, like 0 or any
        // other value, gives false.
        return plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                plugged == BatteryManager.BATTERY_PLUGGED_USB ||
                plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }
}
