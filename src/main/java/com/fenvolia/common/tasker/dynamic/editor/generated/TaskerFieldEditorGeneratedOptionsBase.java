/*
 * Base for string editors that choose among fixed options. isRightType accepts a field only when
 * the parent check passes and either Options or OptionsDynamic is set. getOptions then turns each
 * static option string into a key/value Option by splitting on a colon. OptionsDynamic is not read
 * here.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import callbacks.AppFilter;

import android.preference.Preference;

import androidx.annotation.Keep;

import com.fenvolia.common.UtilList;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.util.ArrayList;

public abstract class TaskerFieldEditorGeneratedOptionsBase<TPreference extends Preference> extends TaskerFieldEditorGeneratedString<TPreference> {
    @Override
    public boolean isRightType(TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInputDynamicAnnotation) {
        boolean isRightType = super.isRightType(taskerInputDynamicAnnotation);
        return isRightType && (TaskerDynamicInput.isNotNull(taskerInputDynamicAnnotation.getTaskerInput().Options()) ||
                TaskerDynamicInput.isNotNull(taskerInputDynamicAnnotation.getTaskerInput().OptionsDynamic()));
    }

    @Keep
    protected static class Options extends ArrayList<Option>{

    }

    protected static class Option{
        public String key;
        public String value;

        public Option(String optionString) {
            // Needs at least one colon: "a:Apple" gives key "a" and value "Apple", and "a:b:c"
            // keeps only "a" and "b". A string without a colon makes this constructor throw
            // ArrayIndexOutOfBoundsException.
            String[] optionPieces = optionString.split(":");
            key = optionPieces[0];
            value = optionPieces[1];
        }
    }

    public TaskerFieldEditorGeneratedOptionsBase(ActivityConfigDynamic activityConfigDynamic, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInput, Object thisObject) {
        super(activityConfigDynamic, taskerInput, thisObject);
    }

    protected Options getOptions(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicGeneratedInput taskerInputDynamicAnnotation){
        // A null Options array is read as empty.
        String[] optionsArray = TaskerDynamicInput.isNotNull(taskerInput.Options()) ? taskerInput.Options() : new String[0];

        Options options = new Options();
        ArrayList<Option> staticOptions = UtilList.mapArray(context, optionsArray, new AppFilter<String, Option>() {
            @Override
            public Option call(String s) throws Exception {
                return new Option(s);
            }
        });
        // If mapArray returns null, the result is an empty Options.
        if (staticOptions!=null) options.addAll(staticOptions);

        return options;
    }
}
