// Stand-in for the app's analytics tracker (an analytics service that is not rebuilt here): it records nothing.
package com.fenvolia.analytics;

import android.app.Activity;

public final class Analytics {
    private Analytics() {
    }

    public static void startTracking(Activity activity) {
    }
}
