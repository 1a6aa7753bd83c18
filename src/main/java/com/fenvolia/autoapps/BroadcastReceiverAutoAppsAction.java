/*
 * Base for one kind of broadcast message, in which the action name ties sending and receiving
 * together. send builds an intent with that name, lets the subclass add extras, and addresses the
 * hub's receiver explicitly for messages headed to the hub. handle runs onAction only when an
 * incoming intent's action equals the name, and reports whether it did.
 */
package com.fenvolia.autoapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PrefKeys;

import logs.LogStore;

public abstract class BroadcastReceiverAutoAppsAction {
    protected Context context;

    public BroadcastReceiverAutoAppsAction(Context context) {
        this.context = context;
    }

    public boolean handle(Intent intent) {
        if (getActionName().equals(intent.getAction())) {
            onAction(intent);
            return true;
        }
        return false;
    }

    protected abstract void onAction(Intent intent);

    public abstract void populateIntent(Intent intent, ActionArgs args);

    public abstract String getActionName();

    protected abstract Direction getDirection();

    protected void logMessage(String message) {
        LogStore.addLog(context, message, true, PrefKeys.autoAppsLogPref, "AutoApps");
    }

    public void send(ActionArgs args) {
        Intent intent = new Intent(getActionName());
        populateIntent(intent, args);
        // Only app-to-hub messages get the hub component; other messages go out with whatever
        // component populateIntent set, if any.
        if (this.getDirection() == Direction.AppToAutoApps) {
            setHubComponent(intent, args);
        }
        context.sendBroadcast(intent);
    }

    public void setHubComponent(Intent intent, ActionArgs args) {
        intent.setComponent(new ComponentName(AutoApps.AUTOAPPSHUB_PACKAGE, AutoApps.AUTOAPPSHUB_PACKAGE + ".broadcastreceiver.BroadcastReceiverAutoApps"));
    }

    protected enum Direction {AutoAppsToApp, AppToAutoApps}
}
