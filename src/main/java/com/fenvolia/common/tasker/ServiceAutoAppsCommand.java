/*
 * Wraps a command string in a PendingIntent aimed at this IntentService; when that intent fires,
 * onHandleIntent reads the string back from the extra and passes it to
 * Command.sendCommandToAutoApps on the service's worker thread.
 */
package com.fenvolia.common.tasker;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.CompatUtil;
import com.fenvolia.common8.NotificationInfo;

public class ServiceAutoAppsCommand extends IntentService {
    private static final String EXTRA_COMMAND = "com.example.common.tasker.extra.COMMAND";

    public ServiceAutoAppsCommand() {
        super("ServiceAutoAppsCommand");
    }
    public static PendingIntent getPendingIntent(Context context, String command) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, ServiceAutoAppsCommand.class));
        intent.putExtra(EXTRA_COMMAND, command);
        // The request code comes from NotificationInfo.getAutoId; PendingIntents that differ only
        // in extras are matched by request code, so the code decides whether two commands share
        // one intent.
        return PendingIntent.getService(context, NotificationInfo.getAutoId(context),intent, CompatUtil.addPendingIntentFlags(0, intent));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no command, so nothing is sent.
        if (intent == null) return;
        final String command = intent.getStringExtra(EXTRA_COMMAND);
        Command.sendCommandToAutoApps(this, command);
    }
}
