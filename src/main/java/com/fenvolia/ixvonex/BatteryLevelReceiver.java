/*
 * Turns each battery-changed broadcast into a whole-number charge percentage, emitting 0 until the
 * first broadcast is parsed.
 */
package com.fenvolia.ixvonex;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineScope;

public final class BatteryLevelReceiver extends ObservableFlowBroadcastReceiver {
    public BatteryLevelReceiver(CoroutineScope scope, MutableStateFlow lifecycle) {
        super(scope, 0, new IntentFilter("android.intent.action.BATTERY_CHANGED"), lifecycle);
    }

    @Override
    protected Integer parseIntent(Intent intent) {
        int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is divided by the scale, multiplied by 100 and truncated toward zero, so level
        // 37 on scale 50 gives 74. If either extra is missing and reads as -1, the result is 50.
        return (currentLevel != -1 && scale != -1)
                ? (int) (((float) currentLevel / (float) scale) * 100.0f)
                : 50; // Default if unavailable
    }
}
