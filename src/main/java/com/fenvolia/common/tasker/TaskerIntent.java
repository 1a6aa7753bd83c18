package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * An intent asking Tasker to run a task made of actions (Tasker's ACTION_TASK): each action is a
 * bundle with its code and its arguments in order.
 */
public class TaskerIntent extends Intent {
    public static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    public static final String TASKER_PACKAGE_MARKET = "net.dinglisch.android.taskerm";
    private static final int MAX_PRIORITY = 10;
    private int actionCount = 0;
    private int argCount = 0;

    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra("version_number", "1.1");
        putExtra("task_name", taskName);
    }

    public static int getMaxPriority() {
        return MAX_PRIORITY;
    }

    public static Intent getTaskerInstallIntent(boolean marketFlag) {
        String uri = marketFlag ? "market://details?id=" + TASKER_PACKAGE_MARKET : "https://play.google.com/store/apps/details?id=" + TASKER_PACKAGE_MARKET;
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public TaskerIntent setTaskPriority(int priority) {
        putExtra("task_priority", priority);
        return this;
    }

    /**
     * Starts a new action; the arguments added next belong to it.
     */
    public TaskerIntent addAction(int code) {
        actionCount++;
        argCount = 0;
        Bundle action = new Bundle();
        action.putInt("action", code);
        putExtra("action" + actionCount, action);
        return this;
    }

    private Bundle currentAction() {
        return getBundleExtra("action" + actionCount);
    }

    public TaskerIntent addArg(String arg) {
        Bundle action = currentAction();
        action.putString("arg:" + (++argCount), arg);
        putExtra("action" + actionCount, action);
        return this;
    }

    public TaskerIntent addArg(boolean arg) {
        Bundle action = currentAction();
        action.putBoolean("arg:" + (++argCount), arg);
        putExtra("action" + actionCount, action);
        return this;
    }

    public boolean receiverExists(Context context) {
        return !context.getPackageManager().queryBroadcastReceivers(this, 0).isEmpty();
    }
}
