package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

/**
 * Base of the editors of annotated inputs: title, description, hint, icon and default come from
 * the input's TaskerInput annotation (string and drawable resources).
 */
public abstract class TaskerFieldEditor<T, TPreference extends Preference> extends TaskerFieldEditorBase<T, TPreference, TaskerDynamicInput.TaskerDynamicInputMethod, TaskerInput> {
    public TaskerFieldEditor(Class<T> clss, ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(clss, context, inputMethod, parentObject);
    }

    private String getResourceString(int resId) {
        return TaskerDynamicInput.isNotNull(resId) ? context.getString(resId) : null;
    }

    @Override
    protected void setIcon(TaskerInput taskerInput) {
        if (TaskerDynamicInput.isNotNull(taskerInput.Icon())) preference.setIcon(taskerInput.Icon());
    }

    @Override
    protected boolean isHidden(TaskerInput taskerInput) {
        return taskerInput.IsHidden();
    }

    @Override
    protected String getTitle(TaskerInput taskerInput) {
        return getResourceString(taskerInput.Name());
    }

    @Override
    protected String getHint(TaskerInput taskerInput) {
        return getResourceString(taskerInput.Hint());
    }

    @Override
    protected String getDescription(TaskerInput taskerInput) {
        return getResourceString(taskerInput.Description());
    }

    @Override
    protected String getDefaultValue(TaskerInput taskerInput, String separator) {
        String defaultValue = getResourceString(taskerInput.DefaultValue());
        return defaultValue != null ? defaultValue : IntentTaskerActionPluginDynamic.getDefaultValue(taskerInput, inputMethod, separator);
    }

    @Override
    protected String doOnPrefChanged(TaskerInput taskerInput) {
        return taskerInput.OnPrefChanged();
    }

    /**
     * Calls the input's method named in OnPrefChanged with the edit screen, as action inputs are
     * called.
     */
    @Override
    protected void doOnPreferenceChanged(Preference preference, Object newValue, String methodName) {
        inputMethod.callMethod(methodName, context);
    }

    @Override
    protected void addEditTextProperties(ActivityConfigDynamic activityConfigDynamic, EditTextPreference editTextPreference, TaskerInput taskerInput) {
        activityConfigDynamic.addEditTextProperties(editTextPreference, taskerInput);
    }
}
