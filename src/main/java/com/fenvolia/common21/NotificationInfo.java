/*
 * Finds the first reply-capable action on a posted notification and fires it with a typed message.
 * getReply reads the actions stored by Notification.WearableExtender rather than
 * Notification.actions. It wraps the first action that has remote inputs, together with the
 * notification's extras and the action's PendingIntent, in a ReplyInfo. The reply overloads then
 * put the message under the first remote input's result key, attach the results to a fresh Intent
 * and send the PendingIntent, returning the outcome as an ActionFireResult. The
 * StatusBarNotification overload just chains these two steps.
 */
package com.fenvolia.common21;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.ReplyInfo;

import java.util.List;

import logging.Logs;

public class NotificationInfo extends com.fenvolia.common8.NotificationInfo {
    public NotificationInfo(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ReplyInfo getReply(Context context, StatusBarNotification sbn) {
        // Returns null below Lollipop or for a null notification, and reply turns a null ReplyInfo
        // into a "noargs" failure.
        if (!AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) || sbn == null)
            return null;

        try {
            List<Notification.Action> notifActions;
            Notification.WearableExtender notifWear = new Notification.WearableExtender(sbn.getNotification());
            notifActions = notifWear.getActions();

            for (Notification.Action act : notifActions) {
                RemoteInput[] remoteInputs = act.getRemoteInputs();
                // Actions without remote inputs are skipped, and the first action that has any is
                // returned without looking at later actions.
                if (remoteInputs == null || remoteInputs.length <= 0)
                    continue;
                ReplyInfo replyInfo = new ReplyInfo(remoteInputs, sbn.getNotification().extras, act.actionIntent);
                return replyInfo;
            }
        }catch (RuntimeException e){
            // Runtime failures while reading the actions are only logged, and other exceptions go
            // to the shared handler. Both cases fall through to return null.
            Logs.logWithTag(context, "Error getting reply info: " + e.toString(), "Notifications");
        }catch (Exception e){
            Util.handleException(context, e);
        }

        return null;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ActionFireResult reply(Context context, StatusBarNotification sbn, String replyMsg) {
        return reply(context, getReply(context, sbn), replyMsg);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ActionFireResult reply(Context context, ReplyInfo replyInfo, String replyMsg) {
        if (!AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP))
            return new ActionFireResult(Boolean.FALSE, "minapi", "You need Lollipop or above to use replies");

        if (replyInfo == null)
            return new ActionFireResult(Boolean.FALSE, "noargs", "Didn't get remote input");

        Bundle extras = replyInfo.extras;
        RemoteInput[] notifRemoteInput = replyInfo.remoteInputs;
        // The message goes into the notification's own extras bundle under the first remote
        // input's key only, so any further remote inputs of the action get no value. That bundle
        // then serves as the results for addResultsToIntent.
        extras.putCharSequence(notifRemoteInput[0].getResultKey(), replyMsg);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // addResultsToIntent copies each remote input's value from the bundle into the intent's
        // clip data, which is where RemoteInput.getResultsFromIntent reads it back in the
        // receiving app.
        RemoteInput.addResultsToIntent(notifRemoteInput, intent, extras);
        try {
            // The fill-in intent is merged into the action's PendingIntent when it is sent, with
            // result code 0. A cancelled PendingIntent becomes a "cancelled" failure instead of an
            // exception.
            replyInfo.pendingIntent.send(context, 0, intent);
            return new ActionFireResult(Boolean.TRUE);
        } catch (PendingIntent.CanceledException e) {
            return new ActionFireResult(Boolean.FALSE, "cancelled", "Can't perform Intercepted action. It has been cancelled.");
        }
    }

}
