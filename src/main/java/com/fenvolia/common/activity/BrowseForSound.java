/*
 * Picks a sound either from files or from the system sound list. onChosen runs on a background
 * thread. A blocking dialog chooses the source, and then either a file browser limited to audio
 * types or a single-choice list built from a RingtoneManager cursor supplies the value passed to
 * applyValue. A dismissed dialog at either step applies null.
 */
package com.fenvolia.common.activity;

import app.dialogs.ConfirmDialogs;
import app.dialogs.SingleChoiceDialog;
import app.dialogs.ChoiceEntry;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.preference.EditTextPreference;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.dialogs.DialogSingleChoiceEntries;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

public class BrowseForSound extends TextPrefHandler {

    public BrowseForSound(PreferenceActivitySingle activity, int requestCode, EditTextPreference preference) {
        super(activity, requestCode, preference);
    }

    @Override
    public String getExtraKey() {
        return null;
    }

    @Override
    public String getMessage() {
        return activity.getString(PrefKeys.soundMessage);
    }

    @Override
    public String getReplaceMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return activity.getString(PrefKeys.soundTitle);
    }

    @Override
    public void onChosen() {
        new Thread() {
            @Override
            public void run() {
                // True picks files, false picks system sounds, and null means the dialog was
                // dismissed.
                Boolean choice = ConfirmDialogs.confirmDialogBlocking(activity, "Sound", "Pick from files or from system sounds?", "Files", "System");
                if (choice == null) {
                    applyValue(null);
                } else if (choice.booleanValue()) {
                    applyValue(BrowseForFiles.browseFiles(activity, false, "audio/*"));
                } else {
                    RingtoneManager manager = new RingtoneManager(activity);
                    manager.setType(2);
                    Cursor cursor = manager.getCursor();
                    DialogSingleChoiceEntries entries = new DialogSingleChoiceEntries();
                    while (cursor.moveToNext()) {
                        // Each entry's value joins column 2 and column 0 with a slash, and column
                        // 1 is the label shown. For example, column values "X" and "12" give the
                        // value "X/12".
                        String title = cursor.getString(1);
                        String uri = cursor.getString(2);
                        String ringtoneID = cursor.getString(0);
                        entries.add(new ChoiceEntry(uri + "/" + ringtoneID, title));
                    }
                    cursor.close();
                    ChoiceEntry chosenEntry = SingleChoiceDialog.chooseEntry(activity, "Select Sound", entries);
                    // A cancelled list applies null, the same as dismissing the source dialog.
                    if (chosenEntry == null) {
                        applyValue(null);
                    } else {
                        applyValue(chosenEntry.getValue());
                    }
                }
            }
        }.start();
    }
}
