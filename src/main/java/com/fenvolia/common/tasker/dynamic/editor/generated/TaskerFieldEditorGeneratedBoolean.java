package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.TwoStatePreference;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

/**
 * Editor for TwoStatePreference subclasses that store a Boolean in SettingsPrefs under getKey().
 */
public abstract class TaskerFieldEditorGeneratedBoolean<TPreference extends TwoStatePreference> extends TaskerFieldEditorGenerated<Boolean,TPreference> {
    public TaskerFieldEditorGeneratedBoolean(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(Boolean.class, activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected Boolean getPreferenceValueSpecific() {
        return preference.isChecked();
    }

    @Override
    protected void setPreferenceValue(Boolean value) {
        // A null value leaves the current checked state unchanged.
        if (value==null) return;
        preference.setChecked(value);
    }

    @Override
    protected void setScreenPreference(Boolean value) {
        // SettingsPrefs.setBoolean takes a non-null value, so a missing value is stored as false.
        if (value==null){
            value = false;
        }
        SettingsPrefs.setBoolean(context, getKey(),value);
    }
}
