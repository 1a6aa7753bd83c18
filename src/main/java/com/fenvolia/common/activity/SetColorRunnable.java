/*
 * Captures a preference, color text, callback and append flag so that ColorPicker.applyColorText
 * can run later as a plain Runnable. ColorPicker uses it for the seek bar dialog's no-alpha path.
 */
package com.fenvolia.common.activity;

import callbacks.ValueCallback;

import android.preference.EditTextPreference;

class SetColorRunnable implements Runnable {
    final EditTextPreference preference;
    final String colorText;
    final ValueCallback callback;
    final Boolean appendToExisting;

    SetColorRunnable(EditTextPreference preference, String colorText, ValueCallback callback, Boolean appendToExisting) {
        this.preference = preference;
        this.colorText = colorText;
        this.callback = callback;
        this.appendToExisting = appendToExisting;
    }

    @Override
    public void run() {
        // Applies the color text unchanged, without an alpha prefix.
        ColorPicker.applyColorText(preference, colorText, callback, appendToExisting);
    }
}
