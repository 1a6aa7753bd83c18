// Stand-in for the app's analytics helper, whose backend (Firebase Analytics) is not served and
// can't run here: events are only written to logcat, nothing is recorded or sent.
package analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsLifecycle {
    public static void logEvent(Context context, String category, String action, String label) {
        Log.v("Analytics", category + " / " + action + " / " + label);
    }

    public static void trackConditionSatisfied(Context context, Object receiver, Object plugin, String kind) {
        Log.v("Analytics", "Condition satisfied (" + kind + "): " + plugin.getClass().getSimpleName());
    }

    public static void track(Context context, Object receiver, Object plugin, String kind) {
        Log.v("Analytics", "Action fired (" + kind + "): " + plugin.getClass().getSimpleName());
    }

    public static void onActivityStart(Context context) {
        Log.v("Analytics", "Screen: " + context.getClass().getSimpleName());
    }

    public static void logEvent(Context context, String action, String label) {
        Log.v("Analytics", action + " / " + label);
    }
}
