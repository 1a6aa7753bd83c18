/*
 * Countdown timer that, once its whole timeout has elapsed, hands a HideRunnable to the main
 * thread so its icon is hidden through the owning StoredFloatingIcons list; ticks are ignored.
 */
package com.fenvolia.ixvonex.floating;

import android.os.CountDownTimer;

import com.fenvolia.common.MainThreadHandler;

class HideTimer extends CountDownTimer {
    final StoredFloatingIcons storedFloatingIcons;
    final StoredFloatingIcon storedIcon;

    HideTimer(StoredFloatingIcons storedFloatingIcons, long timeOut, long interval, StoredFloatingIcon storedIcon) {
        super(timeOut, interval);
        this.storedFloatingIcons = storedFloatingIcons;
        this.storedIcon = storedIcon;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        new MainThreadHandler().runOnMainThread(new HideRunnable(this));
    }
}
