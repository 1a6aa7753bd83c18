package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.PreferenceGroup;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

/**
 * A group input (a category or a screen): its value is a nested input whose own inputs the edit
 * screen fills into this group; the group holds no value of its own.
 */
public abstract class TaskerFieldEditorGroup<TPreference extends PreferenceGroup> extends TaskerFieldEditor<TaskerDynamicInput, TPreference> {
    public TaskerFieldEditorGroup(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(TaskerDynamicInput.class, context, inputMethod, parentObject);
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
