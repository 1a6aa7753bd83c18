/*
 * Configures the say action: the text to speak comes from a text preference that is also bound to
 * a language browser. Both validity hooks go through isSayValid, which accepts every result.
 * isSynchronous reports the value from getSayTimeout, which is 60000 for every result. Activity
 * results go to the base first and then to the language browser.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSay;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.common.activity.BrowseForLanguage;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

public class ActivityConfigSay extends ActivityConfigBase {
    EditTextPreference sayTextPreference;
    BrowseForLanguage languageBrowser;

    @Override
    protected boolean isIntentValid(IntentSendMessageBase plugin) {
        return isSayValid((IntentSay) plugin);
    }

    @Override
    protected IntentSay instantiateTaskerIntent() {
        return new IntentSay(this);
    }

    @Override
    protected IntentSay instantiateTaskerIntent(Intent intent) {
        return new IntentSay(this, intent);
    }

    protected boolean isSayValid(IntentSay result) {
        return true;
    }

    /**
     * Returns the same 60000 for every result; a subclass can change the wait value that
     * isSynchronous hands to the base here.
     */
    protected int getSayTimeout(IntentSay result) {
        return 60000;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin result) {
        return isSayValid((IntentSay) result);
    }

    @Override
    protected int isSynchronous(IntentTaskerPlugin result) {
        return getSayTimeout((IntentSay) result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        languageBrowser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by key string through the plain findPreference overload, unlike the
        // class-typed lookups in other config screens.
        sayTextPreference = (EditTextPreference) findPreference(getString(R.string.text_to_say));
        // Request code 232 ties the language browser's results back to this text preference.
        languageBrowser = new BrowseForLanguage(this, 232, sayTextPreference);
    }

    @Override
    protected int getTitleResource() {
        return R.string.say;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.say_config;
    }
}
