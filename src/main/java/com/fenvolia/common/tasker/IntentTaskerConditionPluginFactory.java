package com.fenvolia.common.tasker;

import android.content.Context;

/**
 * Builds condition and event plug-ins from QUERY_CONDITION intents.
 */
public abstract class IntentTaskerConditionPluginFactory extends IntentTaskerPluginFactory<IntentTaskerConditionPlugin> {
    public IntentTaskerConditionPluginFactory(Context context) {
        super(context);
    }
}
