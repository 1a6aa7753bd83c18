/*
 * Static checks of the device's API level, read once into sdkInt, plus a storage-access test.
 * isSdkAtLeastTarget holds only when both the device and this app's targetSdkVersion (from
 * ForegroundServiceCompat) reach the level.
 */
package com.fenvolia.common8;

import android.os.Build;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.Util;

public abstract class AndroidVersion {
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;

    public static boolean hasStorageAccess() {
        if (Util.hasPermission(BaseApplication.getInstance(), "android.permission.READ_EXTERNAL_STORAGE")) {
            return true;
        }
        // Without the read permission, access is still reported unless device and target SDK are
        // both R or higher. For example, device 33 with target 29 returns true.
        return !isSdkAtLeastTarget(Build.VERSION_CODES.R);
    }

    public static boolean isSdkEqual(int versionCode) {
        return sdkInt == versionCode;
    }

    public static boolean isSdkAbove(int versionCode) {
        return sdkInt > versionCode;
    }

    public static boolean isSdkBelow(int versionCode) {
        return sdkInt < versionCode;
    }

    public static boolean isSdkAtMost(int versionCode) {
        return sdkInt <= versionCode;
    }

    public static boolean isSdkAtLeast(int versionCode) {
        return sdkInt >= versionCode;
    }

    public static boolean isAtLeast(int versionCode) {
        return isSdkAtLeast(versionCode);
    }

    public static boolean hasSdk(int versionCode) {
        return isSdkAtLeast(versionCode);
    }

    public static boolean isBelow(int versionCode) {
        return isSdkBelow(versionCode);
    }

    public static boolean isSdkAtLeastTarget(int versionCode) {
        return isSdkAtLeast(versionCode) && ForegroundServiceCompat.getTargetSdk() >= versionCode;
    }
}
