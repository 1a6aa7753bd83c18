package com.fenvolia.common8;

import app.dialogs.ProgressDialogHelper;

import android.app.Activity;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.content.IntentSender;

import com.fenvolia.common.Util;

/**
 * Starts the companion-device chooser and dismisses the progress dialog on both outcomes.
 */
class CompanionDeviceCallback extends CompanionDeviceManager.Callback {
    final ProgressDialogHelper dialogHelper;
    final Activity activity;

    CompanionDeviceCallback(ProgressDialogHelper dialogHelper, Activity activity) {
        this.dialogHelper = dialogHelper;
        this.activity = activity;
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public void onDeviceFound(IntentSender chooserLauncher) {
        this.dialogHelper.dismiss();
        try {
            // The chooser's result comes back to the activity's onActivityResult with request code
            // 149, so the two values must match. A send failure is printed and shown to the user.
            this.activity.startIntentSenderForResult(chooserLauncher, 149, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            Util.showMessage(this.activity, e.toString());
        }
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public void onFailure(CharSequence error) {
        // error must be non-null, since toString is called on it.
        Util.showMessage(this.activity, error.toString());
        this.dialogHelper.dismiss();
    }
}
