/*
 * Runs for the Cancel choice of the screen options dialog and does nothing, so the screen list and
 * rows stay unchanged.
 */
package com.fenvolia.ixvonex.activity;

class CancelScreenRunnable implements Runnable {
    final ScreenOptionsClickListener listener;

    CancelScreenRunnable(ScreenOptionsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
