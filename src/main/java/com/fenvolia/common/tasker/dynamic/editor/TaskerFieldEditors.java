/*
 * Picks an editor for a dynamic input and converts input values to and from text. getEditors
 * builds a candidate list in priority order, getFieldEditor returns the first candidate whose
 * isRightType accepts the input, and the convert methods look up a per-class StringConverter from
 * a lazily built map. Generated inputs and method inputs have separate candidate lists.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGenerated;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedCheckbox;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedNoInput;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedOptions;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedSwitch;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerFieldEditorGeneratedText;
import com.fenvolia.common8.AndroidVersion;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskerFieldEditors extends ArrayList<TaskerFieldEditorBase> {
    /**
     * Null text and classes without a converter both yield null; e.g. Boolean.class with "true"
     * goes through StringConverterBoolean.
     */
    public static <T> T convert(Class<T> clss, String text, String separator) {
        if (text == null) {
            return null;
        }
        StringConverter<T> converter = getStringConverter(clss);
        if (converter == null) {
            return null;
        }
        return converter.convert(text, separator);
    }

    /**
     * Inputs that take no value give null, while an input with a null value gives "" through the
     * next method.
     */
    public static <T> String convert(TaskerDynamicInput.TaskerDynamicInputBase inputMethod) {
        if (!inputMethod.hasInput()) {
            return null;
        }
        return convert(inputMethod.getValue(), inputMethod.getSeparator());
    }

    /**
     * Filled on the first getStringConverter call; holds converters for only Boolean, String and
     * String[].
     */
    private static HashMap<Class<?>, StringConverter> stringConverters;

    /**
     * Lookup uses the value's runtime class, so a value of an unregistered class, e.g. an Integer,
     * gives null rather than text.
     */
    public static <T> String convert(T value, String separator) {
        if (value == null) {
            return "";
        }
        Class<T> clss = (Class<T>) value.getClass();
        StringConverter<T> converter = getStringConverter(clss);
        if (converter == null) {
            return null;
        }
        return converter.convert(value, separator);
    }

    /**
     * The first match wins, so list order is priority; returns null when no candidate accepts the
     * input.
     */
    private static TaskerFieldEditorBase getFieldEditor(TaskerDynamicInput.TaskerDynamicInputBase method, ArrayList<TaskerFieldEditorBase> fieldEditors) {
        for (TaskerFieldEditorBase fieldEditorAvailable : fieldEditors) {
            if (fieldEditorAvailable.isRightType(method)) {
                return fieldEditorAvailable;
            }
        }
        return null;
    }

    public static TaskerFieldEditorGenerated getFieldEditor(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput method, Object parentObject) {
        return (TaskerFieldEditorGenerated) getFieldEditor(method, getEditors(context, method, parentObject));
    }

    public static ArrayList<TaskerFieldEditorBase> getEditors(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicGeneratedInput method, Object parentObject) {
        ArrayList<TaskerFieldEditorBase> fieldEditors = new ArrayList<TaskerFieldEditorBase>();
        fieldEditors.add(new TaskerFieldEditorGeneratedText(context, method, parentObject));
        // Below SDK 14 a checkbox replaces the switch, since SwitchPreference appeared in API
        // level 14.
        if (AndroidVersion.isSdkBelow(14)) {
            fieldEditors.add(new TaskerFieldEditorGeneratedCheckbox(context, method, parentObject));
        } else {
            fieldEditors.add(new TaskerFieldEditorGeneratedSwitch(context, method, parentObject));
        }
        fieldEditors.add(new TaskerFieldEditorGeneratedOptions(context, method, parentObject));
        fieldEditors.add(new TaskerFieldEditorGeneratedNoInput(context, method, parentObject));
        return fieldEditors;
    }

    public static ArrayList<TaskerFieldEditorBase> getEditors(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod method, Object parentObject) {
        ArrayList<TaskerFieldEditorBase> fieldEditors = new ArrayList<TaskerFieldEditorBase>();
        fieldEditors.add(new TaskerFieldEditorText(context, method, parentObject));
        // Placed before the single-choice editor because a multiple-option input also passes that
        // editor's check.
        fieldEditors.add(new TaskerFieldEditorMultiOptions(context, method, parentObject));
        fieldEditors.add(new TaskerFieldEditorOptions(context, method, parentObject));
        if (AndroidVersion.isSdkBelow(14)) {
            fieldEditors.add(new TaskerFieldEditorCheckbox(context, method, parentObject));
        } else {
            fieldEditors.add(new TaskerFieldEditorSwitch(context, method, parentObject));
        }
        fieldEditors.add(new TaskerFieldEditorTexts(context, method, parentObject));
        fieldEditors.add(new TaskerFieldEditorCategory(context, method, parentObject));
        fieldEditors.add(new TaskerFieldEditorScreen(context, method, parentObject));
        fieldEditors.add(new TaskerFieldEditorNoInput(context, method, parentObject));
        return fieldEditors;
    }

    /**
     * Each call builds a fresh candidate list, so editors are not shared between calls.
     */
    public static TaskerFieldEditor getFieldEditor(ActivityConfigDynamic context, TaskerDynamicInput.TaskerDynamicInputMethod method, Object parentObject) {
        return (TaskerFieldEditor) getFieldEditor(method, getEditors(context, method, parentObject));
    }

    /**
     * Any class other than the three registered ones gives null, which every convert caller turns
     * into a null result.
     */
    public static StringConverter getStringConverter(Class<?> clss) {
        if (stringConverters == null) {
            stringConverters = new HashMap<Class<?>, StringConverter>();
            stringConverters.put(Boolean.class, new StringConverterBoolean());
            stringConverters.put(String.class, new StringConverterString());
            stringConverters.put(String[].class, new StringConverterStringArray());
        }
        return stringConverters.get(clss);
    }
}
