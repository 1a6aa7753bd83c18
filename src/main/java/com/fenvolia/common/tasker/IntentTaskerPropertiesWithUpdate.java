package com.fenvolia.common.tasker;

import android.content.Context;

import java.util.HashMap;

/**
 * Properties that also add variables taken from the plug-in's last update.
 */
public abstract class IntentTaskerPropertiesWithUpdate extends IntentTaskerProperties {
    public IntentTaskerPropertiesWithUpdate(IntentTaskerPlugin intent, Context context) {
        super(intent, context);
    }

    public abstract void fillLocalVarsAndValues(HashMap<String, String> varsAndValues, Object update);
}
