/*
 * Base for property groups attached to a plugin. Subclasses declare their keys and summary text
 * through the two abstract hooks. Every helper forwards to the owning plugin, so keys, values and
 * summary lines end up in that plugin's store. The plugin is set at construction and can be
 * replaced with setTaskerIntent.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import java.util.ArrayList;

public abstract class IntentTaskerProperties {
    /**
     * Owning plugin; every key, value and append helper below acts on it.
     */
    private IntentTaskerPlugin taskerIntent;

    /**
     * Used for resource lookups in getString.
     */
    protected Context context;

    public IntentTaskerProperties(IntentTaskerPlugin intent, Context context) {
        setTaskerIntent(intent);
        this.context = context;
    }

    /**
     * Subclasses register their keys here through the add*Key helpers.
     */
    protected abstract void addKeysToList();

    /**
     * Subclasses add their part of the plugin's summary text here.
     */
    protected abstract void appendToStringBlurb(StringBuilder sb);

    protected String getString(int resourceId) {
        return context.getString(resourceId);
    }

    /**
     * The int overloads take resource ids and the String overloads take keys; both are passed
     * unchanged to the plugin.
     */
    public void addStringKey(int resourceKey) {
        this.getTaskerIntent().addStringKey(resourceKey);
    }

    public void addBooleanKey(int resourceKey) {
        this.getTaskerIntent().addBooleanKey(resourceKey);
    }

    public void addSetKey(int resourceKey) {
        this.getTaskerIntent().addSetKey(resourceKey);
    }

    public void addIntKey(int resourceKey) {
        this.getTaskerIntent().addIntKey(resourceKey);
    }


    public void addStringKey(String key) {
        this.getTaskerIntent().addStringKey(key);
    }

    public void addBooleanKey(String key) {
        this.getTaskerIntent().addBooleanKey(key);
    }

    public void addSetKey(String key) {
        this.getTaskerIntent().addSetKey(key);
    }

    public void addIntKey(String key) {
        this.getTaskerIntent().addIntKey(key);
    }

    public void appendIfNotNull(StringBuilder stringBuilder, String propertyName, String propertyValue) {
        getTaskerIntent().appendIfNotNull(stringBuilder, propertyName, propertyValue);
    }

    public void appendIfNotNull(StringBuilder stringBuilder, String propertyName, String propertyValue, boolean single) {
        getTaskerIntent().appendIfNotNull(stringBuilder, propertyName, propertyValue, single);
    }

    public void appendIfNotNull(StringBuilder stringBuilder, String propertyName, String propertyValue, String separator, boolean single) {
        getTaskerIntent().appendIfNotNull(stringBuilder, propertyName, propertyValue, separator, single);
    }

    public void appendIfNotNull(StringBuilder stringBuilder, String propertyName, String propertyValue, String separator) {
        getTaskerIntent().appendIfNotNull(stringBuilder, propertyName, propertyValue, separator);
    }

    public void appendIfNotNull(StringBuilder stringBuilder, String propertyName, boolean bool, boolean includeFalse) {
        getTaskerIntent().appendIfNotNull(stringBuilder, propertyName, bool, includeFalse);
    }

    public void appendIfNotNull(StringBuilder stringBuilder, String propertyName, boolean bool) {
        getTaskerIntent().appendIfNotNull(stringBuilder, propertyName, bool);
    }

    /**
     * Returns the plugin's selected fields, so action and condition plugins each apply their own
     * default rules.
     */
    public ArrayList<String> getFieldsToGet() {
        return getTaskerIntent().getFieldsToGet();
    }

    public String getTaskerValue(int resId) {
        return getTaskerIntent().getTaskerValue(resId);
    }

    public void setTaskerValue(int key, String value) {
        getTaskerIntent().setTaskerValue(key, value);
    }

    /**
     * Boolean read with a default, delegated to the plugin.
     */
    public boolean getTaskerValue(int resId, boolean defaultValue) {
        return getTaskerIntent().getTaskerValue(resId, defaultValue);
    }

    public void setTaskerValue(int key, boolean value) {
        getTaskerIntent().setTaskerValue(key, value);
    }

    /**
     * Maps selectedValue to its display entry through the plugin's lookup in the two resource
     * lists.
     */
    public String getEntryFromListValue(int resIdNames, int resValues, String selectedValue) {
        return getTaskerIntent().getEntryFromListValue(resIdNames, resValues, selectedValue);
    }

    public IntentTaskerPlugin getTaskerIntent() {
        return taskerIntent;
    }

    public void setTaskerIntent(IntentTaskerPlugin taskerIntent) {
        this.taskerIntent = taskerIntent;
    }
}
