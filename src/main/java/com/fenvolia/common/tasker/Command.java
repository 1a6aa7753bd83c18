/*
 * Sends a command string by two routes: first through TaskerCommandSender, then to the hub package
 * hard-coded below. There it starts the package's command service in the foreground or, when that
 * service does not resolve, uses SendCommandAction. A SecurityException from the first route on
 * API 23 and later posts a notification. Its action, GenericActionRequestTaskerCommandsPermission,
 * requests the send-command permission, or opens the app's settings page if the permission was
 * already asked for.
 */
package com.fenvolia.common.tasker;

import kotlin.Unit;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.fenvolia.autoapps.CommandArgs;
import com.fenvolia.autoapps.SendCommandAction;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.TaskerCommandSender;
import com.fenvolia.common.genericactions.GenericAction;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.ForegroundServiceCompat;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.reactive.ActivityRxRunner;

public class Command extends AutoCommand {
    public static final String EXTRA_COMMAND_TEXT = "EXTRA_COMMAND_TEXT";

    public Command(String command) {
        super(command);
    }

    /**
     * Returns false for an empty command or when the hub package is not installed, even if the
     * first route succeeded; otherwise true.
     */
    public static boolean sendCommandToAutoApps(Context context, String command) {
        if (com.fenvolia.common.Util.isEmpty(command))
            return false;
        try {
            TaskerCommandSender.sendCommand(context, command);
        } catch (SecurityException ex) {
            // Below API 23 the SecurityException is swallowed with no notification.
            if (AndroidVersion.isSdkAtLeast(23)) {
                new NotificationInfo(context)
                        .setId("RequestPermissionforTaskerCommands")
                        .setTitle("Tasker Commands")
                        .setText("Click here to grant permission to trigger the \"Command\" event in Tasker")
                        .setAction(new GenericActionRequestTaskerCommandsPermission())
                        .setChannelName("Tasker Commands")
                        .setPriority(Notification.PRIORITY_MAX)
                        .setImportance(NotificationManager.IMPORTANCE_MAX)
                        .setVibrationPattern("0,100,1000,300")
                        .setDismissOnTouch(true)
                        .notifyAutomaticType();
            }
        } catch (Throwable ex) {

        }
        try {
            // Serves as the install check, since NameNotFoundException means the package is
            // absent; the info is also needed for the foreground start.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.fenvolia.autoappshub", 0);
            Intent commandIntent = new Intent();
            commandIntent.setComponent(new ComponentName("com.fenvolia.autoappshub", "com.fenvolia.autoappshub.service.ServiceAutoAppsCommands"));
            commandIntent.putExtra(EXTRA_COMMAND_TEXT, command);
            // No service matches the explicit component, so the command goes through
            // SendCommandAction instead.
            if (context.getPackageManager().queryIntentServices(commandIntent, 0).size() == 0) {
                CommandArgs args = new CommandArgs(command);
                new SendCommandAction(context).send(args);
            } else {
                ForegroundServiceCompat.startForegroundForApp(context, info, commandIntent);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Keep
    public static class GenericActionRequestTaskerCommandsPermission extends GenericAction {
        @Override
        public void execute(final Context context) {
            ActivityRxRunner.runSafely(activityBlankRx -> {
                String taskerCommandPermission = "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND";
                // Once the permission has been requested, the app details settings screen is
                // opened instead of asking again.
                if (PreferenceUtilKt.wasPermissionAsked(activityBlankRx, taskerCommandPermission)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activityBlankRx.getPackageName(), null);
                    intent.setData(uri);
                    activityBlankRx.startActivity(intent);
                } else {
                    // requestPermissions exists only from API 23, matching the guard around the
                    // notification that leads here; 123 is the request code.
                    activityBlankRx.requestPermissions(new String[]{taskerCommandPermission}, 123);
                    PreferenceUtilKt.setPermissionAsked(taskerCommandPermission);
                }
                // The runner takes a Kotlin function returning Unit, so Unit.INSTANCE must be
                // returned.
                return Unit.INSTANCE;
            });
        }
    }
}
