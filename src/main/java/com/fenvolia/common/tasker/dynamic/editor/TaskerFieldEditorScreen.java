package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.PreferenceScreen;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

/**
 * A group input (IsScreen): its value is a nested input whose own inputs the edit screen fills into
 * this group; the group holds no value of its own.
 */
public class TaskerFieldEditorScreen extends TaskerFieldEditor<TaskerDynamicInput, PreferenceScreen> {
    public TaskerFieldEditorScreen(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(TaskerDynamicInput.class, context, inputMethod, parentObject);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        return value.getTaskerInput().IsScreen();
    }

    @Override
    protected PreferenceScreen getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return this.context.getPreferenceManager().createPreferenceScreen(this.context);
    }

    @Override
    protected TaskerDynamicInput getPreferenceValueSpecific() {
        return null;
    }

    @Override
    protected void setPreferenceValue(TaskerDynamicInput value) {
    }

    @Override
    protected void setScreenPreference(TaskerDynamicInput value) {
    }
}
