/*
 * Sets a text preference to a vibration pattern produced by a separate picker activity. Clicking
 * the preference shows a help dialog, and its Yes button starts the picker through
 * startActivityForResult with the stored request code. The owning activity must forward its
 * onActivityResult to this object. A successful result with the matching request code has its
 * pattern extra delivered on a new thread, then written to the preference on the main thread,
 * which also closes the preference's dialog.
 */
package com.fenvolia.common.activity;

import callbacks.ValueCallback;

import app.dialogs.ConfirmDialogs;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import java.util.ArrayList;

public class VibrationPatternPicker {
    private Activity activity;
    private EditTextPreference editTextPref;
    private String patternTitle;
    private int requestCode;

    public VibrationPatternPicker(PreferenceActivitySingle activity2, int requestCode2, EditTextPreference editTextPref2) {
        this(activity2, requestCode2, editTextPref2, "Vibration");
    }

    /**
     * Shared by the public constructors. editTextPref is left unset here and assigned by the
     * calling constructor, so hasEditTextPref is false when a null preference is passed.
     */
    private VibrationPatternPicker(Activity activity2, int requestCode2, String patternTitle2) {
        this.activity = activity2;
        this.requestCode = requestCode2;
        this.patternTitle = patternTitle2;
    }

    public VibrationPatternPicker(PreferenceActivitySingle activity2, int requestCode2, EditTextPreference editTextPref2, String patternTitle2) {
        this(activity2, requestCode2, patternTitle2);
        this.editTextPref = editTextPref2;
        if (editTextPref2 != null) {
            activity2.addEditTextPrefListener(editTextPref2, preference -> onPreferenceClicked(preference));
        }
    }

    private void handlePickResult(int requestCode2, int resultCode, Intent data, ValueCallback patternSelected) {
        // Results with other codes or other request codes are ignored, so the owning activity can
        // route every result through here.
        if (resultCode == -1) {
            new ArrayList<>();
            if (requestCode2 == getRequestCode()) {
                final String pattern = data.getStringExtra("com.fenvolia.common.EXTRA_PATTERN");
                new Thread() {
                    @Override
                    public void run() {
                        // The callback runs off the calling thread, and onPatternSelected then
                        // switches back to the main thread for the view change.
                        patternSelected.run(pattern);
                    }
                }.start();
            }
        }
    }

    /**
     * Touches the preference and its dialog, so it must run on the main thread; onPatternSelected
     * posts it there.
     */
    private void setPreferenceText(String patternString) {
        this.editTextPref.setText(patternString);
        Util.dismissDialog(this.editTextPref.getDialog());
    }

    private void onPatternSelected(String pattern) {
        MainThreadHandler handler = new MainThreadHandler();
        if (hasEditTextPref()) {
            // Without a preference, the chosen pattern goes nowhere.
            handler.runOnMainThread(() -> setPreferenceText(pattern));
        }
    }

    private boolean onPreferenceClicked(Preference pref) {
        showHelpDialog();
        return true;
    }

    /**
     * Static so a caller without an instance can start the picker. The result still needs a
     * matching onActivityResult call to be handled.
     */
    public static void launchPicker(Activity activity2, int requestCode2) {
        Intent vibrationIntent = new Intent("com.fenvolia.common.ACTION_PICK_VIBRATION_PATTERN");
        activity2.startActivityForResult(vibrationIntent, requestCode2);
    }

    public void showHelpDialog() {
        Runnable onYes = new Runnable() {
            @Override
            public void run() {
                VibrationPatternPicker.this.launch();
            }
        };
        // The No button has no action attached, so declining only closes the dialog.
        ConfirmDialogs.showOkCancelDialog(this.activity, this.patternTitle + " Pattern", "Need help creating the pattern?", "Yes", "No", onYes, null);
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void onActivityResult(int requestCode2, int resultCode, Intent data) {
        handlePickResult(requestCode2, resultCode, data, new ValueCallback() {
            @Override
            public void run(Object pattern) {
                onPatternSelected((String) pattern);
            }
        });
    }

    public boolean hasEditTextPref() {
        return this.editTextPref != null;
    }

    public void launch() {
        launchPicker(this.activity, this.requestCode);
    }
}
