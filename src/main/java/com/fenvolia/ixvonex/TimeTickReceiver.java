/*
 * Emits the current time on each minute-tick broadcast, seeded with the time at which the receiver
 * was constructed.
 */
package com.fenvolia.ixvonex;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.Date;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineScope;

public final class TimeTickReceiver extends ObservableFlowBroadcastReceiver {
    public TimeTickReceiver(CoroutineScope scope, MutableStateFlow lifecycle) {
        super(scope, new Date(), new IntentFilter(Intent.ACTION_TIME_TICK), lifecycle);
    }

    @Override
    protected Date parseIntent(Intent intent) {
        // The tick intent's contents are ignored; the clock is read at parse time.
        return new Date();
    }
}
