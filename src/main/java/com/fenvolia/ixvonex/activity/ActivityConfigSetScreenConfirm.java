/*
 * Configures the confirmation screen. onCreate binds a text helper to the confirmation text
 * preference and an image file browser to the confirmation image preference. onActivityResult
 * passes each result to the base, then to the helper, then to the browser. Both validity hooks go
 * through isConfirmValid, which accepts every intent.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.intent.IntentSetScreenConfirm;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.activity.TextPreferenceHelper;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

public class ActivityConfigSetScreenConfirm extends ActivityConfigTaskerBase {

    private TextPreferenceHelper confirmHelper;
    private BrowseForFiles imageBrowser;

    @Override
    protected boolean isIntentValid(IntentSendMessageBase plugin) {
        return isConfirmValid((IntentSetScreenConfirm) plugin);
    }

    @Override
    protected IntentSetScreenConfirm instantiateTaskerIntent() {
        return new IntentSetScreenConfirm(this);
    }

    @Override
    protected IntentSetScreenConfirm instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenConfirm(this, intent);
    }

    /**
     * Always true; override it to reject a confirmation intent, and both validity hooks will
     * follow.
     */
    protected boolean isConfirmValid(IntentSetScreenConfirm intent) {
        return true;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin result) {
        return isConfirmValid((IntentSetScreenConfirm) result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        confirmHelper.onActivityResult(requestCode, resultCode, data);
        imageBrowser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 124580076 ties the helper's results to the confirmation text preference.
        confirmHelper = new TextPreferenceHelper(this, 124580076, (EditTextPreference) findPreference(EditTextPreference.class, R.string.confirmationText));
        // The image preference is found by key string and cast; request code 51231782 differs from
        // the helper's, so the two receivers get distinct codes.
        imageBrowser = new BrowseForFiles(context, 51231782, (EditTextPreference) findPreference(getString(R.string.confirmationImage)), false, "image/*", true);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setConfirm;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_confirm_config;
    }
}
