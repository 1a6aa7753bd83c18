/*
 * Handles the hub's answer to a license check. It stores the answer in settings, and on a positive
 * answer it notifies listeners through EventBus and a local broadcast. isLicensed reads the stored
 * flag, so it reflects the latest response received and is false before any response arrives.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvolia.common.SettingsPrefs;

import org.greenrobot.eventbus.EventBus;

public class LicenseResponseAction extends BroadcastReceiverAutoAppsAction {

    public LicenseResponseAction(Context context) {
        super(context);
    }

    public static boolean isLicensed(Context context) {
        return SettingsPrefs.getBooleanOrDefault(context, "com.fenvolia.autoapps.EXTRA_IS_LICENSED", false);
    }

    public static void setLicensed(Context context, boolean isUnlocked) {
        SettingsPrefs.setBoolean(context, "com.fenvolia.autoapps.EXTRA_IS_LICENSED", isUnlocked);
    }

    @Override
    protected void onAction(Intent intent) {

        // A missing extra counts as unlicensed, and a negative answer overwrites an earlier
        // positive one.
        boolean isLicensed = intent.getBooleanExtra("com.fenvolia.autoapps.EXTRA_IS_LICENSED", false);
        setLicensed(context, isLicensed);
        // Only positive answers are announced; listeners get no event when a license is reported
        // as not held.
        if (isLicensed) {
            EventBus.getDefault().post(new LicensedEvent());
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("islicensed"));
        }
        logMessage("Got License response from AutoApps. Is licensed: " + isLicensed);
    }

    @Override
    public void populateIntent(Intent intent, ActionArgs args) {
        putResponseExtras(intent, (LicenseResponseArgs) args);
    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_CHECK_AUTOAPPS_LICENSE_RESPONSE";
    }

    @Override
    protected Direction getDirection() {
        return Direction.AutoAppsToApp;
    }

    /**
     * The response's extras come from the hub; the arguments carry none.
     */
    public void putResponseExtras(Intent intent, LicenseResponseArgs unlockedEventArgs) {
    }
}
