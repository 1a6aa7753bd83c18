/*
 * Editor for action inputs whose type is void or Unit: it shows a plain Preference that holds no
 * value, and the click listener wired in the base class runs the input when the preference is
 * tapped.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import kotlin.Unit;

import android.preference.Preference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorNoInput extends TaskerFieldEditor<Void, Preference> {
    public TaskerFieldEditorNoInput(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(Void.class, context, inputMethod, parentObject);
    }

    /**
     * Nothing to read back, because an action carries no value.
     */
    @Override
    protected Void getPreferenceValueSpecific() {
        return null;
    }

    @Override
    protected void setScreenPreference(Void value) {

    }

    @Override
    protected void setPreferenceValue(Void value) {

    }

    @Override
    protected Preference getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new Preference(this.context);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        // Replaces the base class check, which would fail because Void.class is not assignable
        // from void.class; only void and Unit inputs match.
        Class<?> clss = value.getType();
        return clss == Void.TYPE || clss == Unit.class;
    }
}
