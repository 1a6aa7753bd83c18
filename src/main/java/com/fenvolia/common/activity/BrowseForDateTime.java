/*
 * Picks a date and time for the handler's EditTextPreference. onChosen parses the preference's
 * current text as JSON into a DateTimeResult, opens the picker seeded with that value, and passes
 * the picked result to applyObject. The title and message come from PrefKeys strings.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.dialogs.DialogDateTimePicker;

public class BrowseForDateTime extends TextPrefHandler {

    @Override
    public String getExtraKey() {
        return null;
    }

    @Override
    public String getMessage() {
        return activity.getString(PrefKeys.dateTimeMessage);
    }

    @Override
    public String getReplaceMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return activity.getString(PrefKeys.dateTimeTitle);
    }

    @Override
    public void onChosen() {
        // The picker is opened on its own thread, so it can wait for the user without holding the
        // calling thread.
        new Thread() {
            @Override
            public void run() {
                DialogDateTimePicker.DateTimeResult dateTimeResult = DialogDateTimePicker.DateTimeResult.fromJson(getTargetPreference().getText());
                DialogDateTimePicker.DateTimeResult dateTime = DialogDateTimePicker.pickDateTime(activity, getTitle(), dateTimeResult);
                applyObject(dateTime);
            }
        }.start();
    }

    protected BrowseForDateTime() {
        super(null, 0, null);
    }

    public BrowseForDateTime(PreferenceActivitySingle<?> activity, int requestCode, EditTextPreference preference) {
        super(activity, requestCode, preference);
    }
}
