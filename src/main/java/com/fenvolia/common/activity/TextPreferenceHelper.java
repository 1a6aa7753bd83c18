package com.fenvolia.common.activity;

import android.content.Intent;
import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

/**
 * A text preference of an edit screen whose text may take the Tasker variables the screen knows:
 * its dialog gets the tag button (PreferenceActivitySingle.addTagIconToPreferenceDialog). The tag
 * is picked in a dialog, so no other activity answers for the request code.
 */
public class TextPreferenceHelper {
    public TextPreferenceHelper(PreferenceActivitySingle activity, int requestCode, EditTextPreference preference) {
        if (preference != null) activity.addTagIconToPreferenceDialog(preference);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
