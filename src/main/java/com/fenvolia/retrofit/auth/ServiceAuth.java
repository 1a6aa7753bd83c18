/*
 * Foreground service used during authorization: it gives the base ForegroundService a title taken
 * from a string resource and a fixed notification text. isForegroundOn always returns true. start
 * and stop send an explicit intent for this class through the application context.
 */
package com.fenvolia.retrofit.auth;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.App;
import com.fenvolia.common.services.ForegroundService;

import resources.StringResources;

public class ServiceAuth extends ForegroundService {

    private static Intent getServiceIntent() {
        return new Intent(App.getContext(), ServiceAuth.class);
    }

    public static void start() {
        App.getContext().startService(getServiceIntent());
    }

    public static void stop() {
        App.getContext().stopService(getServiceIntent());
    }

    @Override
    protected String getServiceTitle() {
        return getString(StringResources.titleServiceAuth);
    }

    @Override
    protected String getNotificationText() {
        return "Authorizing...";
    }

    @Override
    public boolean isForegroundOn(Context context) {
        return true;
    }
}
