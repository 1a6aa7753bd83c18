/*
 * Click handler for each screen row. It opens a three-choice dialog whose Edit, Delete and Cancel
 * runnables receive this listener and read its activity, entry, request code and entry to remove.
 * It returns true to mark the click as handled.
 */
package com.fenvolia.ixvonex.activity;

import android.preference.Preference;

import com.fenvolia.common.dialogs.Dialog3Choices;

class ScreenOptionsClickListener implements Preference.OnPreferenceClickListener {
    final ActivityConfigCreateNotification activity;
    final ActivityConfigCreateNotification.ScreenEntry entry;
    /**
     * addScreen sets this to the screen id, so it must stay below 100 for onActivityResult to
     * treat the result as a screen.
     */
    final int requestCode;
    /**
     * addScreen passes the same object as entry, so the entry deleted is the one whose row was
     * clicked.
     */
    final ActivityConfigCreateNotification.ScreenEntry entryToRemove;

    ScreenOptionsClickListener(ActivityConfigCreateNotification activity, ActivityConfigCreateNotification.ScreenEntry entry, int requestCode, ActivityConfigCreateNotification.ScreenEntry entryToRemove) {
        this.activity = activity;
        this.entry = entry;
        this.requestCode = requestCode;
        this.entryToRemove = entryToRemove;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Dialog3Choices.show(activity, "Edit or Delete?", "Would you like to edit or delete this screen?",
                "Edit", "Delete", "Cancel",
                new EditScreenRunnable(this), new DeleteScreenRunnable(this), new CancelScreenRunnable(this));
        return true;
    }
}
