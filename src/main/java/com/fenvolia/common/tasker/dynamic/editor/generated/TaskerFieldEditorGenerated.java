/*
 * Binds the shared field editor base to a TaskerInputGenerated, a field description built in code,
 * so subclasses only supply the preference widget and value handling. Title, description, hint and
 * default value are read straight from the TaskerInputGenerated. Edit-text setup is handed to
 * ActivityConfigDynamic. An icon bitmap, when present, becomes the preference icon.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditorBase;

public abstract class TaskerFieldEditorGenerated<T,TPreference extends Preference> extends TaskerFieldEditorBase<T, TPreference, TaskerDynamicInput.TaskerDynamicGeneratedInput, TaskerInputGenerated> {
    public TaskerFieldEditorGenerated(Class<T> clazz, ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(clazz, activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected String getDefaultValue(TaskerInputGenerated taskerInput, String defaultValue) {
        // The defaultValue argument is ignored; only the value set on the TaskerInputGenerated is
        // used, and that is null if setDefaultValue was never called.
        return taskerInput.getDefaultValue();
    }

    @Override
    protected void addEditTextProperties(ActivityConfigDynamic activityConfigDynamic, EditTextPreference preference, TaskerInputGenerated taskerInput) {
        activityConfigDynamic.addEditTextProperties(preference, taskerInput);
    }

    @Override
    protected boolean isHidden(TaskerInputGenerated taskerInput) {
        // Fields of this kind are always shown.
        return false;
    }

    @Override
    protected String getDescription(TaskerInputGenerated taskerInput) {
        return taskerInput.getDescription();
    }

    @Override
    protected String getHint(TaskerInputGenerated taskerInput) {
        return taskerInput.getHint();
    }

    @Override
    protected String getTitle(TaskerInputGenerated taskerInput) {
        return taskerInput.getTile();
    }

    @Override
    protected String doOnPrefChanged(TaskerInputGenerated taskerInput) {
        // Returns null, matching OnPrefChanged on TaskerInputGenerated.
        return null;
    }

    @Override
    protected void doOnPreferenceChanged(Preference preference, Object newValue,String key) {

    }

    @Override
    protected void setIcon(TaskerInputGenerated taskerInput) {

        // preference and context are fields inherited from TaskerFieldEditorBase, and the
        // preference must already exist when this runs, or setIcon fails on a non-null bitmap.
        Bitmap icon = taskerInput.getIcon();
        if (Util.isNotNull(icon)) {
            preference.setIcon(new BitmapDrawable(context.getResources(), icon));
        }
    }
}
