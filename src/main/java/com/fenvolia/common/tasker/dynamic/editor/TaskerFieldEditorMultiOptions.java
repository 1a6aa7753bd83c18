/*
 * Editor for inputs whose options allow several choices, shown as a MultiSelectListPreference. The
 * option list is built off the UI thread and filled in later, while the selection travels as one
 * comma-joined string: split into a set when loaded into the widget or settings, joined again when
 * read back.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.annotation.TargetApi;
import android.os.Build;
import android.preference.MultiSelectListPreference;

import app.rx.BackgroundExecutor;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.HashSet;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TaskerFieldEditorMultiOptions extends TaskerFieldEditorOptionsBase<MultiSelectListPreference> {
    public TaskerFieldEditorMultiOptions(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    protected MultiSelectListPreference getPreferenceSpecific(final TaskerInput taskerInput, final TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        // The preference is returned at once; options are built on the io scheduler, applied on
        // the UI scheduler, and any error goes to the dialog error consumer instead of enabling
        // the list.
        MultiSelectListPreference listPreference = new MultiSelectListPreference(this.context);
        // Disabled until the options have been loaded
        listPreference.setEnabled(false);
        BackgroundExecutor
            .ioSingle()
            .map(
                b -> getOptions(taskerInput, inputMethod)
            )
            .observeOn(BackgroundExecutor.uiScheduler())
            .subscribe(
                options -> {
                    listPreference.setEnabled(true);
                    // Each option's value and key are handed to the shared helper that fills the
                    // list's entries.
                    PreferenceActivitySingle.setListPreferenceValues(listPreference, options, o -> o.value, o -> o.key);
                },
                DialogRx.errorConsumer()
            );
        return listPreference;
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // Selected keys are joined with commas; since they come from a set, their order is not
        // fixed.
        return Util.join(new ArrayList<String>(((MultiSelectListPreference) this.preference).getValues()), ",");
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        // Narrows the options check to inputs flagged as multiple, which is why this editor must
        // be tried before the single-choice one.
        return super.isRightType(value) && value.getTaskerInput().IsOptionsMultiple();
    }

    @Override
    protected void setPreferenceValue(String value) {
        ArrayList<String> valuesAsList = Util.splitToList(value);
        // Converting to a HashSet drops duplicates and any order the text had.
        HashSet<String> valuesAsSet = new HashSet<String>(valuesAsList);
        ((MultiSelectListPreference) this.preference).setValues(valuesAsSet);
    }

    @Override
    protected void setScreenPreference(String value) {
        ArrayList<String> valuesAsList = Util.splitToList(value);
        HashSet<String> valuesAsSet = new HashSet<String>(valuesAsList);
        // Saved as a string set rather than the joined string, so the stored form differs from the
        // input's value form.
        SettingsPrefs.setStringSet(this.context, this.getKey(), valuesAsSet);
    }
}
