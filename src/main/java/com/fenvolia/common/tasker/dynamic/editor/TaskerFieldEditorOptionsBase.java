/*
 * Shared base for the single and multiple choice editors: it admits only string inputs that
 * declare options, and turns those options into key and value pairs. getOptions picks the static
 * or dynamic source, then maps either "key:value" strings or TaskerInputOption objects into one
 * list.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import callbacks.AppFilter;

import android.preference.Preference;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;
import com.fenvolia.common.tasker.dynamic.TaskerInputOption;

import java.util.ArrayList;

public abstract class TaskerFieldEditorOptionsBase<TPreference extends Preference> extends TaskerFieldEditorString<TPreference> {
    public TaskerFieldEditorOptionsBase(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod, Object parentObject) {
        super(context, inputMethod, parentObject);
    }

    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicInputMethod value) {
        // Requires a static or a dynamic option source on top of the string type check.
        return super.isRightType(value) && (TaskerDynamicInput.isNotNull(value.getTaskerInput().Options()) || TaskerDynamicInput.isNotNull(value.getTaskerInput().OptionsDynamic()));
    }

    protected static class Option {
        public String key;
        public String value;

        // Parses an option written as "key:value"
        public Option(String value) {
            // Only the first two parts are kept, e.g. "low:Low" gives key "low" and value "Low",
            // while "a:b:c" gives key "a" and value "b".
            String[] valueParts = value.split(":");
            this.key = valueParts[0];
            this.value = valueParts[1];
        }

        public Option(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    protected static class Options extends ArrayList<Option> {}

    /**
     * Static options are used only when no dynamic source is declared; otherwise the input
     * computes them. A source that is neither a String array nor a TaskerInputOption array gives
     * an empty list.
     */
    public static Options getOptions(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) {
        Object options;
        if (TaskerDynamicInput.isNull(taskerInput.OptionsDynamic())) {
            options = taskerInput.Options();
        } else {
            options = inputMethod.getOptionsDynamic();
        }
        Options optionsFinal = new Options();
        ArrayList<Option> optionsIntermediate = null;
        if (options instanceof String[]) {
            optionsIntermediate = UtilList.mapArray(BaseApplication.getInstance(), (String[]) options, new AppFilter<String, Option>() {
                @Override
                public Option call(String value) throws Exception {
                    return new Option(value);
                }
            });
        } else if (options instanceof TaskerInputOption[]) {
            // Each option's id becomes the key and its name the value.
            optionsIntermediate = UtilList.mapArray(BaseApplication.getInstance(), (TaskerInputOption[]) options, (TaskerInputOption o) -> new Option(o.getId(), o.getName()));
        }
        if (optionsIntermediate != null) {
            optionsFinal.addAll(optionsIntermediate);
        }
        return optionsFinal;
    }
}
