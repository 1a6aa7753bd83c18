/*
 * Turns a transparency percentage into a two-digit hex alpha prefix on a six-digit color. It then
 * hands the full color to ColorPicker.applyColorText, along with the preference, callback and
 * append flag captured at construction.
 */
package com.fenvolia.common.activity;

import callbacks.ValueCallback;

import android.preference.EditTextPreference;

class AlphaCallback implements ValueCallback {
    final String colorText;
    final EditTextPreference preference;
    final ValueCallback callback;
    final Boolean appendToExisting;

    AlphaCallback(String colorText, EditTextPreference preference, ValueCallback callback, Boolean appendToExisting) {
        this.colorText = colorText;
        this.preference = preference;
        this.callback = callback;
        this.appendToExisting = appendToExisting;
    }

    public void onAlphaChosen(Integer alpha) {
        // Scales 0–100 to 0–255 with integer division and formats the result in upper-case hex,
        // e.g. 50 gives 12750/100 = 127, which is "7F", and 100 gives "FF".
        String hexAlpha = Integer.toString(alpha * 255 / 100, 16).toUpperCase();
        // Pads one-digit results so the alpha stays two characters for 0–100, e.g. 5 gives 12,
        // which becomes "0C".
        if (hexAlpha.length() == 1) hexAlpha = "0" + hexAlpha;
        // Drops any '#' from the color first, so "#12AB34" with alpha "7F" becomes "#7F12AB34".
        String completeColor = "#" + hexAlpha + colorText.replace("#", "");
        ColorPicker.applyColorText(preference, completeColor, callback, appendToExisting);
    }

    @Override
    public void run(Object result) {
        onAlphaChosen((Integer) result);
    }
}
