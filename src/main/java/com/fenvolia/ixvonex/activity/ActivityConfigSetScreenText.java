package com.fenvolia.ixvonex.activity;

import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenText;

/**
 * The edit screen of the Text screen action: supplies only the intent type, title and layout.
 */
public class ActivityConfigSetScreenText extends ActivityConfigTaskerBase {
    @Override
    protected IntentSetScreenText instantiateTaskerIntent() {
        return new IntentSetScreenText(this);
    }

    @Override
    protected IntentSetScreenText instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenText(this, intent);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setScreenText;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_text_config;
    }
}
