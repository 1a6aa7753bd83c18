/*
 * Answers a compatibility query by broadcasting a response that names this app's package and
 * reports whether it is unlocked. The response reaches only receivers that hold the permission
 * named in the send call. The unlock state comes from a class named in a string resource when one
 * is configured, otherwise from the license check when a license key is set, and stays false when
 * neither is set.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PrefKeys;

import callbacks.AppFilter;
import com.fenvolia.common.billing.NullCheckUtil;

public class CompatibilityQueryAction extends BroadcastReceiverAutoAppsAction {

    public CompatibilityQueryAction(Context context) {
        super(context);
    }

    @Override
    protected void onAction(Intent intent) {

        Intent responseIntent = new Intent("com.fenvolia.autoapps.ACTION_RESPONSE_COMPATIBILITY");
        responseIntent.putExtra("com.fenvolia.autoapps.EXTRA_PACKAGE_NAME", context.getPackageName());
        String key = context.getString(PrefKeys.licenseKey);
        String salt = context.getString(PrefKeys.licenseSalt);
        String publicKey = context.getString(PrefKeys.licensePublicKey);
        String className = context.getString(PrefKeys.unlockCheckerClass);
        boolean isUnlocked = false;

        // A configured class takes precedence over the license key; any failure to load, create or
        // call it leaves isUnlocked false, and the exception is swallowed.
        if (!"".equals(className)) {
            // The named class decides: it's asked with this context whether the app is unlocked.
            try {
                isUnlocked = Boolean.TRUE.equals(((AppFilter<Context, Boolean>) Class.forName(className).newInstance()).call(context));
            } catch (Exception e) {
            }
        } else if (!"".equals(key)) {
            isUnlocked = !NullCheckUtil.isLicensed(context, true, key, salt, publicKey);
        }

        responseIntent.putExtra("com.fenvolia.autoapps.EXTRA_IS_UNLOCKED", isUnlocked);

        context.sendBroadcast(responseIntent, "com.fenvolia.permission.CHECK_FENVOLIA_LICENSE");
    }

    @Override
    public void populateIntent(Intent intent, ActionArgs args) {
        putCompatibilityExtras(intent, (CompatibilityArgs) args);
    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_QUERY_COMPATIBILITY";
    }

    @Override
    protected Direction getDirection() {
        // Marked as going from the hub to the app, so send adds no hub component to the intent.
        return Direction.AutoAppsToApp;
    }

    /**
     * The query carries no extras: its action alone asks.
     */
    public void putCompatibilityExtras(Intent intent, CompatibilityArgs args) {
    }
}
