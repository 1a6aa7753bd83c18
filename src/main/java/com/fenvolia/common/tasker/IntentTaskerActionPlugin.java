/*
 * Base for Tasker action plugins: it runs the action behind an alpha licence check, turns stored
 * setting choices into enable, disable or toggle operations, and manages the output fields the
 * action reports. fireBase is the entry point that checks the licence before reaching fire, which
 * subclasses override; the callback form runs fire on a new thread. The selected field names come
 * from the stored fields_to_get value or, when that is empty, from the defaults a subclass adds
 * through getDefaultFieldsToGet. Those names filter both the cached variable list and the local
 * variables filled from the last received update. Configuration keys and the text summary are
 * extended through the addKeysToList and appendToStringBlurb hooks.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.ResourceIds2;
import com.fenvolia.common.SettingsPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class IntentTaskerActionPlugin extends IntentTaskerPlugin {
    /**
     * Cached variable definitions, filled on the first getTaskerVariables call and reused
     * afterwards.
     */
    private ArrayList<TaskerVariableClass> taskerVariables;
    /**
     * Stored by setCallback and returned by getCallback; no method in this class invokes it.
     */
    private ValueCallback callback;

    public IntentTaskerActionPlugin(Context context) {
        super(context);
    }

    public IntentTaskerActionPlugin(Context context, Intent intent) {
        super(context, intent);
    }

    public IntentTaskerActionPlugin(Context context, String prefKey) {
        super(context, prefKey);
    }

    public IntentTaskerActionPlugin(Context context, boolean fillConfig) {
        super(context, fillConfig);
    }

    public IntentTaskerActionPlugin(Intent intent) {
        super(intent);
    }

    public IntentTaskerActionPlugin(Context context, Intent intent, boolean isRegularIntent, boolean initValues, boolean fillConfig) {
        super(context, intent, isRegularIntent, initValues, fillConfig);
    }

    public IntentTaskerActionPlugin(Context context, Intent intent, boolean isRegularIntent) {
        super(context, intent, isRegularIntent);
    }


    /**
     * Failure result used by both fireBase overloads when the alpha build is not licensed, so
     * synchronous and asynchronous callers see the same code and message.
     */
    private ActionFireResult getAlphaNotSubbedResult() {
        return new ActionFireResult(false, "asub","Alpha - not subscribed");
    }

    /**
     * The licence check runs before fire, so an unlicensed alpha build notifies the user and never
     * executes the action.
     */
    public ActionFireResult fireBase() {
        if (isAlpha() && !isLicensedAlpha()) {
            notifyAlphaNotSubscribed();
            return getAlphaNotSubbedResult();
        }
        return fire();
    }

    /**
     * Runs fire on a new thread and hands the outcome to the callback on that same background
     * thread, so callers that touch the UI must switch threads themselves. A null result from fire
     * becomes a plain failure result, so the callback never receives null.
     */
    public void fire(final ValueCallback<ActionFireResult> callback) {
        new Thread() {
            @Override
            public void run() {
                ActionFireResult result = fire();
                if (result == null) {
                    result = new ActionFireResult(false);
                }
                callback.run(result);
            }
        }.start();
    }

    /**
     * Default does nothing and returns null; subclasses override it with the actual work, and the
     * callback form turns that null into a failure result.
     */
    public ActionFireResult fire() {
        return null;
    }

    /**
     * When the licence check fails, the callback runs immediately on the caller's thread with the
     * not-subscribed result; otherwise fire runs on a new thread.
     */
    public void fireBase(final ValueCallback<ActionFireResult> callback) {
        if (isAlpha() && !isLicensedAlpha()) {
            notifyAlphaNotSubscribed();
            callback.run(getAlphaNotSubbedResult());
            return;
        }
        this.fire(callback);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResume() {
    }

    protected Boolean getBooleanSetting(int idSetting, boolean existingValue) {
        String setting = getTaskerValue(idSetting);
        return getBooleanSetting(setting, existingValue);
    }

    /**
     * Decodes the stored choice into a tri-state: "1" gives true, "2" gives false, "3" gives the
     * inverse of existingValue, and null or any other string gives null, meaning leave the setting
     * unchanged. For example "3" with existingValue true returns false.
     */
    protected Boolean getBooleanSetting(String setting, boolean existingValue) {
        if (setting != null) {
            if (setting.equals("1"))
                return true;
            else if (setting.equals("2"))
                return false;
            else if (setting.equals("3"))
                return !existingValue;
        }
        return null;
    }

    /**
     * Returns the display entry for the stored choice by looking it up in the pair of resource
     * lists, rather than the raw stored value.
     */
    protected String getSelectedBooleanSetting(int idSetting) {
        String setting = getTaskerValue(idSetting);
        return getEntryFromListValue(ResourceIds2.resIdFirst, ResourceIds2.resIdSecond, setting);
    }

    protected void changeBooleanSetting(int settingId, int resIdPreferenceKey) {
        String setting = getTaskerValue(settingId);
        changeBooleanSetting(setting, resIdPreferenceKey);
    }

    /**
     * Same "1"/"2"/"3" coding as getBooleanSetting, but writes the preference directly. For "3"
     * the current value is read first, with an unset preference treated as false, so toggling an
     * unset key stores true. Null or any other string leaves the preference untouched.
     */
    protected void changeBooleanSetting(String setting, int resIdPreferenceKey) {
        if (setting != null) {
            Context context = this.context;
            if (setting.equals("1"))
                SettingsPrefs.setBooleanByResId(context, resIdPreferenceKey, true);
            else if (setting.equals("2"))
                SettingsPrefs.setBooleanByResId(context, resIdPreferenceKey, false);
            else if (setting.equals("3"))
                SettingsPrefs.setBooleanByResId(context, resIdPreferenceKey, !SettingsPrefs.getBooleanByResIdOrDefault(context, resIdPreferenceKey, false));
        }
    }

    protected boolean getValueWithVariableBoolean(String value, boolean defaultValue) {
        return com.fenvolia.common.Util.parseBoolean(value, defaultValue);
    }

    /**
     * Adds a line to the description in these cases: a value starting with % is shown verbatim, a
     * non-empty value that doesn't parse as a boolean is also shown verbatim, and a parsed true is
     * shown as true. False, null or empty adds nothing.
     */
    protected void getValueWithVariableBooleanDescription(StringBuilder sb, String property, String value, boolean defaultValue) {
        // Tasker variables are shown as they are
        if (value != null && value.startsWith("%")) {
            appendValue(sb, property, value);
            return;
        }
        Boolean parsed = com.fenvolia.common.Util.parseBoolean(value, null);
        if (parsed == null && com.fenvolia.common.Util.isNotEmpty(value)) {
            appendValue(sb, property, value);
            return;
        }
        if (parsed != null && parsed) {
            appendValue(sb, property, Boolean.TRUE);
        }
    }

    /**
     * Collector handed to getDefaultFieldsToGet so subclasses can add default field names;
     * duplicates are kept as added.
     */
    protected class DefaultFieldsToGet {
        private ArrayList<String> fieldsToGet = new ArrayList<>();

        public void add(String... fieldsToGet) {
            this.fieldsToGet.addAll(Arrays.asList(fieldsToGet));
        }

        public ArrayList<String> getFieldsToGet() {
            return fieldsToGet;
        }
    }

    /**
     * Hook for subclasses to add their default output fields; the default adds none.
     */
    public void getDefaultFieldsToGet(DefaultFieldsToGet defaultFieldsToGet) {
    }

    private ArrayList<String> getDefaultFieldsToGet() {
        DefaultFieldsToGet defaultFieldsToGet = new DefaultFieldsToGet();
        getDefaultFieldsToGet(defaultFieldsToGet);
        return defaultFieldsToGet.getFieldsToGet();
    }

    @Override
    public ArrayList<String> getFieldsToGet() {
        // Falls back to the subclass defaults when nothing is stored or the stored list is empty,
        // so the result is never null.
        ArrayList<String> fieldsToGet = getTaskerValueArrayList(PrefKeys.fields_to_get);
        if (fieldsToGet == null || fieldsToGet.size() == 0)
            return getDefaultFieldsToGet();

        return fieldsToGet;
    }

    /**
     * Unlike the no-argument form, an empty or missing stored list yields an empty list, not the
     * defaults.
     */
    public ArrayList<String> getFieldsToGet(int resIdFieldsToGet) {
        ArrayList<String> fieldsToGet = getTaskerValueArrayList(resIdFieldsToGet);
        if (fieldsToGet == null || fieldsToGet.size() == 0)
            return new ArrayList<String>();

        return fieldsToGet;
    }


    public String getFieldsToGetEntry(int resIdFieldsToGet) {
        return getFieldsToGetEntry(getSelectedTaskerVariables(resIdFieldsToGet));
    }

    @Override
    public String getFieldsToGetEntry() {
        return getFieldsToGetEntry(getSelectedTaskerVariables());
    }


    /**
     * Labels are appended one after another with no separator between them.
     */
    public String getFieldsToGetEntry(ArrayList<TaskerVariableClass> taskerVariables) {
        StringBuilder builder = new StringBuilder();
        for (TaskerVariableClass taskerVariableClass : taskerVariables) {
            builder.append(taskerVariableClass.getLabel());
        }
        return builder.toString();
    }

    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables(int resIdFieldsToGet) {
        return getSelectedTaskerVariables(getFieldsToGet(resIdFieldsToGet));
    }

    @Override
    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables() {
        ArrayList<String> fieldsToGet = getFieldsToGet();
        return getSelectedTaskerVariables(fieldsToGet);
    }

    /**
     * Keeps the order of getTaskerVariables, not the order of names; names that match no variable
     * are ignored.
     */
    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables(ArrayList<String> names) {
        ArrayList<TaskerVariableClass> selectedTaskerVariables = new ArrayList<TaskerVariableClass>();
        for (TaskerVariableClass taskerVariableClass : this.getTaskerVariables()) {
            if (names.contains(taskerVariableClass.getName()))
                selectedTaskerVariables.add(taskerVariableClass);
        }
        return selectedTaskerVariables;
    }

    /**
     * Maps each name, converted by Util.getVariableCompatibleName, to the value at the same index,
     * and stops when the values run out. Returns without changes if any collection is null or
     * empty. With addRemainingToLast, the last name also gets every value from its own index
     * onward under numbered names: names [a, b] and values [x, y, z] give a=x, b=y, b1=y, b2=z.
     */
    public static void setVarsAndValuesFromNamesAndValues(HashMap<String, String> varsAndValues, ArrayList<String> names, ArrayList<String> values, Boolean addRemainingToLast) {
        if (names == null || names.size() == 0 || values == null || values.size() == 0 || varsAndValues == null)
            return;

        int namesCount = names.size();
        int index = 0;
        int suffix = 1;
        for (String name : names) {
            if (index >= values.size())
                return;

            varsAndValues.put(Util.getVariableCompatibleName(name), values.get(index));
            // The last name also receives the remaining values as numbered variables
            if (addRemainingToLast && index == namesCount - 1) {
                while (index < values.size()) {
                    varsAndValues.put(Util.getVariableCompatibleName(name) + suffix, values.get(index));
                    index++;
                    suffix++;
                }
            }
            index++;
        }
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
        super.fillDefaultValues(defaultValues);
        // Defaults are registered only when a subclass supplies at least one field, so an empty
        // default list adds no entry.
        ArrayList<String> fieldsToGet = getDefaultFieldsToGet();
        if (fieldsToGet.size() > 0) {
            DefaultValue fieldsToGetDefault = new DefaultValue(getString(PrefKeys.fields_to_get), fieldsToGet.toArray(new String[fieldsToGet.size()]));
            defaultValues.add(fieldsToGetDefault);
        }
    }

    @Override
    public void setFieldsToGet(ArrayList<String> fieldsToGet) {
        setTaskerValue(PrefKeys.fields_to_get, fieldsToGet);
    }

    /**
     * A stored choice for a setting; shouldEnable turns it into the target state, with null
     * meaning no change.
     */
    public enum SettingAction {
        DontChange,
        Enable,
        Disable,
        Toggle;

        /**
         * A null current value or DontChange gives null; Toggle inverts, Enable gives true, and
         * Disable gives false. For example Toggle with a current value of true returns false.
         */
        public Boolean shouldEnable(Boolean currentValue) {
            if (currentValue == null)
                return null;

            if (this == DontChange)
                return null;
            if (this == Toggle)
                return !currentValue;

            if (this == Enable)
                return true;

            return false;
        }
    }

    /**
     * Parses the stored string into a SettingAction through Util.getEnumValue; handleSettingAction
     * treats a null result as no action.
     */
    protected SettingAction getSelectedSettingAction(int resIdFieldsToGet) {
        Class<SettingAction> clazz = SettingAction.class;
        String actionString = getTaskerValue(resIdFieldsToGet);
        return com.fenvolia.common.Util.getEnumValue(actionString, clazz);
    }

    protected void handleSettingAction(int idSetting, boolean previousSettingStatus, Runnable enableAction, Runnable disabledAction) {
        SettingAction selectedSettingAction = getSelectedSettingAction(idSetting);
        handleSettingAction(selectedSettingAction, previousSettingStatus, enableAction, disabledAction);
    }

    /**
     * A null action or DontChange runs neither runnable; Toggle runs disabledAction when
     * previousSettingStatus is true and enableAction otherwise.
     */
    protected void handleSettingAction(SettingAction selectedSettingAction, boolean previousSettingStatus, Runnable enableAction, Runnable disabledAction) {
        if (selectedSettingAction != null) {
            switch (selectedSettingAction) {
                case Enable:
                    enableAction.run();
                    break;
                case Disable:
                    disabledAction.run();
                    break;
                case Toggle:
                    if (previousSettingStatus)
                        disabledAction.run();
                    else
                        enableAction.run();
                    break;
            }
        }
    }

    /**
     * Reads the current preference before dispatch so Toggle can invert it, then writes true or
     * false through the chosen runnable.
     */
    protected void handleCheckboxPreferenceSettingAction(final int resIdActionString, final int resIdPreferenceKey) {
        boolean previousSettingStatus = SettingsPrefs.getBooleanByResId(context, resIdPreferenceKey);
        handleSettingAction(getSelectedSettingAction(resIdActionString), previousSettingStatus, new Runnable() {
            @Override
            public void run() {
                SettingsPrefs.setBooleanByResId(context, resIdPreferenceKey, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                SettingsPrefs.setBooleanByResId(context, resIdPreferenceKey, false);
            }
        });
    }


    @Override
    protected ArrayList<String> getOnlyAddTheseTaskerVariables() {
        // An empty list is turned into null; getFieldsToGet never returns null here because of its
        // default fallback.
        ArrayList<String> addOnly = this.getFieldsToGet();
        return addOnly.size() == 0 ? null : addOnly;
    }

    @Override
    public ArrayList<TaskerVariableClass> getTaskerVariables() {
        // Built once from the variable prefix and the last received update, then cached, so later
        // changes to either are not reflected.
        if (this.taskerVariables == null) {
            this.taskerVariables = BroadcastReceiverQuery.getTaskerVariableClasses(this.context, this.getVarNamePrefix(), getLastReceivedUpdate(), true);
        }
        return this.taskerVariables;
    }


    /**
     * Default null, so the cached variable list is built without an update and
     * fillLocalVarsAndValues adds nothing beyond the superclass.
     */
    protected Object getLastReceivedUpdate() {
        return null;
    }

    /**
     * The plugin's context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public Activity getActivityContext() {
        return (Activity) this.context;
    }

    public Class<?> getLongRunningServiceClass() {
        return null;
    }

    public Class<?> getLongRunningActivityClass() {
        return null;
    }

    /**
     * Long-running when a subclass supplies either a service class or an activity class; both
     * default to null.
     */
    boolean isLongRunning() {
        return getLongRunningServiceClass() != null || getLongRunningActivityClass() != null;
    }

    public int isOrderedBroadcastRequired() {
        return -1000;
    }

    @Override
    public void fillLocalVarsAndValues(HashMap<String, String> varsAndValues) {
        super.fillLocalVarsAndValues(varsAndValues);
        // Adds variables from the last update, filtered to the selected fields, then lets
        // properties that handle updates add their own. With no update, only the superclass
        // variables are present.
        Object lastReceivedUpdate = getLastReceivedUpdate();
        if (lastReceivedUpdate != null) {
            varsAndValues.putAll(getLocalVarAndValues(this.context, this.getVarNamePrefix(), lastReceivedUpdate, getOnlyAddTheseTaskerVariables()));
            IntentTaskerProperties props = getProperties();
            if (props != null && IntentTaskerPropertiesWithUpdate.class.isAssignableFrom(props.getClass())) {
                ((IntentTaskerPropertiesWithUpdate) props).fillLocalVarsAndValues(varsAndValues, lastReceivedUpdate);
            }
        }
    }

    protected boolean hasFieldsToGet() {
        return true;
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        // Subclasses that return false from hasFieldsToGet keep fields_to_get out of the stored
        // keys.
        if (hasFieldsToGet())
            addSetKey(PrefKeys.fields_to_get);
    }


    /**
     * Each value goes on a new line as "property: value"; Object values go through
     * StringBuilder.append, so null prints as "null".
     */
    protected void appendValue(StringBuilder sb, String property, Object value) {
        sb.append("\n");
        sb.append(property);
        sb.append(": ");
        sb.append(value);
    }


    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        super.appendToStringBlurb(sb);
        appendIfNotNull(sb, "Fields To Get", getFieldsToGetEntry());
    }

    /**
     * Failure result for subclasses to return when running as the lite build.
     */
    protected ActionFireResult getResultLiteVersion() {
        return new ActionFireResult(false, "lite", "Action not ran because you're running the lite version.");
    }

    void setCallback(ValueCallback<ActionFireResult> callback) {
        this.callback = callback;
    }

    protected ValueCallback getCallback() {
        return this.callback;
    }

}
