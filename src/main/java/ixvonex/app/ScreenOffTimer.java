/*
 * Thread started by turnScreenOn. It waits five seconds, then on the main thread removes the
 * overlay view and logs the outcome.
 */
package ixvonex.app;

import android.view.WindowManager;

import com.fenvolia.common.MainThreadHandler;

class ScreenOffTimer extends Thread {
    final WindowManager manager;

    ScreenOffTimer(WindowManager windowManager) {
        this.manager = windowManager;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // An interruption only prints a stack trace; the removal still follows.
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new MainThreadHandler().runOnMainThread(() -> {
            try {
                this.manager.removeView(IxvoNexHelper.getScreenView());
                IxvoNexHelper.logSettings("Success turning off 'turn screen on'");
            } catch (Exception e) {
                IxvoNexHelper.logSettings("Couldn't turn off 'turn screen on': " + e.getMessage());
            } finally {
                // The shared view is cleared even when removal failed, so the next turnScreenOn
                // starts with a new view.
                IxvoNexHelper.setScreenView(null);
            }
        });
    }
}
