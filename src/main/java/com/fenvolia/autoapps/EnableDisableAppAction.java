/*
 * Turns this app's launcher alias activity on or off when asked by broadcast. The sender addresses
 * the target app's BroadcastReceiverAutoApps directly and includes an enable flag. The receiving
 * app then sets the component state of LauncherAliasActivity in its own package.
 */
package com.fenvolia.autoapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class EnableDisableAppAction extends BroadcastReceiverAutoAppsAction {

    public EnableDisableAppAction(Context context) {
        super(context);
    }

    /**
     * DONT_KILL_APP keeps the process running during the change, and the state is set explicitly
     * to enabled or disabled, never back to the manifest default.
     */
    public static void setComponentEnabled(final Context context, ComponentName componentName, final boolean isEnabled) {
        int setEnabled;
        if (isEnabled) {
            setEnabled = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            setEnabled = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }

        PackageManager packageManager = context.getPackageManager();

        packageManager.setComponentEnabledSetting(componentName,
                setEnabled, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onAction(Intent intent) {
        // A missing flag defaults to enabling the alias.
        boolean isEnabled = intent.getBooleanExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", true);
        final ComponentName c = new ComponentName(context.getPackageName(), LauncherAliasActivity.class.getName());
        setComponentEnabled(context, c, isEnabled);
    }

    @Override
    public void populateIntent(Intent intent, ActionArgs args) {
        putEnableDisableExtras(intent, (EnableDisableArgs) args);
    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_ENABLE_DISABLE_APP";
    }

    @Override
    protected Direction getDirection() {
        return Direction.AutoAppsToApp;
    }

    public void putEnableDisableExtras(Intent intent, EnableDisableArgs args) {
        // Targets this receiver's class name inside the other app's package, so that app must
        // declare the receiver under the same class name.
        intent.setComponent(new ComponentName(args.app.getPackage(), BroadcastReceiverAutoApps.class.getName()));
        intent.putExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", args.enabled);
        context.sendBroadcast(intent);
    }
}
