package com.fenvolia.ixvonex.activity;

import callbacks.ValueCallback;

import com.fenvolia.common.Util;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import helpers.AppHelper;

/**
 * Base of the phone app's edit screens for the watch: the app's lite / trial state decides what
 * they offer, and errors are reported the usual way.
 */
public abstract class ActivityConfigWearBase extends PreferenceActivitySingleInAppFullVersion {
    @Override
    protected boolean isResultValid(IntentTaskerPlugin taskerIntent) {
        return true;
    }

    @Override
    protected void notifyException(Throwable throwable) {
        Util.handleException(this, throwable);
    }

    @Override
    protected boolean isLite() {
        return AppHelper.isLiteVersion(this);
    }

    @Override
    protected boolean isLiteNoTrial() {
        return AppHelper.isLiteNoTrial(this);
    }

    @Override
    public void isLiteWithCheck(ValueCallback<Boolean> result) {
        result.run(isLite());
    }

    @Override
    protected boolean offerTrial() {
        return true;
    }

    @Override
    protected boolean shouldPurchaseThroughAutoApps() {
        return false;
    }

    @Override
    protected String getSeparateFullVersionPackageName() {
        return null;
    }
}
