/*
 * Runs text commands on the worker thread of an `IntentService`. Callers build an `Intent`, or a
 * `PendingIntent` for deferred use, that carries the command plus `confirmation` and `haptic`
 * flags. `onHandleIntent` reads these extras back, substitutes variables into the command and
 * sends it through `IxvoNexHelper`.
 */
package com.fenvolia.ixvonex.service;

import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.IxvoNexHelper;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.CompatUtil;
import com.fenvolia.common8.NotificationInfo;

import attachments.AttachmentStore;

public class ServiceCommands extends IntentService {
    public ServiceCommands() {
        super(ServiceCommands.class.getName());
    }

    public static Intent createCommandIntent(String command, boolean confirmation, boolean haptic) {
        Intent intent = new Intent(IxvoNexAppBase.getInstance2(), ServiceCommands.class);
        intent.putExtra("command", command);
        intent.putExtra("confirmation", confirmation);
        intent.putExtra("haptic", haptic);
        return intent;
    }

    public static PendingIntent createCommandPendingIntent(String command, boolean confirmation, boolean haptic) {
        Intent intent = createCommandIntent(command, confirmation, haptic);
        BaseApplication context = BaseApplication.getInstance();
        // The request code comes from `NotificationInfo.getAutoId`; because PendingIntents
        // differing only in extras are matched as the same, differing codes keep earlier pending
        // commands from being replaced.
        return PendingIntent.getService(context, NotificationInfo.getAutoId(context), intent, CompatUtil.addPendingIntentFlags(0, intent));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Clearing is handled before the command check, so an intent with only `deletenull` set
        // still clears and then returns.
        boolean delete = intent.getBooleanExtra("deletenull", false);
        if (delete)
            AttachmentStore.getInstance(this).clearAttachment(null);
        String command = intent.getStringExtra("command");
        if (command == null)
            return;
        command = IxvoNexAppBase.getInstance2().replaceVariables(command);
        // Both flags default to true when absent, but `createCommandIntent` always sets them, so
        // the defaults matter only for intents built elsewhere.
        boolean confirmation = intent.getBooleanExtra("confirmation", true);
        boolean haptic = intent.getBooleanExtra("haptic", true);
        IxvoNexHelper.sendCommandInternal(this, command, confirmation, haptic, false, true);
    }
}
