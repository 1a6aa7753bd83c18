/*
 * Configures the four-part screen with four text entries and five images. onCreate wraps each text
 * entry in a TextPreferenceHelper and binds each image preference to its own file browser, using
 * nine different request codes. onActivityResult hands every result to the base and then to all
 * nine receivers in a fixed order.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenFour;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.activity.TextPreferenceHelper;

public class ActivityConfigSetScreenFour extends ActivityConfigTaskerBase {

    /**
     * These five hold the image preferences (first to fifth image), not the text entries.
     */
    EditTextPreference textPreference1;
    EditTextPreference textPreference2;
    EditTextPreference textPreference3;
    EditTextPreference textPreference4;
    EditTextPreference textPreference5;
    /**
     * Each helper wraps one of the four text entry preferences.
     */
    TextPreferenceHelper textHelper1;
    TextPreferenceHelper textHelper2;
    TextPreferenceHelper textHelper3;
    TextPreferenceHelper textHelper4;
    BrowseForFiles imageBrowser1;
    BrowseForFiles imageBrowser2;
    BrowseForFiles imageBrowser3;
    BrowseForFiles imageBrowser4;
    BrowseForFiles imageBrowser5;

    @Override
    protected IntentSetScreenFour instantiateTaskerIntent() {
        return new IntentSetScreenFour(this);
    }

    @Override
    protected IntentSetScreenFour instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenFour(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        textHelper1.onActivityResult(requestCode, resultCode, data);
        textHelper2.onActivityResult(requestCode, resultCode, data);
        textHelper3.onActivityResult(requestCode, resultCode, data);
        textHelper4.onActivityResult(requestCode, resultCode, data);
        imageBrowser1.onActivityResult(requestCode, resultCode, data);
        imageBrowser2.onActivityResult(requestCode, resultCode, data);
        imageBrowser3.onActivityResult(requestCode, resultCode, data);
        imageBrowser4.onActivityResult(requestCode, resultCode, data);
        imageBrowser5.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Text helpers use request codes 2 to 5, one per entry in order.
        textHelper1 = new TextPreferenceHelper(this, 2, (EditTextPreference) findPreference(EditTextPreference.class, R.string.firstTextEntry));
        textHelper2 = new TextPreferenceHelper(this, 3, (EditTextPreference) findPreference(EditTextPreference.class, R.string.secondTextEntry));
        textHelper3 = new TextPreferenceHelper(this, 4, (EditTextPreference) findPreference(EditTextPreference.class, R.string.thirdTextEntry));
        textHelper4 = new TextPreferenceHelper(this, 5, (EditTextPreference) findPreference(EditTextPreference.class, R.string.fourthTextEntry));
        textPreference1 = (EditTextPreference) findPreference(getString(R.string.firstImage));
        textPreference2 = (EditTextPreference) findPreference(getString(R.string.secondImage));
        textPreference3 = (EditTextPreference) findPreference(getString(R.string.thirdImage));
        textPreference4 = (EditTextPreference) findPreference(getString(R.string.fourthImage));
        textPreference5 = (EditTextPreference) findPreference(getString(R.string.fifthImage));
        // Image browsers use 61, 65, 67, 75 and 889; together with 2 to 5, no two receivers share
        // a code.
        imageBrowser1 = new BrowseForFiles(context, 61, textPreference1, false, "image/*", true);
        imageBrowser2 = new BrowseForFiles(context, 65, textPreference2, false, "image/*", true);
        imageBrowser3 = new BrowseForFiles(context, 67, textPreference3, false, "image/*", true);
        imageBrowser4 = new BrowseForFiles(context, 75, textPreference4, false, "image/*", true);
        imageBrowser5 = new BrowseForFiles(context, 889, textPreference5, false, "image/*", true);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setScreenFour;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_four_config;
    }
}
