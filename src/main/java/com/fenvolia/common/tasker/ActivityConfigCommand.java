/*
 * Configuration screen for command-triggered plugin settings, built on
 * PreferenceActivitySingleInAppFullVersion. onCreate looks up the command text, the matching-mode
 * checkboxes and the variable preferences, then wires listeners that all lead into
 * manageEnabledPrefsCommand. That method passes the current command text and the three mode keys
 * to manageEnabledPrefs. The untyped overrides for variable names, result validity and synchronous
 * timing cast the plugin intent to the command type and forward to overloads that subclasses can
 * replace. The billing-related overrides mark the screen as non-lite, with no trial and no closing
 * after ads.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.Strings;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;

import java.util.ArrayList;

public abstract class ActivityConfigCommand<TIntent extends IntentCommand> extends PreferenceActivitySingleInAppFullVersion {

    protected EditTextPreference commandPref;
    protected CheckBoxPreference commandcaseinsensitivePref;
    protected CheckBoxPreference commandexactPref;
    protected CheckBoxPreference commandregexPref;
    protected EditTextPreference variablenamesPref;
    protected CheckBoxPreference variablearrayPref;


    /**
     * Subclasses return false to leave out the regex group names and Command variables. Names from
     * the configured variable list are added either way.
     */
    protected boolean addCommandVariables(TIntent command) {
        return true;
    }

    /**
     * Entries are added in this order: the parent's, then regex group names taken from the
     * command, then Command's variables, and last the names and array flag from the configured
     * variable list.
     */
    protected void fillManualVarNames(TIntent intent, ArrayList<TaskerVariableClass> varList) {
        super.fillManualVarNames(intent, varList);
        if (addCommandVariables(intent)) {
            fillRegexGroupNames(intent.getCommandRegex(), intent.getCommand(), varList);
            addVars(Command.class, varList);
        }

        PreferenceActivitySingle.fillVarNamesFromNamesAndValues(varList, intent.getVariableNameList(), intent.getVariableArray());

    }

    @Override
    protected void fillManualVarNames(IntentTaskerPlugin intent, ArrayList varList) {
        fillManualVarNames((TIntent) intent, varList);
    }

    /**
     * The base accepts every command; subclasses can add their own checks.
     */
    protected boolean isResultValid(IntentCommand command) {
        return true;
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin taskerIntent) {
        return isResultValid((IntentCommand) taskerIntent);
    }

    /**
     * The base returns the same fixed value for every command, and subclasses can override it per
     * command.
     */
    protected int isSynchronous(IntentCommand taskerIntent) {
        return 20000;
    }

    @Override
    protected int isSynchronous(IntentTaskerPlugin taskerIntent) {
        return isSynchronous((IntentCommand) taskerIntent);
    }

    protected void manageEnabledPrefsCommand(String command) {
        manageEnabledPrefs(command, Strings.commandRegexKey, Strings.commandExactKey,Strings.commandCaseInsensitiveKey);
    }

    /**
     * Each call creates a new listener. A click on any matching-mode checkbox re-reads the stored
     * command text instead of using the clicked value.
     */
    private Preference.OnPreferenceClickListener getChangeListenerSubject() {
        return new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference pref) {
                manageEnabledPrefsCommand();
                return true;
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.configCommand;
    }

    @Override
    protected String getSeparateFullVersionPackageName() {
        return null;
    }

    protected void manageEnabledPrefsCommand() {
        manageEnabledPrefsCommand(commandPref.getText());
    }

    @Override
    protected String getVarNamePrefix() {
        return getString(Strings.varNamePrefix);
    }

    @Override
    protected boolean isLite() {
        return false;
    }

    @Override
    public void isLiteWithCheck(ValueCallback<Boolean> result) {
        result.run(false);
    }

    @Override
    protected void notifyException(Throwable e) {
        com.fenvolia.common.Util.handleException(this.context, e);
    }

    @Override
    protected boolean shouldCloseAfterAds() {
        return false;
    }

    @Override
    protected boolean offerTrial() {
        return false;
    }

    @Override
    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return false;
    }

    @Override
    protected boolean shouldPurchaseThroughAutoApps() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commandPref = (EditTextPreference) findPreference(getString(Strings.commandKey));
        commandcaseinsensitivePref = (CheckBoxPreference) findPreference(getString(Strings.commandCaseInsensitiveKey));
        commandexactPref = (CheckBoxPreference) findPreference(getString(Strings.commandExactKey));
        commandregexPref = (CheckBoxPreference) findPreference(getString(Strings.commandRegexKey));
        variablenamesPref = (EditTextPreference) findPreference(getString(Strings.variableNamesKey));
        variablearrayPref = (CheckBoxPreference) findPreference(getString(Strings.variableArrayKey));
        // The new text is passed directly because the preference still holds the old text while a
        // change listener runs.
        commandPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                String subjectvalue = (String) newValue;
                manageEnabledPrefsCommand(subjectvalue);
                return true;
            }
        });
        commandcaseinsensitivePref.setOnPreferenceClickListener(getChangeListenerSubject());
        commandexactPref.setOnPreferenceClickListener(getChangeListenerSubject());
        commandregexPref.setOnPreferenceClickListener(getChangeListenerSubject());
        // Applies the enabled state once for the stored command, before any listener has fired.
        manageEnabledPrefsCommand();
    }

}
