/*
 * Sends a command string to the hub's receiver as an extra; incoming broadcasts with this action
 * are matched but ignored.
 */
package com.fenvolia.autoapps;

import android.content.Context;
import android.content.Intent;

public class SendCommandAction extends BroadcastReceiverAutoAppsAction {

    public SendCommandAction(Context context) {
        super(context);
    }

    /**
     * Although empty, a matching intent still counts as handled and stops dispatch to later
     * actions.
     */
    @Override
    protected void onAction(Intent intent) {

    }

    @Override
    public void populateIntent(Intent intent, ActionArgs args) {
        putCommandExtra(intent, (CommandArgs) args);
    }

    @Override
    public String getActionName() {
        return "com.fenvolia.autoapps.ACTION_SEND_COMMAND";
    }

    @Override
    protected Direction getDirection() {
        return Direction.AppToAutoApps;
    }

    public void putCommandExtra(Intent intent, CommandArgs args) {
        intent.putExtra("com.fenvolia.autoapps.EXTRA_COMMAND", args.command);
    }
}
