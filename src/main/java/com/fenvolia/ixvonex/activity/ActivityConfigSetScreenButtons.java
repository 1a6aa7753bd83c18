/*
 * Plugs the set-screen-buttons intent, title and preference layout into ScreenButtonsConfigBase;
 * both factory methods build an IntentSetScreenButtons, either empty or from a received Intent.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenButtons;

public class ActivityConfigSetScreenButtons extends ScreenButtonsConfigBase {

    @Override
    protected IntentSetScreenButtons instantiateTaskerIntent() {
        return new IntentSetScreenButtons(this);
    }

    @Override
    protected IntentSetScreenButtons instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenButtons(this, intent);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setButtons;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.screen_buttons_config;
    }
}
