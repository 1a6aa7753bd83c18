package com.fenvolia.ixvonex.activity;

import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.intent.IntentTime;

/**
 * Edit screen of the Time action: when to run a command on the watch (and how often), and the
 * command it sends then.
 */
public class ActivityConfigTime extends ActivityConfigBase {
    @Override
    protected boolean isIntentValid(IntentSendMessageBase intent) {
        return true;
    }

    @Override
    protected IntentTime instantiateTaskerIntent() {
        return new IntentTime(this);
    }

    @Override
    protected IntentTime instantiateTaskerIntent(Intent intent) {
        return new IntentTime(this, intent);
    }

    @Override
    protected int getTitleResource() {
        return R.string.name_action_time;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.time_config;
    }
}
