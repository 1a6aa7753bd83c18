package com.fenvolia.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Sends a text to Tasker's "Command" event. Tasker only takes it from apps granted its
 * PERMISSION_SEND_COMMAND; without it this throws a SecurityException.
 */
public class TaskerCommandSender {
    public static final String PERMISSION_SEND_COMMAND = "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND";
    public static final String ACTION_COMMAND = "net.dinglisch.android.tasker.COMMAND";
    public static final String EXTRA_COMMAND = "command";

    public static void sendCommand(Context context, String command) {
        if (context.checkSelfPermission(PERMISSION_SEND_COMMAND) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("Not allowed to send Tasker commands: " + PERMISSION_SEND_COMMAND);
        context.sendBroadcast(new Intent(ACTION_COMMAND).putExtra(EXTRA_COMMAND, command));
    }
}
