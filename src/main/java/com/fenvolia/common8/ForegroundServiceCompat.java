/*
 * Starts services the way Android O and later require, and reports this app's target SDK. The
 * target SDK is read once, lazily, from the application's ApplicationInfo and cached for the
 * process. If the application instance or its info is missing, the device SDK is used instead.
 * startForegroundCompat relies on that value through AndroidVersion.isSdkAtLeastTarget, while
 * startForegroundForApp checks a given app's ApplicationInfo.
 */
package com.fenvolia.common8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.fenvolia.common.BaseApplication;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ForegroundServiceCompat {
    /**
     * Kotlin's lazy is synchronized by default, so computeTargetSdk runs at most once even with
     * concurrent callers. A fallback value computed before the application exists stays cached.
     */
    private static final Lazy lazyTargetSdk = LazyKt.lazy(() -> computeTargetSdk());

    private static final int computeTargetSdk() {
        Context instance = BaseApplication.getInstance();
        if (instance == null) {
            return AndroidVersion.sdkInt;
        }
        ApplicationInfo applicationInfo = instance.getApplicationInfo();
        return applicationInfo == null ? AndroidVersion.sdkInt : applicationInfo.targetSdkVersion;
    }

    public static final int getTargetSdk() {
        return ((Number) lazyTargetSdk.getValue()).intValue();
    }

    public static final boolean isOreoOrLater(int targetSdk) {
        return targetSdk >= 26;
    }

    public static final ComponentName startForegroundCompat(Context context, Intent intent) {
        // startForegroundService is used only when the device and this app's target are both at O
        // or higher; otherwise plain startService is used.
        return AndroidVersion.isSdkAtLeastTarget(Build.VERSION_CODES.O) ? context.startForegroundService(intent) : context.startService(intent);
    }

    public static final ComponentName startForegroundForApp(Context context, ApplicationInfo applicationInfo, Intent intent) {
        // Decides by the device SDK and the given app's targetSdkVersion; 26 is Android O.
        final boolean oreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isOreoOrLater(applicationInfo.targetSdkVersion);
        return oreoOrLater ? context.startForegroundService(intent) : context.startService(intent);
    }
}
