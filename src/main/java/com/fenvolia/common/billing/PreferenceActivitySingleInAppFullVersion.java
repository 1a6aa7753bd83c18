package com.fenvolia.common.billing;

import callbacks.ValueCallback;

import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

/**
 * Base of the plug-in's edit screens that have a lite and a full version: each screen tells
 * whether it is the lite version (at once, or after a check), whether a trial is offered and how
 * the full version is bought.
 */
public abstract class PreferenceActivitySingleInAppFullVersion extends PreferenceActivitySingle<IntentTaskerPlugin> {
    protected abstract boolean isLite();

    public abstract void isLiteWithCheck(ValueCallback<Boolean> result);

    /**
     * Lite with no trial running; without a trial that is the lite state itself.
     */
    protected boolean isLiteNoTrial() {
        return isLite();
    }

    protected abstract boolean offerTrial();

    protected abstract boolean shouldPurchaseThroughAutoApps();

    protected abstract String getSeparateFullVersionPackageName();

    /**
     * The licence check's public key (the app's licence_public_key).
     */
    protected String getPublicKey() {
        return getString(com.fenvolia.common.PrefKeys.licensePublicKey);
    }
}
