package com.fenvolia.ixvonex.activity;

import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenVoice;

/**
 * The edit screen of the Voice screen action: supplies only the intent type, title and layout.
 */
public class ActivityConfigSetScreenVoice extends ActivityConfigTaskerBase {
    @Override
    protected IntentSetScreenVoice instantiateTaskerIntent() {
        return new IntentSetScreenVoice(this);
    }

    @Override
    protected IntentSetScreenVoice instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenVoice(this, intent);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setScreenVoice;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_voice_config;
    }
}
