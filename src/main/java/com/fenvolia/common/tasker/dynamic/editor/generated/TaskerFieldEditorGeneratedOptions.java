/*
 * Shows an options field as a ListPreference whose choices load off the main thread.
 * getPreferenceSpecific returns the list at once, disabled, and starts a new background thread
 * that computes getOptions. The thread then switches to the main thread to enable the list and
 * fill it from each Option's key and value. The selected value is read and written as the raw
 * string through getValue and setValue.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import util.ListUtil;

import android.preference.ListPreference;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public class TaskerFieldEditorGeneratedOptions extends TaskerFieldEditorGeneratedOptionsBase<ListPreference> {
    public TaskerFieldEditorGeneratedOptions(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(activityConfigDynamic, taskerInput, thisObject);
    }

    @Override
    protected String getPreferenceValueSpecific() {
        return preference.getValue();
    }

    @Override
    protected ListPreference getPreferenceSpecific(TaskerInputGenerated taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInputDynamicAnnotation) {
        final ListPreference listPreference = new ListPreference(context);
        // Until the background load finishes the list has no entries, so it stays disabled.
        listPreference.setEnabled(false);
        new Thread(){
            @Override
            public void run() {
                final Options options = getOptions(taskerInput, taskerInputDynamicAnnotation);
                // Preference widgets are changed only on the main thread, so the result is posted
                // back there before the list is enabled and filled.
                new MainThreadHandler().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listPreference.setEnabled(true);
                        // One mapper returns each option's value and the other its key; for the
                        // option string "a:Apple" the first yields "Apple" and the second "a".
                        PreferenceActivitySingle.setListPreferenceValues(listPreference, options, new ListUtil.MapFunction<Option, String>() {
                            @Override
                            public String run(Option o) {
                                return o.value;
                            }
                        }, new ListUtil.MapFunction<Option, String>() {
                            @Override
                            public String run(Option o) {
                                return o.key;
                            }
                        });
                    }
                });
            }
        }.start();

        return listPreference;
    }

    @Override
    protected void setPreferenceValue(String value) {
        preference.setValue(value);
    }
}
