package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

/**
 * A text input without options (those go to the options editors listed after it).
 */
public class TaskerFieldEditorText extends TaskerFieldEditorString<EditTextPreference> {
    public TaskerFieldEditorText(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        TaskerInput taskerInput = value.getTaskerInput();
        return super.isRightType(value) && TaskerDynamicInput.isNull(taskerInput.Options()) && TaskerDynamicInput.isNull(taskerInput.OptionsDynamic());
    }

    @Override
    protected EditTextPreference getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        return new EditTextPreference(this.context);
    }

    @Override
    protected String getPreferenceValueSpecific() {
        return this.preference.getText();
    }

    @Override
    protected void setPreferenceValue(String value) {
        this.preference.setText(value);
    }
}
