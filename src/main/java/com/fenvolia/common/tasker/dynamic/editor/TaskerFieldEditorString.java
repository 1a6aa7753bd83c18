/*
 * Base for editors whose value is a String; it fixes the value class to String and saves the value
 * to settings as a plain string under the editor's key, leaving the widget type to subclasses.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.Preference;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class TaskerFieldEditorString<TPreference extends Preference> extends TaskerFieldEditor<String, TPreference> {
    public TaskerFieldEditorString(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(String.class, context, inputMethod, parentObject);
    }

    @Override
    protected void setScreenPreference(String value) {
        SettingsPrefs.setString(this.context, this.getKey(), value);
    }
}
