package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;

/**
 * Writes what an activity started for its request code returns (the result's data) into a text
 * preference.
 */
public class ActivityResultHandler {
    private final int requestCode;
    private final EditTextPreference preference;

    public ActivityResultHandler(Context context, int requestCode, EditTextPreference preference, Boolean enabled) {
        this.requestCode = requestCode;
        this.preference = preference;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null || data.getDataString() == null)
            return;
        preference.setText(data.getDataString());
    }
}
