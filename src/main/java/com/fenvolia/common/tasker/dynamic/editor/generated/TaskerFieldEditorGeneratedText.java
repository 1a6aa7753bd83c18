package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

/**
 * A generated text input without options (those go to TaskerFieldEditorGeneratedOptions).
 */
public class TaskerFieldEditorGeneratedText extends TaskerFieldEditorGeneratedString<EditTextPreference> {
    public TaskerFieldEditorGeneratedText(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicGeneratedInput value) {
        return super.isRightType(value) && TaskerDynamicInput.isNull(value.getTaskerInput().Options());
    }

    @Override
    protected EditTextPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput input) {
        return new EditTextPreference(context);
    }

    @Override
    protected String getPreferenceValueSpecific() {
        return preference.getText();
    }

    @Override
    protected void setPreferenceValue(String value) {
        preference.setText(value);
    }
}
