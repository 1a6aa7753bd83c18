/*
 * Decides whether a motion event completes a shake. A first Y peak at or above the service
 * threshold opens a window, and a second peak more than 100 and less than 1000 units later counts
 * as a shake. A one-second CountDownTimer clears a first peak that gets no partner. A counted
 * shake is reported only while a watch is connected without Bluetooth, and no more than once in
 * any three seconds for each place key.
 */
package ixvonex.shake;

import ixvonex.app.ConnectionState;
import ixvonex.app.IxvoNexHelper;

import sensors.WristEvent;

import android.content.Context;
import android.os.CountDownTimer;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;

import java.util.Date;
import java.util.HashMap;

public class ShakeTracker {
    private final Context context;
    /**
     * Scaled time of the pending first peak, or null while waiting for one. The timer, cancelTimer
     * and a completed shake clear it.
     */
    private Long firstPeakTime = null;
    private CountDownTimer resetTimer = new CountDownTimer(1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            IxvoNexHelper.logShake("Reset shake");
            ShakeTracker.this.firstPeakTime = null;
        }
    };
    /**
     * Last wall-clock emit time in ms for each place key.
     */
    private HashMap lastFiredTimes = new HashMap();

    public ShakeTracker(Context context) {
        this.context = context;
    }

    /**
     * The service's cached "setupshakevalue", which saveShakeValue refreshes.
     */
    public static Float getThreshold(Context context) {
        return ServiceIxvoNex.getShakeValue(context);
    }

    private void cancelTimer(CountDownTimer resetTimer) {
        this.firstPeakTime = null;
        resetTimer.cancel();
    }

    public static float absY(WristEvent event) {
        return Math.abs(event.getValues()[1]);
    }

    public boolean detectShake(WristEvent event) {
        float absY = ShakeTracker.absY(event);
        if (absY >= ShakeTracker.getThreshold(context)) {
            // Scales the timestamp down by 1,000,000 so it matches the units of the 100 and 1000
            // limits below.
            long currentTime = event.getTimestamp() / 1000000;
            // This is the first peak after a "no peak" state (i.e. a shake, peak, no shake, peak case)
            if (firstPeakTime == null) {
                firstPeakTime = currentTime;
                IxvoNexHelper.logShake("First: " + absY + " - " + firstPeakTime);
                resetTimer.start();
            } else {
                long peakDiff = currentTime - firstPeakTime;
                IxvoNexHelper.logShake("Difference: " + peakDiff);
                // Example: with a first peak at 5000, a second at 5400 (diff 400) is a shake; at
                // 5050 (diff 50) the timer restarts and the first peak stays; at 6200 (diff 1200)
                // both are dropped. A diff of exactly 100 or 1000 takes the too-fast branch.
                if (peakDiff > 100 && peakDiff < 1000) {
                    cancelTimer(resetTimer);
                    IxvoNexHelper.logShake("Second: " + absY);
                    firstPeakTime = null;
                    return shouldEmitShake("&SHAKE&", absY);
                } else if (peakDiff > 1000) {
                    // A late second peak clears the first one instead of replacing it, so two new
                    // peaks are needed to count a shake.
                    cancelTimer(resetTimer);
                    IxvoNexHelper.logShake("Too slow Second: " + absY);
                } else {
                    resetTimer.start();
                    IxvoNexHelper.logShake("Too fast Second: " + absY);
                }
            }
        }
        return false;
    }

    public boolean shouldEmitShake(String place, float currentPeak) {
        boolean watchConnected = ConnectionState.isWatchConnected();
        boolean usingBluetooth = ConnectionState.isUsingBluetooth();
        boolean isGlasses = watchConnected && !usingBluetooth;
        long now = new Date().getTime();
        Long lastFired = (Long)lastFiredTimes.get(place);
        // Passes when this place has never fired or more than 3000 ms have passed: with a last
        // time of 10,000, a now of 13,000 is rejected and 13,001 is accepted.
        boolean secondPassedSinceLast = lastFired == null || now - 3000 > lastFired;
        if (isGlasses && secondPassedSinceLast) {
            // The time is recorded only when an emit is allowed, so blocked shakes do not lengthen
            // the wait.
            lastFiredTimes.put(place, now);
            return true;
        }
        return false;
    }
}
