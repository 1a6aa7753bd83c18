/*
 * A Gson-readable list of AutoApp entries with a lookup by package, plus static helpers that sort
 * a version string into alpha, beta or release candidate. The version is either passed in directly
 * or read from the given Context's own package.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import androidx.annotation.Keep;

import com.fenvolia.common.Util;

import java.util.ArrayList;

@Keep
public class AutoApps extends ArrayList<AutoApp> {
    public static final String AUTOAPPSHUB_PACKAGE = "com.fenvolia.autoappshub";
    private static final long serialVersionUID = -8900314706341624802L;

    /**
     * Returns false for every version, so only an entry's alphaFromResource flag can make it
     * alpha.
     */
    public synchronized static boolean isAlpha(String version) {
        return false;
    }

    /**
     * A version counts as beta when it ends in b or contains beta, for example 2.1b or 3.0-beta2;
     * null does not.
     */
    public synchronized static boolean isBeta(String version) {
        if (version == null) return false;
        return version.endsWith("b") || version.contains("beta");
    }

    public static synchronized boolean isAlpha(Context context) {
        return isAlpha(getVersion(context));
    }

    public synchronized static boolean isBeta(Context context) {
        return isBeta(getVersion(context));
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            Util.handleException(context, e);
        }

        return null;
    }

    /**
     * Production means none of the three tags match; a null version, as returned when the lookup
     * fails, therefore counts as production.
     */
    public synchronized static boolean isProduction(Context context) {
        String version = getVersion(context);
        return !isAlpha(version) && !isBeta(version) && !isReleaseCandidate(version);
    }

    public synchronized static boolean isReleaseCandidate(String version) {
        if (version == null) return false;

        return version.contains("rc");
    }

    /**
     * Returns the first entry whose resolved package equals the argument, or null; a null argument
     * throws once the list has an entry.
     */
    public AutoApp getByPackage(String packageName) {
        for (AutoApp autoApp : this) {
            if (packageName.equals(autoApp.getPackage())) {
                return autoApp;
            }
        }
        return null;
    }
}
