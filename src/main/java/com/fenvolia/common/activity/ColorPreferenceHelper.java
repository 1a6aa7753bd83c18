package com.fenvolia.common.activity;

import android.content.Intent;
import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import java.util.ArrayList;

/**
 * Colour pickers for several text preferences of one edit screen: each preference set up gets its
 * own ColorPicker, with its own request code, and one onActivityResult serves them all.
 */
public class ColorPreferenceHelper {
    private static final int FIRST_REQUEST_CODE = 7300;
    private final ArrayList<ColorPicker> pickers = new ArrayList<>();

    public void setup(PreferenceActivitySingle activity, EditTextPreference preference, boolean alphaEnabled) {
        pickers.add(new ColorPicker(activity, FIRST_REQUEST_CODE + pickers.size(), preference, alphaEnabled));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ColorPicker picker : pickers) picker.onActivityResult(requestCode, resultCode, data);
    }
}
