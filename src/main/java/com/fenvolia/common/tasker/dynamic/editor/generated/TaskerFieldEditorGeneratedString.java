/*
 * Fixes the editor value type to String and persists it with SettingsPrefs.setString; subclasses
 * supply the widget and how the string is read from and written to it.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.preference.Preference;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

/**
 * String editor that stores the value in SettingsPrefs under getKey().
 */
public abstract class TaskerFieldEditorGeneratedString<TPreference extends Preference> extends TaskerFieldEditorGenerated<String,TPreference> {
    public TaskerFieldEditorGeneratedString(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(String.class, activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected void setScreenPreference(String value) {
        // Unlike the Boolean editor, a null value is passed on unchanged.
        SettingsPrefs.setString(context, getKey(), value);
    }
}
