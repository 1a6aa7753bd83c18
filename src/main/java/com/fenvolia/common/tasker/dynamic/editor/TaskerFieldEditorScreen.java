package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.PreferenceScreen;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorScreen extends TaskerFieldEditorGroup<PreferenceScreen> {
    public TaskerFieldEditorScreen(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        return value.getTaskerInput().IsScreen();
    }

    @Override
    protected PreferenceScreen getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return this.context.getPreferenceManager().createPreferenceScreen(this.context);
    }
}
