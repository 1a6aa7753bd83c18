/*
 * Launches the PendingIntent carried in this activity's launch extras from a worker thread, then
 * closes the activity. onCreate prepares the window on the UI thread, then starts the thread.
 * Depending on two RetryingConnectionCheck results, the thread may first show a progress dialog
 * for two seconds. It then sends the intent through the static runPendingIntent and calls finish.
 */
package com.fenvolia.common8.activity;

import app.dialogs.ProgressDialogHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

import com.fenvolia.common.RetryingConnectionCheck;
import com.fenvolia.common.Strings;
import com.fenvolia.common.Util;

public class ActivityRunIntentWithUnlockedScreen extends Activity {
    /**
     * Static entry point that lets the worker thread in onCreate reach the private send method of
     * the given activity.
     */
    static void runPendingIntent(ActivityRunIntentWithUnlockedScreen activity) {
        activity.sendPendingIntent();
    }

    private void sendPendingIntent() {
        Bundle extras = getIntent().getExtras();

        // With no PendingIntent under this key nothing is sent, and the activity still finishes
        // once the thread returns.
        PendingIntent pendingIntent = extras.getParcelable("com.example.EXTRA_INTENT_TO_RUN");
        if (pendingIntent == null) {
            return;
        }
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is reported to the user as a message instead of being
            // thrown, so the thread goes on to finish.
            Util.showMessage(this, "Error running action: " + e.toString());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.prepareWindow(getWindow());
        final Activity activity = this;
        // The work runs off the UI thread, so the fixed two-second pause below does not block it.
        new Thread() {
            public void run() {
                RetryingConnectionCheck retryingConnectionCheck = new RetryingConnectionCheck(activity);
                // Show a short wait dialog before running the intent when needed
                if (!retryingConnectionCheck.getFlagTwo() && retryingConnectionCheck.isResultTrue()) {
                    // The dialog appears only when getFlagTwo is false and isResultTrue is true,
                    // and it stays up for exactly 2000 ms before it is dismissed.
                    ProgressDialogHelper pdh = ProgressDialogHelper.createProgress(activity, getString(Strings.dialogTitle), getString(Strings.dialogMessage));
                    Util.sleep(2000L);
                    pdh.dismiss();
                }
                ActivityRunIntentWithUnlockedScreen.runPendingIntent(ActivityRunIntentWithUnlockedScreen.this);
                // finish runs after every outcome: sent, skipped for a missing extra, or
                // cancelled.
                finish();
            }
        }.start();
    }
}
