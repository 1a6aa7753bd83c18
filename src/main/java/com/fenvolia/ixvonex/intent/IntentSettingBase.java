/*
 * Shared base for setting actions. It fixes the long-running service class and the "aw" variable
 * prefix, adds an auto-close flag, and publishes two optional fields as Tasker local variables.
 * fillLocalVarsAndValues adds the result variables under the name resource and the audio value
 * under "awaudio", and only when each one is non-null. Both fields stay null unless a subclass or
 * caller assigns them.
 */
package com.fenvolia.ixvonex.intent;

import shared.ResultVariables;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.service.ServiceLongRunningTaskerActionIxvoNex;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common8.VariableSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for IxvoNex setting actions. It carries result variables and an audio value, which are
 * exposed to Tasker as local variables.
 */
public abstract class IntentSettingBase extends IntentTaskerActionPlugin {
    /**
     * Holds the result variables for this action. When it is non-null, its variables are published
     * through fillLocalVarsAndValues.
     */
    protected ResultVariables variables;
    protected String audio;

    public IntentSettingBase(Context context) {
        super(context);
    }

    public IntentSettingBase(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> list) {
        super.fillDefaultValues(list);
    }

    @Override
    public void fillLocalVarsAndValues(HashMap values) {
        super.fillLocalVarsAndValues(values);
        // ResultVariables is used through its VariableSource type, which supplies addVariables.
        VariableSource variableSource = this.variables;
        if (variableSource != null) {
            variableSource.addVariables(values, getString(R.string.name_6));
        }
        String str = this.audio;
        if (str != null) {
            // The key carries the same "aw" prefix that getVarNamePrefix returns.
            values.put("awaudio", str);
        }
    }

    @Override
    public Class getLongRunningServiceClass() {
        return ServiceLongRunningTaskerActionIxvoNex.class;
    }

    @Override
    protected String getVarNamePrefix() {
        return "aw";
    }

    public ResultVariables getVariables() {
        return this.variables;
    }

    public Boolean getAutoClose() {
        // Falls back to false when the auto_close key was never stored.
        return getTaskerValue(R.string.auto_close, false);
    }

    public void setAutoClose(Boolean bool) {
        // A null argument leaves the stored flag unchanged instead of clearing it, unlike the
        // setters in the voice and settings plugins, which unbox without a check.
        if (bool != null) {
            setTaskerValue(R.string.auto_close, bool.booleanValue());
        }
    }
}
