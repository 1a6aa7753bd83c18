// Stand-in for CloudSavesSignIn, the sign-in to Play Games' cloud saves that ActivitySignInCloudSaves begins:
// the sign-in service can't run here, so it signs nobody in. The sign-in ends at once without success and
// the screen closes with no result.
package com.fenvolia.achievements;

import android.app.Activity;
import android.util.Log;

public class CloudSavesSignIn {
    private final Activity activity;

    public CloudSavesSignIn(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Log.d("CloudSavesSignIn", "Cloud saves are not available here: not signed in");
        activity.finish();
    }
}
