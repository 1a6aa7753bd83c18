/*
 * Reads the stored connection id and writes log lines to LogStore under AppKeys.LOG_NAME, each
 * with a category and a warning flag. The connection and message helpers all go through
 * logWithCategory, and only logMessageWarning sets the warning flag.
 */
package ixvonex.app;

import android.content.Context;

import com.fenvolia.common.SettingsPrefs;

import config.AppKeys;
import logs.LogStore;

public abstract class EventLogger {
    public static String getConnectionId() {
        String stringByResId = SettingsPrefs.getStringByResId(IxvoNexAppBase.getInstance(), AppKeys.CONNECTION_ID);
        // The stored sentinel "NULL_ID" means there is no connection id, so it comes back as null.
        if ("NULL_ID".equals(stringByResId)) {
            return null;
        }
        return stringByResId;
    }

    public static void logConnection(Context context, String str) {
        logWithCategory(context, str, false, "Connection");
    }

    public static void logMessage(Context context, String str) {
        logWithCategory(context, str, false, "Message");
    }

    public static void logMessageWarning(Context context, String str) {
        logWithCategory(context, str, true, "Message");
    }

    private static void logWithCategory(Context context, String str, boolean z, String str2) {
        LogStore.addLog(context, str, z, AppKeys.LOG_NAME, str2);
    }
}
