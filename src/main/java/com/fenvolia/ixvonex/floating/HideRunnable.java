/*
 * Runnable that hides the timer's icon through the StoredFloatingIcons list the timer holds.
 */
package com.fenvolia.ixvonex.floating;

class HideRunnable implements Runnable {
    final HideTimer timer;

    HideRunnable(HideTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.storedFloatingIcons.hide(timer.storedIcon);
    }
}
