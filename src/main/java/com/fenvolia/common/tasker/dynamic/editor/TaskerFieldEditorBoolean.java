/*
 * Editor for Boolean inputs shown as a two-state preference such as a checkbox or switch, reading
 * its checked state back as the value and saving the value to settings as a boolean.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.TwoStatePreference;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class TaskerFieldEditorBoolean<TPreference extends TwoStatePreference> extends TaskerFieldEditor<Boolean, TPreference> {
    public TaskerFieldEditorBoolean(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(Boolean.class, context, inputMethod, parentObject);
    }

    @Override
    protected Boolean getPreferenceValueSpecific() {
        return ((TwoStatePreference) this.preference).isChecked();
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        // Primitive boolean inputs also match, because Boolean.class is not assignable from
        // boolean.class.
        return super.isRightType(value) || value.getType().equals(Boolean.TYPE);
    }

    @Override
    protected void setPreferenceValue(Boolean value) {
        // A null value leaves the widget's current checked state unchanged.
        if (value == null) {
            return;
        }
        ((TwoStatePreference) this.preference).setChecked(value);
    }

    @Override
    protected void setScreenPreference(Boolean value) {
        // The stored setting falls back to false when the input has no value.
        if (value == null) {
            value = false;
        }
        SettingsPrefs.setBoolean(this.context, this.getKey(), value);
    }
}
