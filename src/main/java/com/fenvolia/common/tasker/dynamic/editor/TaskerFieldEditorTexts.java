/*
 * Editor for string array inputs, edited as one line of text. The array is joined with the input's
 * separator to show and store it, and the edited text is split with the same separator to read it
 * back, both through StringConverterStringArray.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.EditTextPreference;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public class TaskerFieldEditorTexts extends TaskerFieldEditor<String[], EditTextPreference> {
    public TaskerFieldEditorTexts(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(String[].class, context, inputMethod, parentObject);
    }

    @Override
    protected EditTextPreference getPreferenceSpecific(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        EditTextPreference editTextPreference = new EditTextPreference(this.context);
        return editTextPreference;
    }

    @Override
    protected String[] getPreferenceValueSpecific() {
        // Splits the edited text with the input's own separator, the same one convert uses to
        // join, so a value survives a round trip.
        return new StringConverterStringArray().convert(this.preference.getText(), this.inputMethod.getSeparator());
    }

    @Override
    protected void setPreferenceValue(String[] value) {
        // A null value leaves the current text unchanged.
        if (value == null) {
            return;
        }
        this.preference.setText(this.convert(value));
    }

    @Override
    protected void setScreenPreference(String[] value) {
        // Stored as the joined text, not as a set, unlike the multi-choice editor.
        SettingsPrefs.setString(this.context, this.getKey(), this.convert(value));
    }

    private String convert(String[] value) {
        return new StringConverterStringArray().convert(value, this.inputMethod.getSeparator());
    }
}
