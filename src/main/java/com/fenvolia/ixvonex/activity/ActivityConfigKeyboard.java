package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentKeyboard;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.keyboard.BrowseForKeyboardCommand;

/**
 * Edit screen of the Keyboard action: the key command to type on the watch (picked with the key
 * combo picker) and the time between inputs.
 */
public class ActivityConfigKeyboard extends ActivityConfigBase {
    BrowseForKeyboardCommand keyboardCommandBrowser;

    @Override
    protected boolean isIntentValid(IntentSendMessageBase intent) {
        return true;
    }

    @Override
    protected IntentKeyboard instantiateTaskerIntent() {
        return new IntentKeyboard(this);
    }

    @Override
    protected IntentKeyboard instantiateTaskerIntent(Intent intent) {
        return new IntentKeyboard(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 124, after the input and ADB command browsers' 123.
        keyboardCommandBrowser = new BrowseForKeyboardCommand(this, 124, (EditTextPreference) findPreference(getString(R.string.is_keyboard_command)));
    }

    @Override
    protected int getTitleResource() {
        return R.string.name_action_keyboard;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.keyboard_config;
    }
}
