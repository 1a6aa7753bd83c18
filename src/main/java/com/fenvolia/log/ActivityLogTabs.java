package com.fenvolia.log;

import android.content.Context;

import logs.LogStore;

/**
 * Writes to the app's log (LogStore), which the log screens show by category.
 */
public abstract class ActivityLogTabs {
    /**
     * A system entry (not one the user asked for) in the category; a warning when not ok.
     */
    public static void logSystem(Context context, String message, boolean ok, String category) {
        LogStore.addLog(context, message, !ok, context.getApplicationInfo().labelRes, category);
    }
}
