package com.fenvolia.common.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenvolia.common8.NotificationInfo;

/**
 * A started service that, while isForegroundOn says so, runs in the foreground with a notification
 * made of getServiceTitle and getNotificationText.
 */
public abstract class ForegroundService extends Service {
    protected abstract String getServiceTitle();

    protected abstract String getNotificationText();

    public abstract boolean isForegroundOn(Context context);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isForegroundOn(this)) {
            String id = getClass().getName();
            NotificationInfo info = new NotificationInfo(this).setId(id).setTitle(getServiceTitle()).setText(getNotificationText());
            startForeground(id.hashCode(), info.getNotification());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
