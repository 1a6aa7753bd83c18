// Stand-in for the app's analytics set-up, whose backend (Firebase Analytics) is not served and
// can't run here: nothing is recorded or sent.
package analytics;

import android.app.Activity;
import android.content.Context;

public class Analytics {
    public static void initialize(Context context) {
    }

    public static void startTracking(Activity activity) {
    }

    public static void trackEvent(Context context, String category, String action, String label) {
    }
}
