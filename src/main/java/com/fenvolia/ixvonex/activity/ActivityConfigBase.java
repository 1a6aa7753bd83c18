package com.fenvolia.ixvonex.activity;

import android.os.Bundle;

import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

/**
 * Base of the edit screens of the actions that send an object to the watch: the screen's title,
 * and the check of the action its values make before it goes back to Tasker.
 */
public abstract class ActivityConfigBase extends ActivityConfigWearBase {
    protected abstract boolean isIntentValid(IntentSendMessageBase intent);

    protected abstract int getTitleResource();

    protected boolean isAdvancedOnly() {
        return false;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin taskerIntent) {
        return isIntentValid((IntentSendMessageBase) taskerIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleResource());
    }
}
