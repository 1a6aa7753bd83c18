/*
 * Builds one Android Preference for a dynamic Tasker input and moves values between that
 * preference, the input and the stored settings. getPreference is the entry point: it asks the
 * subclass for the concrete preference, wires change and click listeners, sets key, icon, title,
 * summary, hint and dialog title, then loads the current or default value into both the widget and
 * the settings. setInputValue runs the other way and reads the widget back into the input, so it
 * only does work after getPreference has created a preference. Subclasses supply every
 * type-specific step through the abstract hooks.
 */
package com.fenvolia.common.tasker.dynamic.editor;

import kotlin.Unit;

import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public abstract class TaskerFieldEditorBase<T, TPreference extends Preference, TInput extends TaskerDynamicInput.TaskerDynamicInputBase<TTaskerInput>, TTaskerInput extends TaskerInput> {
    protected ActivityConfigDynamic context;
    protected TInput inputMethod;
    /**
     * Suffix appended to the input's key, replaced on each getPreference call so one input can get
     * distinct keys, e.g. input key "volume" with object key "2" gives "volume2"; when it is null
     * the input key is used alone.
     */
    private String objectKey;
    private Class<T> valueClass;
    protected TPreference preference;
    protected Object parentObject;

    public Class<T> getClss() {
        return this.valueClass;
    }

    public String getKey() {
        String key = this.inputMethod.getKey();
        if (TaskerDynamicInput.isNotNull(this.objectKey)) {
            return key + this.objectKey;
        }
        return key;
    }

    /**
     * Returns null when the input carries no Tasker metadata or the subclass hides it, so callers
     * must handle a missing preference.
     */
    public Preference getPreference(String objectKey) {
        this.objectKey = objectKey;
        final TTaskerInput taskerInput = this.inputMethod.getTaskerInput();
        if (taskerInput == null || isHidden(taskerInput)) {
            return null;
        }
        // Stored before the other steps because every later step, and setInputValue, work through
        // this.preference.
        this.preference = this.getPreferenceSpecific(taskerInput, this.inputMethod);
        // A change listener is attached only when the hook returns a non-null value; it pushes the
        // new value into the input before running the hook, and returning true lets the preference
        // keep the change.
        final String onPrefChanged = doOnPrefChanged(taskerInput);
        if (TaskerDynamicInput.isNotNull(onPrefChanged)) {
            this.preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    TaskerFieldEditorBase.this.inputMethod.setValue(newValue);
                    TaskerFieldEditorBase.this.doOnPreferenceChanged(preference, newValue, onPrefChanged);
                    return true;
                }
            });
        }
        Class<?> type = this.inputMethod.getType();
        // Inputs of type void or Unit are actions: clicking the preference runs them
        final boolean hasInput = (type != Void.TYPE && type != Unit.class) ? true : false;
        if (!hasInput) {
            this.preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    TaskerFieldEditorBase.this.inputMethod.call(TaskerFieldEditorBase.this.context);
                    return true;
                }
            });
        }
        // Set before the value is applied; setScreenPreference saves under the same getKey result,
        // so the widget and the stored setting share one key.
        String key = this.getKey();
        this.preference.setKey(key);
        setIcon(taskerInput);
        // Hint and extra text properties apply only to EditTextPreference or its subclasses, so
        // other preference types skip them.
        if (EditTextPreference.class.isAssignableFrom(this.preference.getClass())) {
            EditTextPreference editTextPreference = (EditTextPreference) this.preference;
            addEditTextProperties(this.context, editTextPreference, taskerInput);
            String hint = getHint(taskerInput);
            if (Util.isNotEmpty(hint)) {
                editTextPreference.getEditText().setHint(hint);
            }
        }
        String title = getTitle(taskerInput);
        this.preference.setTitle(title);
        String description = getDescription(taskerInput);
        if (Util.isNotEmpty(description)) {
            this.preference.setSummary(description);
        }
        if (DialogPreference.class.isAssignableFrom(this.preference.getClass())) {
            ((DialogPreference) this.preference).setDialogTitle(title);
        }
        // Action inputs skip value loading entirely, since they hold nothing to show or store.
        if (hasInput) {
            T value = (T) this.inputMethod.getValue();
            String separator = this.inputMethod.getSeparator();
            String defaultValue = this.getDefaultValue(taskerInput, separator);
            // The default text is used only when the input holds null; it is parsed with the
            // converter for the editor's value class, e.g. a Boolean editor with default "true"
            // goes through StringConverterBoolean, and a class with no converter yields null.
            if (value == null && Util.isNotEmpty(defaultValue)) {
                value = this.getValueFromString(defaultValue, separator);
            }
            this.setPreferenceValue(value);
            this.setScreenPreference(value);
        }
        return this.preference;
    }

    public TaskerFieldEditorBase(Class<T> clss, ActivityConfigDynamic context, TInput inputMethod, Object parentObject) {
        this.valueClass = clss;
        this.context = context;
        this.inputMethod = inputMethod;
        this.parentObject = parentObject;
    }

    protected abstract void setScreenPreference(T value);

    protected abstract void setPreferenceValue(T value);

    protected abstract void setIcon(TTaskerInput tTaskerInput);

    protected abstract boolean isHidden(TTaskerInput tTaskerInput);

    protected abstract String getTitle(TTaskerInput tTaskerInput);

    protected abstract String getHint(TTaskerInput tTaskerInput);

    protected abstract String getDescription(TTaskerInput tTaskerInput);

    protected abstract String getDefaultValue(TTaskerInput tTaskerInput, String str);

    protected abstract String doOnPrefChanged(TTaskerInput tTaskerInput);

    protected abstract void doOnPreferenceChanged(Preference preference, Object obj, String str);

    protected abstract void addEditTextProperties(ActivityConfigDynamic activityConfigDynamic, EditTextPreference editTextPreference, TTaskerInput tTaskerInput);

    protected abstract TPreference getPreferenceSpecific(TTaskerInput tTaskerInput, TInput tinput);

    public TPreference getStoredPreference() {
        return this.preference;
    }

    /**
     * Matches when the input's declared type is the editor's value class or a subtype; subclasses
     * narrow or widen this test.
     */
    public boolean isRightType(TInput value) {
        return this.getClss().isAssignableFrom(value.getType());
    }

    protected abstract T getPreferenceValueSpecific();

    /**
     * Returns null without touching the input when no preference exists yet or the input takes no
     * value; otherwise the read value is returned even if setValue threw, after the exception is
     * printed and passed to Util.
     */
    public T setInputValue() {
        if (this.preference == null) {
            return null;
        }
        if (!this.inputMethod.hasInput()) {
            return null;
        }
        T value = this.getPreferenceValueSpecific();
        try {
            this.inputMethod.setValue(value);
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.handleException(this.context, ex);
        }
        return value;
    }

    protected T getValueFromString(String text, String inputValueSeparator) {
        return TaskerFieldEditors.convert(this.getClss(), text, inputValueSeparator);
    }
}
