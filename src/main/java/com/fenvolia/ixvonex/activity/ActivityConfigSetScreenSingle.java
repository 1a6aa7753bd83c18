package com.fenvolia.ixvonex.activity;

import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenSingle;

/**
 * The edit screen of the Single screen action: supplies only the intent type, title and layout.
 */
public class ActivityConfigSetScreenSingle extends ActivityConfigTaskerBase {
    @Override
    protected IntentSetScreenSingle instantiateTaskerIntent() {
        return new IntentSetScreenSingle(this);
    }

    @Override
    protected IntentSetScreenSingle instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenSingle(this, intent);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setScreenSingle;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_single_config;
    }
}
