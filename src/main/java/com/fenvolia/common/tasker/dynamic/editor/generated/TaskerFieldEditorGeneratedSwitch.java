package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.SwitchPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedSwitch extends TaskerFieldEditorGeneratedBoolean<SwitchPreference> {
    public TaskerFieldEditorGeneratedSwitch(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected SwitchPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput input) {
        return new SwitchPreference(context);
    }
}
