/*
 * Configuration screen for a toast. An intent or result is accepted when any of text, icon path or
 * background color is set. onCreate binds an image file browser to the image-url field, and the
 * browser receives its results through onActivityResult. The screen is not restricted to advanced
 * mode.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentIxvoNexToast;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

public class ActivityConfigIxvoNexToast extends ActivityConfigBase {
    BrowseForFiles imageBrowser;
    EditTextPreference messagePreference;

    @Override
    protected boolean isIntentValid(IntentSendMessageBase input) {
        return hasContent((IntentIxvoNexToast) input);
    }

    @Override
    protected IntentIxvoNexToast instantiateTaskerIntent() {
        return new IntentIxvoNexToast(this);
    }

    @Override
    protected IntentIxvoNexToast instantiateTaskerIntent(Intent intent) {
        return new IntentIxvoNexToast(this, intent);
    }

    /**
     * Only one of the three values needs to be non-null; a toast with just a background color
     * passes. With all three null, both validity checks fail.
     */
    protected boolean hasContent(IntentIxvoNexToast input) {
        return input.getText() != null || input.getIconPath() != null || input.getBackgroundColor() != null;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin result) {
        return hasContent((IntentIxvoNexToast) result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultData) {
        // The superclass handles the result first; the browser then sees the same result and has
        // to match its own request code.
        super.onActivityResult(requestCode, resultCode, resultData);
        imageBrowser.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messagePreference = textPreference(R.string.pref_ixvonex_image_url);
        imageBrowser = new BrowseForFiles(context, 2312131, messagePreference, false, "image/*", true);
    }

    @Override
    protected boolean isAdvancedOnly() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ixvonex_toast;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_ixvonex_toast;
    }
}
