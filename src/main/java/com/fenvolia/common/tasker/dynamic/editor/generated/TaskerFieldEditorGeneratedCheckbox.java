package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.CheckBoxPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedCheckbox extends TaskerFieldEditorGeneratedBoolean<CheckBoxPreference> {
    public TaskerFieldEditorGeneratedCheckbox(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected CheckBoxPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput input) {
        return new CheckBoxPreference(context);
    }
}
