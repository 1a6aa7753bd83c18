/*
 * Abstract base for Tasker conditions built on IntentTaskerConditionPlugin. Both constructors
 * forward to it, and its blurb and local-variable methods only call the superclass versions.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;

import java.util.HashMap;

/**
 * Base for IxvoNex Tasker conditions. All of them run as events, and their variables use the "aw"
 * prefix.
 */
public abstract class IntentConditionBase extends IntentTaskerConditionPlugin {
    public IntentConditionBase(Context context, Intent intent) {
        super(context, intent);
    }

    public IntentConditionBase(Context context) {
        super(context);
    }

    /**
     * Does not call super.addKeysToList, so this class registers no keys; each subclass must add
     * its own.
     */
    @Override
    protected void addKeysToList() {
    }

    @Override
    protected String getVarNamePrefix() {
        return "aw";
    }

    @Override
    protected boolean isEvent() {
        return true;
    }

    @Override
    protected void appendToStringBlurb(StringBuilder stringBuilder) {
        super.appendToStringBlurb(stringBuilder);
    }

    @Override
    public void fillLocalVarsAndValues(HashMap map) {
        super.fillLocalVarsAndValues(map);
    }
}
