package com.fenvolia.common.billing;

import android.content.Context;

import com.fenvolia.common.license.ServiceCheckLicense;
import com.fenvolia.common.license.UnlockStatusResult;
import com.fenvolia.reactive.rx.util.DialogRx;

import callbacks.ValueCallback;

/**
 * The app's licence as the licence check (ServiceCheckLicense) last answered it: unlicensed (lite)
 * until a check says otherwise.
 */
public abstract class NullCheckUtil {
    /**
     * The stored answer; checkNow also starts a new check, whose answer later calls see.
     */
    public static boolean isLicensed(Context context, boolean checkNow, String key, String salt, String publicKey) {
        if (checkNow) ServiceCheckLicense.checkLicences(context, context.getPackageName(), publicKey);
        return ServiceCheckLicense.isLicensedDefaultFalse(context, context.getPackageName());
    }

    public static boolean isNotLicensed(Context context, boolean checkNow, String key, String salt, String publicKey) {
        return !isLicensed(context, checkNow, key, salt, publicKey);
    }

    public static boolean isLite(Context context) {
        return isNotLicensed(context, false, null, null, null);
    }

    /**
     * Runs the licence check and answers whether the app is lite; a check that fails answers lite.
     */
    public static void checkIsLite(Context context, String publicKey, ValueCallback<Boolean> callback) {
        ServiceCheckLicense.forceCheckLicenses(context, context.getPackageName(), publicKey).subscribe(
                status -> callback.run(status.getStatus() != UnlockStatusResult.Licensed),
                error -> {
                    DialogRx.handleError(error);
                    callback.run(true);
                });
    }
}
