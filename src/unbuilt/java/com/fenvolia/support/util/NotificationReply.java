package com.fenvolia.support.util;

import callbacks.NotificationDeletedListener;

import logging.AppLog;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import app.signin.NotificationAction;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;

public class NotificationReply extends NotificationInfo {
    public NotificationReply(Context context) {
        super(context);
    }

    /**
     * Puts the reply text under the first remote input's result key and sends the action's pending
     * intent with it. Returns "noargs" when there is no action or no remote input, "cancelled"
     * when the intent was cancelled, and success otherwise.
     */
    @TargetApi(20)
    public static ActionFireResult reply(Context context, NotificationAction action, String reply, boolean allowed, NotificationDeletedListener notificationDeletedListener) {
        if (action != null) {
            Intent replyIntent = new Intent();
            replyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            androidx.core.app.RemoteInput[] actions = action.getActions();
            Bundle extras = action.getExtras();
            if (actions != null) {
                // Only the first remote input receives the reply text.
                extras.putCharSequence(actions[0].getResultKey(), reply);
                androidx.core.app.RemoteInput.addResultsToIntent(actions, replyIntent, extras);
            } else {
                // Fall back to the platform remote inputs
                final Object remoteInput = action.getRemoteInput();
                // The platform RemoteInput API needs API 20, so older devices get "noargs" even
                // when input exists.
                if (remoteInput == null || !AndroidVersion.isSdkAtLeast(20)) {
                    return new ActionFireResult(false, "noargs", "Didn't get remote input");
                }
                // Assumes the stored object is a platform RemoteInput array. Anything else throws
                // ClassCastException.
                RemoteInput[] actionsNougat = (RemoteInput[]) remoteInput;
                extras.putCharSequence(actionsNougat[0].getResultKey(), reply);
                RemoteInput.addResultsToIntent(actionsNougat, replyIntent, extras);
            }
            try {
                // The listener is notified before sending, and only when allowed. It has already
                // run if sending then fails as cancelled.
                if (allowed && notificationDeletedListener != null) {
                    notificationDeletedListener.onNotificationDeleted(action.getId(), action.getPackageName(), action.getSummary());
                }
                action.getContentIntent().send(context, 0, replyIntent);
            } catch (PendingIntent.CanceledException e) {
                return new ActionFireResult(false, "cancelled", "Can't perform Intercepted action. It has been cancelled.");
            }
        } else {
            return new ActionFireResult(false, "noargs", "Didn't get remote input");
        }
        return new ActionFireResult(true);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static NotificationAction getReply(Context context, StatusBarNotification sbn) {
        if (sbn == null) {
            return null;
        }
        try {
            Notification notification = sbn.getNotification();
            if (notification == null) {
                return null;
            }
            NotificationCompat.WearableExtender wearableExt = new NotificationCompat.WearableExtender(notification);
            // The notification id as a string. The sbn tag is passed separately.
            String tag = Integer.toString(sbn.getId());
            String pack = sbn.getPackageName();
            String sbnTag = sbn.getTag();

            for (NotificationCompat.Action action : wearableExt.getActions()) {
                androidx.core.app.RemoteInput[] remoteInputs = action.getRemoteInputs();
                if (remoteInputs != null && remoteInputs.length > 0) {
                    return new NotificationAction(remoteInputs, notification.extras, action.actionIntent, tag, pack, sbnTag);
                }
            }
            if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.KITKAT_WATCH) && notification.actions != null) {
                for (Notification.Action action : notification.actions) {
                    RemoteInput[] remoteInputs = action.getRemoteInputs();
                    if (remoteInputs != null && remoteInputs.length > 0) {
                        return new NotificationAction(remoteInputs, notification.extras, action.actionIntent, tag, pack, sbnTag);
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            AppLog.log(context, "Error getting reply info: " + e.toString(), "Notifications");
            return null;
        } catch (Exception e) {
            Util.handleException(context, e);
            return null;
        }
    }

    @TargetApi(19)
    public static ActionFireResult reply(Context context, StatusBarNotification sbn, String reply, boolean allowed, NotificationDeletedListener notificationDeletedListener) {
        // A null from getReply yields a "noargs" result.
        return reply(context, getReply(context, sbn), reply, allowed, notificationDeletedListener);
    }
}
