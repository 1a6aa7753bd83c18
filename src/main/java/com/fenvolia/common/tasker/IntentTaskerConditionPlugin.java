/*
 * Base for Tasker condition and event plugins: it checks the alpha licence before evaluating the
 * subclass condition and tracks the pass-through data and message id of a query. It also exposes
 * the variables of the update the condition refers to. For events, most constructors add a Tasker
 * extra that asks Tasker not to restore settings. The update is resolved from getUpdateSpecific or
 * else from the last received update, cached once found, and its variables are added by
 * fillLocalVarsAndValues. Selected fields are the stored fields_to_get list, with no default
 * fallback.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common8.AppContextProvider;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IntentTaskerConditionPlugin extends IntentTaskerPlugin {
    private int messageId;
    private Bundle passThroughData;
    /**
     * Cached result of getUpdateFromLastReceivedUpdate; while no update is found it stays null, so
     * the lookup repeats on the next call.
     */
    private Object update;
    /**
     * Cached variable definitions, built on first use.
     */
    private ArrayList<TaskerVariableClass> taskerVariables;

    public IntentTaskerConditionPlugin(Context context) {
        super(context);
        this.addNotRestoreSettingsExtra();
    }

    public IntentTaskerConditionPlugin(Context context, Intent intent) {
        super(context, intent);
        this.addNotRestoreSettingsExtra();
    }

    public IntentTaskerConditionPlugin(Context context, String secretAppPackage) {
        super(context, secretAppPackage);
        this.addNotRestoreSettingsExtra();

    }

    /**
     * Unlike the other constructors, this one does not add the not-restore-settings extra.
     */
    public IntentTaskerConditionPlugin(Context context, Intent intent, boolean isRegularIntent) {
        super(context, intent, isRegularIntent);
    }

    public IntentTaskerConditionPlugin(Intent originalIntent) {
        super(originalIntent);
        this.addNotRestoreSettingsExtra();
    }

    /**
     * A null variable matches whatever the list holds; otherwise the list must be non-null and
     * contain the variable.
     */
    public boolean isMultiSelectOptionMatch(ArrayList<String> fieldsToGet, String variable) {
        if (variable == null)
            return true;
        return fieldsToGet != null && fieldsToGet.contains(variable);
    }

    public boolean isMultiSelectOptionMatch(int fieldsToGetResId, String variable) {
        ArrayList<String> fieldsToGet = getTaskerValueArrayList(fieldsToGetResId);
        return isMultiSelectOptionMatch(fieldsToGet, variable);
    }

    @Override
    public ArrayList<String> getFieldsToGet() {
        // No fallback to defaults, unlike action plugins; the result is whatever is stored.
        return getTaskerValueArrayList(PrefKeys.fields_to_get);
    }

    @Override
    public String getFieldsToGetEntry() {
        StringBuilder builder = new StringBuilder();
        for (TaskerVariableClass taskerVariableClass : getSelectedTaskerVariables()) {
            builder.append(taskerVariableClass.getLabel());
        }
        return builder.toString();
    }

    @Override
    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables() {
        ArrayList<TaskerVariableClass> selectedTaskerVariables = new ArrayList<>();
        // Keeps the order of getTaskerVariables; the stored field list is read again for each
        // variable.
        for (TaskerVariableClass taskerVariableClass : this.getTaskerVariables()) {
            if (getFieldsToGet().contains(taskerVariableClass.getName()))
                selectedTaskerVariables.add(taskerVariableClass);
        }
        return selectedTaskerVariables;
    }

    /**
     * Constructors call this, so the subclass's isEvent runs before the subclass's own field
     * initialisers and must not depend on them.
     */
    public void addNotRestoreSettingsExtra() {
        if (isEvent())
            this.putExtra("net.dinglisch.android.tasker.EXTRA_NSR_DEPRECATED", true);
    }

    protected abstract boolean isEvent();


    public abstract boolean isConditionSatisfied();

    /**
     * An unlicensed alpha build notifies the user and reports the condition as unsatisfied without
     * calling isConditionSatisfied.
     */
    public boolean isConditionSatisfiedBase() {
        if (isAlpha() && !isLicensedAlpha()) {
            notifyAlphaNotSubscribed();
            return false;
        }
        return isConditionSatisfied();
    }

    @Override
    protected void initFromIntent(Intent intent) {
        super.initFromIntent(intent);
        // Pass-through data is read from the incoming intent after the superclass has initialised
        // from it.
        this.passThroughData = TaskerPlugin.Event.retrievePassThroughData(intent);
    }

    public int getMessageId() {
        return this.messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public boolean wasRequested() {
        // Reads the message id from the intent the plugin was built from; -1 counts as not
        // requested.
        return TaskerPlugin.Event.retrievePassThroughMessageID(this.originalIntent) != -1;
    }

    public Bundle getPassThroughData() {
        return this.passThroughData;
    }

    public void setPassThroughData(Bundle passThroughData) {
        this.passThroughData = passThroughData;
    }

    protected boolean isTaskerEvent() {
        return false;
    }

    /**
     * Prefers getUpdateSpecific, then the update held by getLastReceivedUpdate; both default to
     * null.
     */
    public Object getUpdateFromLastReceivedUpdate() {
        if (this.update == null) {
            Object update = getUpdateSpecific();
            if (update == null) {
                AppContextProvider lastReceivedUpdate = getLastReceivedUpdate();
                if (lastReceivedUpdate != null)
                    update = lastReceivedUpdate.getUpdate();
            }
            this.update = update;
        }
        return this.update;
    }

    protected Object getUpdateSpecific() {
        return null;
    }

    protected AppContextProvider getLastReceivedUpdate() {
        return null;
    }

    @Override
    protected ArrayList<String> getOnlyAddTheseTaskerVariables() {
        ArrayList<String> addOnly = this.getFieldsToGet();
        // Null and empty lists both become null.
        return addOnly == null || addOnly.size() == 0 ? null : addOnly;
    }

    @Override
    public ArrayList<TaskerVariableClass> getTaskerVariables() {
        if (this.taskerVariables == null) {
            this.taskerVariables = BroadcastReceiverQuery.getTaskerVariableClasses(this.context, this.getVarNamePrefix(), getLastReceivedUpdate(), true);
        }
        return this.taskerVariables;
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addSetKey(PrefKeys.fields_to_get);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        super.appendToStringBlurb(sb);
        appendIfNotNull(sb,"Fields To Get", getFieldsToGetEntry());
    }

    @Override
    public void setFieldsToGet(ArrayList<String> fieldsToGet) {
        setTaskerValue(PrefKeys.fields_to_get, fieldsToGet);
    }

    public boolean onCalledByBroadcastReceiverQuery(Intent queryIntent) {
        return false;
    }

    @Override
    public void fillLocalVarsAndValues(HashMap<String, String> varsAndValues) {
        super.fillLocalVarsAndValues(varsAndValues);
        // Unlike the action plugin, the update's variables are added through the overload without
        // the selected-fields list.
        Object update = getUpdateFromLastReceivedUpdate();
        if (update != null) {
            varsAndValues.putAll(getLocalVarAndValues(this.context, this.getVarNamePrefix(), update));
            IntentTaskerProperties props = getProperties();
            if (props != null && IntentTaskerPropertiesWithUpdate.class.isAssignableFrom(props.getClass())) {
                ((IntentTaskerPropertiesWithUpdate) props).fillLocalVarsAndValues(varsAndValues, update);
            }
        }
    }
}
