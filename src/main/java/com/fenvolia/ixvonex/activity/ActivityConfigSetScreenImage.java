/*
 * Plugs the set-screen-image intent, title and preference layout into ActivityConfigTaskerBase;
 * both factory methods build an IntentSetScreenImage, either empty or from a received Intent.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSetScreenImage;

public class ActivityConfigSetScreenImage extends ActivityConfigTaskerBase {
    @Override
    protected IntentSetScreenImage instantiateTaskerIntent() {
        return new IntentSetScreenImage(this);
    }

    @Override
    protected IntentSetScreenImage instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenImage(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setScreenImage;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_image_config;
    }
}
