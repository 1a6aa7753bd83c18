package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.PreferenceCategory;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorCategory extends TaskerFieldEditorGroup<PreferenceCategory> {
    public TaskerFieldEditorCategory(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        return value.getTaskerInput().IsCategory();
    }

    @Override
    protected PreferenceCategory getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new PreferenceCategory(this.context);
    }
}
