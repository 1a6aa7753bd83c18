/*
 * Asks the hub to check a package's license by sending the package name in an extra. The answer
 * arrives separately as a LicenseResponseAction broadcast. A matching incoming intent does nothing
 * here but is still consumed.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.Intent;

public class CheckLicenseAction extends BroadcastReceiverAutoAppsAction {

    public CheckLicenseAction(Context context) {
        super(context);
    }

    @Override
    protected void onAction(Intent intent) {

    }

    @Override
    public void populateIntent(Intent intent, ActionArgs args) {
        putPackageNameExtra(intent, (LicenseCheckArgs) args);
    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_CHECK_AUTOAPPS_LICENSE";
    }

    @Override
    protected Direction getDirection() {
        return Direction.AppToAutoApps;
    }

    public void putPackageNameExtra(Intent intent, LicenseCheckArgs args) {
        intent.putExtra("com.fenvolia.autoapps.EXTRA_PACKAGE_NAME", args.packageName);
    }

    /**
     * The log entry records that a request was sent, not its outcome.
     */
    public void checkLicense(LicenseCheckArgs args) {
        super.send(args);
        logMessage("Checking license in AutoApps");
    }
}
