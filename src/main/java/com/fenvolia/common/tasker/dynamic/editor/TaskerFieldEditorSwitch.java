package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.SwitchPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorSwitch extends TaskerFieldEditorBoolean<SwitchPreference> {
    public TaskerFieldEditorSwitch(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    protected SwitchPreference getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new SwitchPreference(this.context);
    }
}
