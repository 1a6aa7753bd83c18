package com.fenvolia.ixvonex.activity;

import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenList;

/**
 * The edit screen of the List screen action: like the buttons screen's, on
 * ScreenButtonsConfigBase; supplies only the intent type, title and layout.
 */
public class ActivityConfigSetScreenList extends ScreenButtonsConfigBase {
    @Override
    protected IntentSetScreenList instantiateTaskerIntent() {
        return new IntentSetScreenList(this);
    }

    @Override
    protected IntentSetScreenList instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenList(this, intent);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setScreenList;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_list_config;
    }
}
