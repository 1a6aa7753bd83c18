package com.fenvolia.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

public abstract class CompatUtil {
    /**
     * From Android 12 a PendingIntent must state its mutability: implicit intents get immutable,
     * explicit ones mutable (so extras such as a reply can be filled in).
     */
    public static int addPendingIntentFlags(int flags, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return flags;
        boolean implicit = intent == null || (intent.getComponent() == null && intent.getPackage() == null);
        return flags | (implicit ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_MUTABLE);
    }

    /**
     * The foreground service type is passed only from Android 10, where startForeground takes it.
     */
    public static void startForegroundCompat(Service service, int id, Notification notification, Integer foregroundServiceType) {
        if (foregroundServiceType != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(id, notification, foregroundServiceType);
        } else {
            service.startForeground(id, notification);
        }
    }
}
