/*
 * Edits a field that shows a plain Preference and holds no value, typed as Void so the value
 * methods have nothing to read or store. getPreferenceValueSpecific always yields null, while
 * setPreferenceValue and setScreenPreference do nothing, so nothing is written to settings.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.Preference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedNoInput extends TaskerFieldEditorGenerated<Void,Preference> {
    public TaskerFieldEditorGeneratedNoInput(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(Void.class, activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected Preference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInputDynamicAnnotation) {
        return new Preference(context);
    }

    @Override
    protected Void getPreferenceValueSpecific() {
        return null;
    }

    @Override
    protected void setPreferenceValue(Void value) {

    }

    @Override
    protected void setScreenPreference(Void value) {

    }
}
