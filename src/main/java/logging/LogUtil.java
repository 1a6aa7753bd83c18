package logging;

import android.content.Context;

import com.fenvolia.common.App;
import com.fenvolia.ixvonex.R;

import logs.LogStore;

/**
 * Errors of the shared code, written to the app's log under a category.
 */
public class LogUtil {
    public static void logError(String message, boolean warning, String category) {
        LogStore.addLog(App.getInstance(), message, warning, R.string.app_name, category);
    }

    public static void reportError(Context context, String message, String category) {
        LogStore.addLog(context, message, true, R.string.app_name, category);
    }
}
