package helpers;

import android.content.Context;
import android.util.Log;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;

/**
 * Diagnostics of the Tasker plug-in: a message is logged under its title, and shown as a toast
 * when the setting named by prefKey is on.
 */
public class TaskerHelper {
    public static void showMessage(Context context, String message, boolean log, int prefKey, String title) {
        if (log) Log.v(title, message);
        if (SettingsPrefs.getBooleanByResIdOrDefault(context, prefKey, false))
            Util.showToast(context, title + ": " + message);
    }
}
