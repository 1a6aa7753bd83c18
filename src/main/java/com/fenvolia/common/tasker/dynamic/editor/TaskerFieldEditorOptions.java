/*
 * Editor for inputs that pick one option from a list, shown as a ListPreference. Options are built
 * off the UI thread and filled in later; the selected entry's value string is the input's value,
 * and the string base class saves it to settings.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import android.preference.ListPreference;

import app.rx.BackgroundExecutor;

import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.reactive.rx.util.DialogRx;

public class TaskerFieldEditorOptions extends TaskerFieldEditorOptionsBase<ListPreference> {
    public TaskerFieldEditorOptions(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    protected ListPreference getPreferenceSpecific(final TaskerInput taskerInput, final TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        ListPreference listPreference = new ListPreference(this.context);
        // Disabled until the options have been loaded
        listPreference.setEnabled(false);
        // The preference is returned at once and stays disabled; options are built on the io
        // scheduler, applied on the UI scheduler, and an error goes to the dialog error consumer,
        // leaving the list disabled.
        BackgroundExecutor
            .ioSingle()
            .map(
                b -> getOptions(taskerInput, inputMethod)
            )
            .observeOn(BackgroundExecutor.uiScheduler())
            .subscribe(
                options -> {
                    listPreference.setEnabled(true);
                    PreferenceActivitySingle.setListPreferenceValues(listPreference, options, o -> o.value, o -> o.key);
                },
                DialogRx.errorConsumer()
            );
        return listPreference;
    }

    @Override
    protected String getPreferenceValueSpecific() {
        // Returns null while no entry is selected, which setInputValue then writes into the input.
        return ((ListPreference) this.preference).getValue();
    }

    /**
     * A value not among the loaded entries leaves no entry selected.
     */
    @Override
    protected void setPreferenceValue(String value) {
        ((ListPreference) this.preference).setValue(value);
    }
}
