/*
 * Plugs the set-screen-emoji intent, title and preference layout into ActivityConfigTaskerBase;
 * both factory methods build an IntentSetScreenEmoji, either empty or from a received Intent.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenEmoji;

public class ActivityConfigSetScreenEmoji extends ActivityConfigTaskerBase {
    @Override
    protected IntentSetScreenEmoji instantiateTaskerIntent() {
        return new IntentSetScreenEmoji(this);
    }

    @Override
    protected IntentSetScreenEmoji instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenEmoji(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setEmoji;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_emoji_config;
    }
}
