/*
 * Configures the floating icon action. onCreate binds an image file browser to the icon image text
 * preference, and onActivityResult hands each result to the base first and then to that browser.
 * Every intent is accepted as valid, and both factory methods build an IntentFloatingIcon, either
 * empty or from a received Intent.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentFloatingIcon;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.common.activity.BrowseForFiles;

public class ActivityConfigFloatingIcon extends ActivityConfigBase {
    EditTextPreference textPreference;
    BrowseForFiles imageBrowser;

    @Override
    protected boolean isIntentValid(IntentSendMessageBase intent) {
        return true;
    }

    @Override
    protected IntentFloatingIcon instantiateTaskerIntent() {
        return new IntentFloatingIcon(this);
    }

    @Override
    protected IntentFloatingIcon instantiateTaskerIntent(Intent intent) {
        return new IntentFloatingIcon(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageBrowser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textPreference = textPreference(R.string.iconImage);
        // The browser's request code 2312131 is used only inside this activity.
        imageBrowser = new BrowseForFiles(context, 2312131, textPreference, false, "image/*", true);
    }

    @Override
    protected int getTitleResource() {
        return R.string.create_floating_icon;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.floating_icon_config;
    }
}
