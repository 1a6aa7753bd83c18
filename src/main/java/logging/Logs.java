package logging;

import android.content.Context;

import logs.LogStore;

/**
 * Entries of the app's log (LogStore) from the shared code.
 */
public abstract class Logs {
    public static void log(Context context, String message) {
        logWithTag(context, message, "App");
    }

    public static void logWithTag(Context context, String message, String tag) {
        LogStore.addLog(context, message, false, context.getApplicationInfo().labelRes, tag);
    }
}
