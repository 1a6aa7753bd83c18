/*
 * Application class that lazily builds the shared list of app-opened commands and creates the wear
 * update holder and phone commands when the application starts. Other code reaches it through
 * getInstance, and the holder and phone commands getters return null until onCreate has run.
 */
package com.fenvolia.ixvonex.util;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.trial.ApiTrialKt;

import appstate.PhoneCommands;
import appstate.WearUpdateHolder;

public class IxvoNex extends AppBase {
    private IxvoNexOpenedCommands openedCommands;
    private WearUpdateHolder wearUpdateHolder;

    private PhoneCommands phoneCommands;

    /**
     * Casts the shared application instance; this throws if that instance is not an IxvoNex.
     */
    public static IxvoNex getInstance() {
        return (IxvoNex) BaseApplication.getInstance();
    }

    /**
     * Synchronized so concurrent first calls build one list; later calls return that same
     * instance.
     */
    public synchronized IxvoNexOpenedCommands getOpenedCommands() {
        if (openedCommands == null)
            openedCommands = new IxvoNexOpenedCommands(this);
        return openedCommands;
    }

    public PhoneCommands getPhoneCommands() {
        return phoneCommands;
    }

    public WearUpdateHolder getWearUpdateHolder() {
        return wearUpdateHolder;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext, since MultiDex needs the attached base context.
        MultiDex.install(this);
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "https://apps.example/privacy-policy-google-play-games/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wearUpdateHolder = new WearUpdateHolder(BaseApplication.getInstance());
        phoneCommands = new PhoneCommands(BaseApplication.getInstance());
        ApiTrialKt.createNotificationIfNotAgreedToPrivacyPolicyTrial(this);
    }
}
