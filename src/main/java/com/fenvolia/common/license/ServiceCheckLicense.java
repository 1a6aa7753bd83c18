/*
 * Checks a license between a lite app and a separate licensing app, with this same service class
 * running on both sides. On the lite side, checkLicences trusts a cached flag in SettingsPrefs for
 * 7 days. Otherwise forceCheckLicenses starts this service in the licensing package and waits for
 * an UnlockStatus on EventBus. On the licensing side, onStart runs a LicenseRequest and starts
 * this service back in the caller's package with an IS_LICENSED or IS_NOT_LICENSED extra.
 * Receiving that reply updates the cached flag and posts the status on EventBus, and on a first
 * unlock it also broadcasts.
 */
package com.fenvolia.common.license;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Keep;

import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common8.ForegroundServiceCompat;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.RxEventListener;
import licensing.LicenseRequest;
import logging.Logs;
import io.reactivex.rxjava3.core.Single;

@Keep
public class ServiceCheckLicense extends Service {
    public static final String LICENSE_TIME = "licenseTime";
    public static final int LITE_VERSION_NOTIFICATION_ID = 12321;
    /**
     * These cache keys are used only by isLiteWithUnlocker: the cached answer and the time it was
     * computed.
     */
    private static final String LITE_CACHED = "liteCached";
    private static final String LITE_CHECKING_BABY = "liteCheckingBaby";

    /**
     * The reply targets this class's own name, so it lands on the same service in the caller's
     * package.
     */
    public static final String CALLBACK_SERVICE_CLASS = "com.fenvolia.common.license.ServiceCheckLicense";
    /**
     * forceCheckLicenses writes these two extras as string literals with the same values.
     */
    public static final String CALLBACK_SERVICE_PACKAGE = "callbackservice";
    public static final String LICENSED_APP_PUBLIC_KEY = "blaslsi";
    /**
     * Used as a broadcast action, as an intent extra key and as the prefix of the licensed-flag
     * preference key.
     */
    public static final String IS_LICENSED = "islicensed";
    public static final String IS_NOT_LICENSED = "isnotlicensed";

    private static void broadcastEventUnlockStatus(UnlockStatus event) {
        EventBus.getDefault().post(event);
    }

    public static void broadcastFullUnlocked(Context c) {
        // Sent twice: as a local in-process broadcast, and as a system broadcast carrying this
        // package name.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(c).sendBroadcast(new Intent(IS_LICENSED));
        final Intent intent = new Intent(IS_LICENSED);
        intent.putExtra(IS_LICENSED, c.getPackageName());
        c.sendBroadcast(intent);
    }

    public static void checkLicences(Context c, String licencingPackage, String licensedAppPublicKey) {
        final boolean licensed = isLicensedDefaultFalse(c, licencingPackage);
        final boolean shouldCheckLicence = SettingsPrefs.isDaysElapsed(c, getLicensedTimePref(licencingPackage), 7, false);
        // For example, a licensed flag saved 3 days ago posts Licensed without contacting the
        // licensing app; an unlicensed flag, or one older than 7 days, forces a check.
        if (licensed && !shouldCheckLicence) {
            broadcastEventUnlockStatus(new UnlockStatus(UnlockStatusResult.Licensed, null));
            return;
        }

        // Any error, including the 20-second timeout, goes to DialogRx.handleError instead of
        // producing an UnlockStatus.
        forceCheckLicenses(c, licencingPackage, licensedAppPublicKey).subscribe(unlockStatus -> broadcastEventUnlockStatus((UnlockStatus) unlockStatus), throwable -> DialogRx.handleError((Throwable) throwable));
    }

    public static boolean doesPackageExists(Context c, String targetPackage) {
        final PackageManager pm = c.getPackageManager();
        try {
            // A NameNotFoundException from this lookup is taken to mean the package is not
            // installed.
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns Unlicensed at once when the package is missing, and clears the cached flag. With no
     * connection it returns CantCheck and leaves the cache unchanged. Otherwise it returns a
     * Single that waits for the reply.
     */
    public static Single<UnlockStatus> forceCheckLicenses(Context c, String licencingPackage, String licensedAppPublicKey) {
        final boolean packageExists = doesPackageExists(c, licencingPackage);
        if (!packageExists) {
            final String error = licencingPackage + " not present to check license";
            Logs.log(c, error
            );
            setLicensed(c, licencingPackage, false);
            return Single.just(new UnlockStatus(UnlockStatusResult.Unlicensed, error));
        }
        if (!Util.isConnectedToInternet(c)) {
            final String error = "Can't check license for " + licencingPackage + ": no internet connection.";
            Logs.log(c, error);
            return Single.just(new UnlockStatus(UnlockStatusResult.CantCheck, error));
        }
        final Intent i = new Intent();
        i.setClassName(licencingPackage, "com.fenvolia.common.license.ServiceCheckLicense");
        i.putExtra("callbackservice", c.getPackageName());
        i.putExtra("blaslsi", licensedAppPublicKey);
        try {
            // Waits for the response of the licensing app, delivered through EventBus
            Single<UnlockStatus> observe = RxEventListener.observe(new RxEventListener<UnlockStatus>() {
                @Override
                @Subscribe(threadMode = ThreadMode.BACKGROUND)
                public void onReceiveEvent(UnlockStatus event) {
                    super.onReceiveEvent(event);
                }
            })
                    .timeout(20L, TimeUnit.SECONDS);
            ForegroundServiceCompat.startForegroundCompat(c, i);
            Logs.log(c, "Started License Checking service");
            return observe;
        } catch (SecurityException e) {
            final String error = "Cant' verify license: " + e.toString();
            Logs.logWithTag(c, error, LICENSE);
            Log.v(LICENSE, error);
            return Single.just(new UnlockStatus(UnlockStatusResult.CantCheck, error));
        }
    }

    private static final String LICENSE = "License";


    /**
     * Keys are per package, for example "licenseTime" followed by the licensing package name.
     */
    private static String getLicensedTimePref(String licencedApp) {
        return LICENSE_TIME + licencedApp;
    }

    private static String getLicensedPref(String licencedApp) {
        return IS_LICENSED + licencedApp;
    }

    public static boolean isLicensed(Context c, String licencedApp, boolean defaultValue) {
        return SettingsPrefs.getBooleanOrDefault(c, getLicensedPref(licencedApp), defaultValue);
    }

    public static boolean isLicensedDefaultFalse(Context c, String licencedApp) {
        return isLicensed(c, licencedApp, false);
    }

    public static boolean isLicensedDefaultTrue(Context c, String licencedApp) {
        return isLicensed(c, licencedApp, true);
    }

    public synchronized static boolean isLiteWithUnlocker(Context c, String fullAppPackageName, String licensedAppPublicKey) {
        // Within 3 seconds of the last evaluation, the cached answer is returned without asking
        // the package again.
        if (!SettingsPrefs.isSecondsElapsed(c, LITE_CHECKING_BABY, 3))
            return SettingsPrefs.getBoolean2(c, LITE_CACHED);
        final boolean b = Util.isPackageLicensed(c, fullAppPackageName, false, licensedAppPublicKey);
        // "Lite with unlocker" is true exactly when the full package is not found licensed.
        final boolean liteWithUnlocker = !b;
        SettingsPrefs.setBoolean(c, LITE_CACHED, liteWithUnlocker);
        SettingsPrefs.saveCurrentTime(c, LITE_CHECKING_BABY);
        return liteWithUnlocker;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Only a positive result refreshes the timestamp, so the 7-day recheck counts from the last
     * successful license.
     */
    private static void setLicensed(Context c, String licencedApp, boolean licensed) {
        SettingsPrefs.setBoolean(c, getLicensedPref(licencedApp), licensed);
        if (licensed)
            SettingsPrefs.saveCurrentTime(c, getLicensedTimePref(licencedApp));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Enters the foreground before any work, matching the startForegroundCompat calls that
        // launch this service.
        startForeground(293991729, new NotificationInfo(this).setId("ServiceCheckLicenseForeground").setTitle("License Checker").setText("Checking License...").setIconResource(ResourceIds.DEFAULT_ICON).getNotification());
        // Request branch, which runs in the licensing app: both extras come from
        // forceCheckLicenses in the lite app.
        if (intent.hasExtra(CALLBACK_SERVICE_PACKAGE) && intent.hasExtra(LICENSED_APP_PUBLIC_KEY)) {
            Log.v(LICENSE, "Received request from lite app");
            final String stringExtra = intent.getStringExtra(LICENSED_APP_PUBLIC_KEY);
            LicenseRequest licenseRequest = new LicenseRequest(ServiceCheckLicense.this, stringExtra);
            final String callbackService = intent.getStringExtra(CALLBACK_SERVICE_PACKAGE);
            // The first callback replies with IS_LICENSED and the second with IS_NOT_LICENSED,
            // each carrying this package name as the value.
            licenseRequest.request(() -> {
                        final Intent i = new Intent();
                        i.setClassName(callbackService, CALLBACK_SERVICE_CLASS);
                        i.putExtra(IS_LICENSED, getPackageName());
                        ForegroundServiceCompat.startForegroundCompat(ServiceCheckLicense.this, i);
                    }
                    , () -> {
                        final Intent i = new Intent();
                        i.setClassName(callbackService, CALLBACK_SERVICE_CLASS);
                        i.putExtra(IS_NOT_LICENSED, getPackageName());
                        ForegroundServiceCompat.startForegroundCompat(ServiceCheckLicense.this, i);
                    }
                    , 3);
        }
        // Reply branch, which runs in the lite app.
        if (intent.hasExtra(IS_LICENSED)) {
            Logs.log(this, "Received response from full version app: licensed");
            // Broadcasts and cancelling the lite notification happen only when this app's own
            // cached flag was false. The flag saved below is keyed by the replying package named
            // in the extra.
            boolean wasLicensed = isLicensedDefaultFalse(ServiceCheckLicense.this, getPackageName());
            if (!wasLicensed) {
                broadcastFullUnlocked(this);
                broadcastEventUnlockStatus(UnlockStatus.factory.licensed());
                Util.cancelNotification(this, LITE_VERSION_NOTIFICATION_ID);
            }
            setLicensed(ServiceCheckLicense.this, intent.getStringExtra(IS_LICENSED), true);
        }
        if (intent.hasExtra(IS_NOT_LICENSED)) {
            Logs.log(this, "Received response from full version app: not licensed");
            setLicensed(ServiceCheckLicense.this, intent.getStringExtra(IS_NOT_LICENSED), false);
            // An Unlicensed status is posted on every negative reply, which settles any Single
            // waiting in forceCheckLicenses.
            broadcastEventUnlockStatus(new UnlockStatus(UnlockStatusResult.Unlicensed, "Received response from full version app: not licensed"));
        }
        stopSelf();
    }
}
