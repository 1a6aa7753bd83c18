/*
 * Serves as a base preference screen for configuring a plugin. It copies the values carried by the
 * launch intent into preferences and stored settings, then builds a result intent from those
 * stored values when the user leaves. onCreate loads the layout and fills the tag variable list,
 * then fillPrefsFromIntent passes every key of the lazily created taskerIntent through doForPref.
 * doForPref picks the matching method of a DoDependendingOnPrefType visitor from the preference's
 * exact class. The back key leads to finishWithTaskerIntent, which validates the new intent, may
 * warn or request runtime permissions, and only then calls setResult and finish. Subclasses supply
 * the intent type, the layout and the validity check, and adjust the flow through many overridable
 * hooks.
 */
package com.fenvolia.common.tasker;

import app.dialogs.AdsDialog;
import app.dialogs.AlertWithCheckbox;
import app.dialogs.ConfirmDialog;
import app.dialogs.InfoDialog;
import app.dialogs.MessageDialog;
import app.dialogs.MessageDialogs;

import callbacks.AppFilter;
import callbacks.ValueCallback;

import util.ListUtil;

import items.TagSelection;

import analytics.AnalyticsLifecycle;

import analytics.Analytics;

import com.fenvolia.systemicons.SystemIconPreference;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvolia.common.AdBannerHelper;
import com.fenvolia.common.InstalledApps;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.NamedItem;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.PreferenceClickDispatcher;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.control.ItemView;
import com.fenvolia.common.entities.ItemEntity;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The whole class is built on the deprecated android.preference framework, so deprecation warnings
 * are silenced for every member at once.
 */
@SuppressWarnings("deprecation")
public abstract class PreferenceActivitySingle<TIntent extends IntentTaskerPlugin> extends PreferenceActivity {

    /**
     * Visitor with one method per supported preference class. doForPref calls at most one of them
     * for a key, passing the intent being read or written, the preference key and the preference
     * already cast to its type.
     */
    protected interface DoDependendingOnPrefType<TIntent extends IntentTaskerPlugin> {
        public void doForCheckBoxPreference(TIntent taskerIntent, String key, CheckBoxPreference checkBoxPreference);

        public void doForEditTextPreference(TIntent taskerIntent, String key, EditTextPreference preference);

        void doForListPreference(TIntent taskerIntent, String key, ListPreference listPreference);

        void doForMultiSelectListPreference(TIntent taskerIntent, String key, MultiSelectListPreference multiSelectListPreference);

        void doForRingtonePreference(TIntent taskerIntent, String key,
                                     RingtonePreference ringtonePreference);

        /**
         * Receives the preference as a plain Preference even though doForPref only routes here
         * when its exact class is SystemIconPreference.
         */
        void doForSystemIconPreference(TIntent taskerIntent, String key, Preference systemIconPreference);
    }

    /**
     * Holds the same text that onCreate passes as the key of the redirect-to-event alert, although
     * onCreate writes the literal instead of this constant.
     */
    public static final String REDIRECTTOEVENT = "redirecttoevent";
    /**
     * Used as the description of the err and errmsg variables that getSupportedVariables appends
     * for action intents.
     */
    public static final String HTML_LABEL_ERROR = "Only available if you select <b>Continue Task After Error</b> and the action ends in error";
    /**
     * Matches a parenthesised part at the very end of the string whose content starts with % and
     * may end in "()". For example, "Title (%title)" yields group 1 "%title" and "Items
     * (%items())" yields "%items()". Text without such an ending does not match.
     */
    private static final Pattern patternTagWithInfo = Pattern.compile("\\((%[^\\)]+(\\(\\))?)\\)$");
    /**
     * Assigned in onCreate only on Honeycomb or later and only when the layout has the
     * fields_to_get preference. While it stays null, getOnlyAddTheseTaskerVariables returns null.
     */
    MultiSelectListPreference fieldstogetPref;
    /**
     * Stays null until onCreate assigns it. getStringSpecific dereferences it, so every lookup by
     * resource id only works from onCreate onwards.
     */
    protected PreferenceActivitySingle<TIntent> context;
    private static final String MULTI_SELECT_SEPARATOR = "|";
    /**
     * Has the same value that manageEnabledPrefs and its overloads treat as "no preference given".
     */
    protected static final int EMPTY_RES = -1;
    /**
     * setTimeout only uses isSynchronous for new configurations when the value is above this
     * threshold. The default of 10000 passes; returning -1000 or less makes the timeout 0.
     */
    protected static final int NOT_SYNCHRONOUS_TIMEOUT = -1000;
    /**
     * Keeps one click dispatcher per preference key, so repeated addEditTextPrefListener calls for
     * the same key add listeners to a single dispatcher instead of replacing it.
     */
    private HashMap<String, PreferenceClickDispatcher> editTextPrefsListeners = new HashMap<>();
    /**
     * Only used to call countTimesStarted at the end of onCreate.
     */
    private HelperPreferenceActivitySingle helper = new HelperPreferenceActivitySingle(this);
    /**
     * Holds the finished result intent while a runtime permission request is pending.
     * onRequestPermissionsResult finishes with it whenever it is non-null, whatever was granted.
     */
    TIntent taskerIntentAfterPermissionRequestToFinishOk = null;

    /**
     * Adapts an ArrayList to the general overload without an empty first entry.
     */
    public static <T, TList extends ArrayList<T>> void setListPreferenceValues(ListPreference listPreference, TList items, ListUtil.MapFunction<T, String> getLabel, ListUtil.MapFunction<T, String> getValue) {
        setListPreferenceValues(listPreference, items, getLabel, getValue, null);
    }

    /**
     * Wraps the array with Arrays.asList and passes no empty-entry label.
     */
    public static <T> void setListPreferenceValues(ListPreference listPreference, T[] items, ListUtil.MapFunction<T, String> getLabel, ListUtil.MapFunction<T, String> getValue) {
        setListPreferenceValues(listPreference, Arrays.asList(items), getLabel, getValue, null);
    }

    /**
     * Builds parallel arrays in which each item's label becomes an entry shown to the user and its
     * value is what gets stored. A null preference is ignored. When nullPreferenceLabel is set, a
     * first entry with value "" is added. For example, items a and b with label "None" give
     * entries [None, la, lb] and values ["", va, vb].
     */
    public static <T, TList extends List<T>> void setListPreferenceValues(ListPreference listPreference, TList items, ListUtil.MapFunction<T, String> getLabel, ListUtil.MapFunction<T, String> getValue, String nullPreferenceLabel) {
        if (listPreference == null)
            return;

        List<String> labels = ListUtil.map(items, getLabel);
        List<String> values = ListUtil.map(items, getValue);
        if (nullPreferenceLabel != null) {
            labels.add(0, nullPreferenceLabel);
            values.add(0, "");
        }
        String[] labelsArray = new String[labels.size()];
        labelsArray = labels.toArray(labelsArray);
        String[] valuesArray = new String[values.size()];
        valuesArray = values.toArray(valuesArray);
        // Both arrays come from the same item list, so index i of the entries always belongs to
        // index i of the values.
        listPreference.setEntryValues(valuesArray);
        listPreference.setEntries(labelsArray);
    }

    /**
     * Uses no app filter.
     */
    public static void setMultiListApps(Context context, final MultiSelectListPreference appsPref, final String summary) {
        setMultiListApps(context, appsPref, summary, null);
    }

    /**
     * Leaves includeAllApps false.
     */
    public static void setMultiListApps(Context context, final MultiSelectListPreference appsPref, final String summary, final AppFilter appFilter) {
        setMultiListApps(context, appsPref, summary, appFilter, false);
    }

    /**
     * Disables the preference until the installed apps load through loadInstalledApps, then
     * enables it, sets the summary and fills it with app labels as entries and names as values.
     * When the result is null or empty, the preference stays disabled with its old summary.
     */
    public static void setMultiListApps(Context context, final MultiSelectListPreference appsPref, final String summary, final AppFilter appFilter, boolean includeAllApps) {
        if (appsPref == null)
            return;

        appsPref.setEnabled(false);
        com.fenvolia.common.Util.loadInstalledApps(context, value -> {
            InstalledApps apps = (InstalledApps) value;
            if (apps != null && apps.size() > 0) {
                // The filter is applied only when one is given; otherwise the full loaded list is
                // shown.
                InstalledApps appsToShow = appFilter != null ? new InstalledApps(UtilList.filterListSafelyNoContext(apps, appFilter)) : apps;
                appsPref.setEnabled(true);
                appsPref.setSummary(summary);
                setListPreferenceValues(appsPref, appsToShow, item -> ((NamedItem) item).getLabel(), item -> ((NamedItem) item).getName());
            }
        }, true, includeAllApps);
    }

    /**
     * Multi-select counterpart of the list filler. It offers no empty entry and ignores a null
     * preference.
     */
    @SuppressLint("NewApi")
    public static <T, TList extends List<T>> void setListPreferenceValues(MultiSelectListPreference listPreference, TList items, ListUtil.MapFunction<T, String> getLabel, ListUtil.MapFunction<T, String> getValue) {
        if (listPreference == null)
            return;

        List<String> labels = ListUtil.map(items, getLabel);
        List<String> values = ListUtil.map(items, getValue);

        String[] labelsArray = new String[labels.size()];
        labelsArray = labels.toArray(labelsArray);
        String[] valuesArray = new String[values.size()];
        valuesArray = values.toArray(valuesArray);
        listPreference.setEntryValues(valuesArray);
        listPreference.setEntries(labelsArray);
    }

    /**
     * Fills a ListPreference from entities, using getName for the labels shown and getId for the
     * stored values.
     */
    protected <TArrayList extends ArrayList<TItem>, TItem extends ItemEntity<TArrayList, TItem, TControl>, TControl extends ItemView> void setListPreferenceValues(ListPreference listPreference, TArrayList items) {
        setListPreferenceValues(listPreference, items, new ListUtil.MapFunction<TItem, String>() {
            public String run(TItem item) {
                return item.getName();
            }
        }, new ListUtil.MapFunction<TItem, String>() {
            public String run(TItem item) {
                return item.getId();
            }
        });
    }


    /**
     * Adds single-valued variables with no field restriction.
     */
    public <T> void addVars(Class<T> clazz, ArrayList<TaskerVariableClass> allVars) {
        addVars(clazz, allVars, false);
    }

    /**
     * Passes a null field list, which the four-argument overload forwards to getVars.
     */
    public <T> void addVars(Class<T> clazz, ArrayList<TaskerVariableClass> allVars, boolean multiple) {
        addVars(clazz, allVars, multiple, null);
    }

    /**
     * Resolves the resource id to a key through getStringSpecific before dispatching.
     */
    protected Preference doForPref(DoDependendingOnPrefType<TIntent> doEach, TIntent taskerIntent, Integer key) {
        return doForPref(doEach, taskerIntent, getStringSpecific(key));
    }

    /**
     * Compares the exact runtime class with equals rather than instanceof. A preference whose
     * class is only a subclass of one of these types, or any other type, is found and returned but
     * no visitor method runs. Returns null when the key is not in the hierarchy.
     */
    @SuppressLint("NewApi")
    protected Preference doForPref(DoDependendingOnPrefType<TIntent> doEach, TIntent taskerIntent, String key) {
        Preference pref = findPreference(key);
        if (pref != null) {
            Class<? extends Preference> typeClass = pref.getClass();
            if (typeClass.equals(ListPreference.class)) {
                doEach.doForListPreference(taskerIntent, key, (ListPreference) pref);
            } else if (typeClass.equals(EditTextPreference.class)) {
                doEach.doForEditTextPreference(taskerIntent, key, (EditTextPreference) pref);
            } else if (typeClass.equals(CheckBoxPreference.class)) {
                doEach.doForCheckBoxPreference(taskerIntent, key, (CheckBoxPreference) pref);
            } else if (typeClass.equals(RingtonePreference.class)) {
                doEach.doForRingtonePreference(taskerIntent, key, (RingtonePreference) pref);
            } else if (typeClass.equals(SystemIconPreference.class)) {
                doEach.doForSystemIconPreference(taskerIntent, key, pref);
            } else if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB) && typeClass.equals(MultiSelectListPreference.class)) {
                doEach.doForMultiSelectListPreference(taskerIntent, key, (MultiSelectListPreference) pref);
            }
        }
        return pref;
    }

    /**
     * The class argument only drives type inference and is never checked. A preference of another
     * type fails with ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Preference> T findPreference(Class<T> clazz, int strId) {
        return (T) findPreference(getStringSpecific(strId));
    }

    /**
     * Same unchecked cast as the resource-id variant, but keyed by the preference key string.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Preference> T findPreference(Class<T> clazz, String id) {
        return (T) findPreference(id);
    }

    /**
     * Created lazily by whichever getTaskerIntent overload runs first. Later calls return that
     * same instance even when given a different Intent.
     */
    private TIntent taskerIntent;

    /**
     * Creates an empty intent. doForAllPrefs uses it as the fresh result, and the no-argument
     * getTaskerIntent uses it when nothing is cached.
     */
    protected abstract TIntent instantiateTaskerIntent();
    /**
     * Wraps a received Intent so its stored values can be read back per key.
     */
    protected abstract TIntent instantiateTaskerIntent(Intent intent);

    /**
     * The Intent only matters on the first call; afterwards the cached instance is returned
     * unchanged.
     */
    protected TIntent getTaskerIntent(Intent intent) {
        if (taskerIntent == null)
            taskerIntent = instantiateTaskerIntent(intent);
        return taskerIntent;
    }

    /**
     * Returns the cached launch intent when onCreate has already set it; otherwise it caches an
     * empty one.
     */
    protected TIntent getTaskerIntent() {
        if (taskerIntent == null)
            taskerIntent = instantiateTaskerIntent();
        return taskerIntent;
    }

    /**
     * Returns single-valued variables with no field restriction.
     */
    public <T> ArrayList<TaskerVariableClass> getVars(Class<T> clazz) {
        return getVars(clazz, false);
    }

    /**
     * Passes -1 for the local-variable and overlay preferences so they are skipped.
     */
    protected void manageEnabledPrefs(String trueValue, int resIdTruePreference, int resIdFalsePreference) {
        manageEnabledPrefs(trueValue, resIdTruePreference, resIdFalsePreference, -1);
    }

    /**
     * Passes -1 for the overlay preference so it is skipped.
     */
    protected void manageEnabledPrefs(String trueValue, int resIdTruePreference, int resIdFalsePreference, int resIdLocalVar) {
        manageEnabledPrefs(trueValue, resIdTruePreference, resIdFalsePreference, resIdLocalVar, -1);
    }

    // Without a value all given checkboxes are cleared and disabled; otherwise each one is only enabled while the conflicting ones are unchecked
    public void manageEnabledPrefs(String trueValue, int resIdTruePreference, int resIdFalsePreference, int resIdLocalVar, int resIdOverlayingVar) {
        // Each saved boolean is read from SettingsPrefs before any checkbox is touched, so the
        // enabling rules use the stored state. An id of -1 leaves that flag false and its
        // preference null.
        boolean isLocal = false, isTruePref = false, isFalsePref = false, isOverlay = false;
        CheckBoxPreference truePref = null;
        CheckBoxPreference falsePref = null;
        CheckBoxPreference localVar = null;
        CheckBoxPreference overlayingVar = null;
        if (resIdLocalVar != -1) {
            isLocal = SettingsPrefs.getBooleanByResId(this, resIdLocalVar);
            localVar = checkPreference(resIdLocalVar);
        }
        if (resIdTruePreference != -1) {
            isTruePref = SettingsPrefs.getBooleanByResId(this, resIdTruePreference);
            truePref = checkPreference(resIdTruePreference);
        }
        if (resIdFalsePreference != -1) {
            isFalsePref = SettingsPrefs.getBooleanByResId(this, resIdFalsePreference);
            falsePref = checkPreference(resIdFalsePreference);
        }
        if (resIdOverlayingVar != -1) {
            isOverlay = SettingsPrefs.getBooleanByResId(this, resIdOverlayingVar);
            overlayingVar = checkPreference(resIdOverlayingVar);
        }
        if (trueValue == null || trueValue.equals("")) {
            if (falsePref != null) {
                falsePref.setChecked(false);
                falsePref.setEnabled(false);
            }
            if (localVar != null) {
                localVar.setChecked(false);
                localVar.setEnabled(false);
            }
            if (truePref != null) {
                truePref.setChecked(false);
                truePref.setEnabled(false);
            }
            if (overlayingVar != null) {
                overlayingVar.setChecked(false);
                overlayingVar.setEnabled(false);
            }
        } else {
            // With only the true preference checked, the false, local and overlay checkboxes are
            // disabled while the true one stays enabled. With only the local one checked, only the
            // true checkbox is disabled.
            if (falsePref != null)
                falsePref.setEnabled(!isTruePref && !isOverlay);
            if (localVar != null)
                localVar.setEnabled(!isTruePref);
            if (truePref != null)
                truePref.setEnabled(!isLocal && !isFalsePref && !isOverlay);
            if (overlayingVar != null)
                overlayingVar.setEnabled(!isFalsePref && !isTruePref);
        }
    }

    /**
     * Uses no field restriction.
     */
    public <T> ArrayList<TaskerVariableClass> getVars(Class<T> clazz, boolean multiple) {
        return getVars(clazz, multiple, null);
    }

    /**
     * The next addEditTextPrefListener call for this key creates a new dispatcher instead of
     * adding to the old one.
     */
    protected void resetOnClickListeners(String key) {
        editTextPrefsListeners.remove(key);
    }

    /**
     * Drops every dispatcher, so tag listeners have to be registered again for all text
     * preferences.
     */
    protected void resetOnClickListeners() {
        editTextPrefsListeners.clear();
    }

    /**
     * Runs the reset visitor for one preference. The intent argument is null because the reset
     * methods never use it. Returns the preference, or null when it is absent.
     */
    protected Preference resetPrefValues(Integer resID) {
        return doForPref(getDoDependingOnPrefTypeForReset(), null, resID);
    }

    protected Preference resetPrefValues(String key) {
        return doForPref(getDoDependingOnPrefTypeForReset(), null, key);
    }

    /**
     * Clears values by type: checkboxes become unchecked, text and list values become null and
     * multi-selects become an empty set. Ringtone and system icon preferences are left unchanged.
     */
    public DoDependendingOnPrefType<TIntent> getDoDependingOnPrefTypeForReset() {
        return new DoDependendingOnPrefType<TIntent>() {

            @Override
            public void doForCheckBoxPreference(TIntent taskerIntent,
                                                String key, CheckBoxPreference checkBoxPreference) {
                checkBoxPreference.setChecked(false);

            }

            @Override
            public void doForEditTextPreference(TIntent taskerIntent,
                                                String key, EditTextPreference editTextPreference) {
                editTextPreference.setText(null);

            }

            @Override
            @SuppressLint("NewApi")
            public void doForMultiSelectListPreference(TIntent taskerIntent,
                                                       String key, MultiSelectListPreference multiSelectListPreference) {
                multiSelectListPreference.setValues(new HashSet<String>());
            }

            @Override
            public void doForSystemIconPreference(TIntent taskerIntent, String key, Preference systemIconPreferencePreference) {
            }

            @Override
            public void doForRingtonePreference(TIntent taskerIntent, String key,
                                                RingtonePreference ringtonePreference) {
            }

            @Override
            public void doForListPreference(TIntent taskerIntent, String key,
                                            ListPreference listPreference) {
                listPreference.setValue(null);

            }
        };
    }

    /**
     * Uses the default summary about choosing the apps whose notifications get intercepted.
     */
    public void setAppsMultiListPreference(final MultiSelectListPreference appsPref) {
        setAppsMultiListPreference(appsPref, "Choose which apps' notifications you want to intercept.");
    }

    /**
     * Instance variant built on getInstalledApps and the context field. It disables the
     * preference, then fills it with app labels and names once a non-empty list arrives; on a null
     * or empty result it stays disabled.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setAppsMultiListPreference(final MultiSelectListPreference appsPref, final String summary) {
        appsPref.setEnabled(false);
        com.fenvolia.common.Util.getInstalledApps(context, new ValueCallback<InstalledApps>() {

            @Override
            public void run(InstalledApps value) {
                if (value != null) {
                    if (value.size() > 0) {
                        appsPref.setEnabled(true);
                        appsPref.setSummary(summary);
                        PreferenceActivitySingle.setListPreferenceValues(appsPref, value, new ListUtil.MapFunction<NamedItem, String>() {
                            public String run(NamedItem valueParam) {
                                return valueParam.getLabel();
                            }
                        }, new ListUtil.MapFunction<NamedItem, String>() {
                            public String run(NamedItem valueParam) {
                                return valueParam.getName();
                            }
                        });
                    }
                }
            }
        }, true);
    }

    protected void setFieldsToGetPref(int resIdPrefs, String prefix,
                                      Class<?> clazz) {
        // Looks the preference up through getString with the resource id and delegates to the
        // preference-based overload.
        MultiSelectListPreference fieldstogetPref = (MultiSelectListPreference) findPreference(getString(resIdPrefs));
        setFieldsToGetPref(fieldstogetPref, prefix, clazz);
    }

    /**
     * Lists the variables derived from clazz under the prefix, plus any that fillManualVarNames
     * appends, as multi-select entries labelled with getLabel and stored under getName. The
     * taskerIntent field is passed as it is; in onCreate the default doBeforeSettingPrefValues has
     * already set it.
     */
    protected void setFieldsToGetPref(MultiSelectListPreference fieldstogetPref, String prefix,
                                      Class<?> clazz) {
        ArrayList<TaskerVariableClass> allVarsUpdate = BroadcastReceiverQuery.getTaskerVariableClassesFromClass(this, prefix, clazz, true);
        fillManualVarNames(taskerIntent, allVarsUpdate);
        setListPreferenceValuesFromTaskerVariables(fieldstogetPref, allVarsUpdate);
    }

    /**
     * Copies the stored value of resIdPreference into the text preference only when the setting at
     * resIDDefaultPref is null or empty.
     */
    protected void setDefaultPref(Context context, int resIDDefaultPref, int resIdPreference, EditTextPreference textPreference) {
        if (SettingsPrefs.getStringByResId(context, resIDDefaultPref) == null || SettingsPrefs.getStringByResId(context, resIDDefaultPref).equals(""))
            textPreference.setText(SettingsPrefs.getStringByResId(context, resIdPreference));
    }

    /**
     * Uses the given literal as the text when the setting at resIDDefaultPref is null or empty.
     */
    protected void setDefaultPref(Context context, int resIDDefaultPref, String defaultPrefs, EditTextPreference textPreference) {
        if (SettingsPrefs.getStringByResId(context, resIDDefaultPref) == null || SettingsPrefs.getStringByResId(context, resIDDefaultPref).equals(""))
            textPreference.setText(defaultPrefs);
    }

    /**
     * Appends the variables for an explicit prefix, optionally taken from overrideClass, to the
     * caller's list.
     */
    public <T> void addVars(String prefix, Class<T> clazz, ArrayList<TaskerVariableClass> allVarsUpdate, boolean multiple, ArrayList<String> fieldsToGet, Object overrideClass) {
        allVarsUpdate.addAll(getVars(prefix, clazz, multiple, fieldsToGet, overrideClass));
    }

    public <T> void addVars(String prefix, Class<T> clazz, ArrayList<TaskerVariableClass> allVarsUpdate, boolean multiple, ArrayList<String> fieldsToGet) {
        allVarsUpdate.addAll(getVars(prefix, clazz, multiple, fieldsToGet));
    }

    /**
     * Uses getVarNamePrefix as the prefix.
     */
    public <T> void addVars(Class<T> clazz, ArrayList<TaskerVariableClass> allVars, boolean multiple, ArrayList<String> fieldsToGet) {
        allVars.addAll(getVars(clazz, multiple, fieldsToGet));
    }

    /**
     * Resolves the prefix through the overridable getVarNamePrefix.
     */
    public <T> ArrayList<TaskerVariableClass> getVars(Class<T> clazz, boolean multiple, ArrayList<String> fieldsToGet) {
        return getVars(this.getVarNamePrefix(), clazz, multiple, fieldsToGet);
    }

    public <T> ArrayList<TaskerVariableClass> getVars(String prefix, Class<T> clazz, boolean multiple, ArrayList<String> fieldsToGet) {
        return getVars(prefix, clazz, multiple, fieldsToGet, null);
    }

    /**
     * Fetches the variables through BroadcastReceiverQuery.getVars. When multiple is true, every
     * returned variable is flagged with setMultiple(true) before the list is returned.
     */
    public <T> ArrayList<TaskerVariableClass> getVars(String prefix, Class<T> clazz, boolean multiple, ArrayList<String> fieldsToGet, Object overrideClass) {
        ArrayList<TaskerVariableClass> allVars = BroadcastReceiverQuery.getVars(this, prefix, clazz, fieldsToGet, true, overrideClass);
        if (multiple) {
            for (TaskerVariableClass taskerVariableClassWorld : allVars) {
                taskerVariableClassWorld.setMultiple(true);
            }
        }
        return allVars;
    }

    /**
     * When the fields-to-get preference exists, returns the names selected in the intent and, if
     * alwaysAddLastUpdateClassFields allows it, adds every variable name of getLastUpdateClass.
     * Returns null when that preference is absent, and getSupportedVariables passes that null on
     * to getVarNames.
     */
    protected ArrayList<String> getOnlyAddTheseTaskerVariables(TIntent taskerIntent) {
        if (fieldstogetPref != null) {
            ArrayList<String> fieldstoget = taskerIntent.getFieldsToGet();
            if (alwaysAddLastUpdateClassFields()) {
                ArrayList<TaskerVariableClass> allVarsUpdate = BroadcastReceiverQuery.getVars(this, getVarNamePrefix(), getLastUpdateClass(), null);
                for (TaskerVariableClass taskerVariableClass : allVarsUpdate) {
                    fieldstoget.add(taskerVariableClass.getName());
                }
            }
            return fieldstoget;
        }
        return null;
    }

    /**
     * The default null makes getSupportedVariables skip class-derived names and gives
     * setFieldsToGetPref no class.
     */
    protected Class<?> getLastUpdateClass() {
        return null;
    }

    /**
     * Filled in onCreate from the launch intent's relevant-variable list. createTagIcon does
     * nothing while it is null or empty.
     */
    private ArrayList<String> taskerVars;

    /**
     * Reads the relevant-variable names from the extras of the launch intent.
     */
    public String[] getRelevantVariableListToShowInTag() {
        return TaskerPlugin.getRelevantVariableList(getIntent().getExtras());
    }

    /**
     * Hook through which subclasses append the variables they always provide; the default adds
     * none.
     */
    protected void fillManualVarNames(TIntent taskerIntent, ArrayList<TaskerVariableClass> taskerVars) {

    }

    /**
     * Turns the manual variables into strings through toString, in the format the
     * relevant-variable list expects.
     */
    protected ArrayList<String> getManualVarNames(TIntent taskerIntent) {
        ArrayList<TaskerVariableClass> taskerVars = new ArrayList<>();
        fillManualVarNames(taskerIntent, taskerVars);
        ArrayList<String> vars = new ArrayList<>();
        for (TaskerVariableClass taskerVar : taskerVars) {
            vars.add(taskerVar.toString());
        }
        return vars;
    }

    /**
     * Combines the manual names with the names derived from getLastUpdateClass, removes exact
     * duplicates through a HashSet and sorts the rest alphabetically. For example, manual [b, a]
     * plus derived [a, c] gives [a, b, c]. For action intents err and errmsg are appended after
     * sorting, so they always come last.
     */
    private ArrayList<String> getSupportedVariables(TIntent taskerIntent) {
        ArrayList<String> vars = getManualVarNames(taskerIntent);
        Class<?> lastUpdateClass = getLastUpdateClass();
        boolean multiple = isVariablesMultiple();
        if (lastUpdateClass != null)
            vars.addAll(BroadcastReceiverQuery.getVarNames(this, getVarNamePrefix(), lastUpdateClass, getOnlyAddTheseTaskerVariables(taskerIntent), multiple));

        ArrayList<String> uniqueVars = new ArrayList<>(new HashSet<>(vars));
        Collections.sort(uniqueVars);

        // Checks the runtime class of the intent, so any subclass of IntentTaskerActionPlugin also
        // gets the error variables.
        if (IntentTaskerActionPlugin.class.isAssignableFrom(taskerIntent.getClass())) {
            uniqueVars.add(new TaskerVariableClass("err", "Error Code", HTML_LABEL_ERROR).toString());
            uniqueVars.add(new TaskerVariableClass("errmsg", "Error Message", HTML_LABEL_ERROR).toString());
        }
        return uniqueVars;
    }

    /**
     * The default empty prefix leaves variable names unprefixed.
     */
    protected String getVarNamePrefix() {
        return "";
    }

    /**
     * Converts raw names into compatible variable names and appends them in order. When multiple
     * is true, only the last one added is flagged multiple; for example, [A b, c] flags only the
     * variable made from c. multiple is unboxed, so null throws NullPointerException.
     */
    public static void fillVarNamesFromNamesAndValues(ArrayList<TaskerVariableClass> vars, ArrayList<String> varNamesNotCompatible, Boolean multiple) {
        int i = 0;
        int size = varNamesNotCompatible.size();
        for (String varNameNotComp : varNamesNotCompatible) {
            TaskerVariableClass taskerVar = new TaskerVariableClass(Util.getVariableCompatibleName(varNameNotComp));
            if (multiple && (i == size - 1))
                taskerVar.setMultiple(true);
            vars.add(taskerVar);
            i++;
        }
    }

    /**
     * Hands the intent back to the caller as the RESULT_OK data and closes the screen.
     */
    private void setResultOkAndFinish(TIntent taskerIntent) {
        setResult(RESULT_OK, taskerIntent);
        finish();
    }

    /**
     * Delegates to the Kotlin helper. An empty array means nothing has to be requested.
     */
    private String[] permissionsToRequest() {
        return PreferenceActivitySingleKt.getPermissionsToRequest(this);
    }

    /**
     * Fills the app list with the fixed notification-interception summary.
     */
    public static void setMultiListAppsNotifications(Context context, MultiSelectListPreference multiselectNotificationPackages) {
        setMultiListApps(context, multiselectNotificationPackages, "Choose which apps' notifications you want to intercept.");
    }

    /**
     * The timeout is the isSynchronous value when alwaysSetRequestTimeout says so, or when that
     * value is above NOT_SYNCHRONOUS_TIMEOUT and the launch intent is new; otherwise it is 0. With
     * the defaults, a new configuration gets 10000 ms and an edited one gets 0.
     */
    private void setTimeout(TIntent taskerIntent) {
        int synchronous = isSynchronous(taskerIntent);
        if (alwaysSetRequestTimeout(taskerIntent) || (synchronous > NOT_SYNCHRONOUS_TIMEOUT && IntentTaskerPlugin.isNew(getIntent()))) {
            TaskerPlugin.Setting.requestTimeoutMS(taskerIntent, synchronous);
        } else {
            TaskerPlugin.Setting.requestTimeoutMS(taskerIntent, 0);
        }
    }

    /**
     * Subclasses return true to request the isSynchronous timeout even when editing an existing
     * configuration.
     */
    protected boolean alwaysSetRequestTimeout(TIntent taskerIntent) {
        return false;
    }

    /**
     * Timeout in milliseconds written by setTimeout; the name aside, it returns a number, not a
     * flag.
     */
    protected int isSynchronous(TIntent taskerIntent) {
        return 10000;
    }

    /**
     * When this returns false, finishWithTaskerIntent offers to discard the settings instead of
     * returning them.
     */
    protected abstract boolean isResultValid(TIntent taskerIntent);

    protected abstract void notifyException(Throwable throwable);

    /**
     * When newTaskerIntent is false, visits the cached launch intent so values can be read from
     * it. When it is true, visits a fresh intent that copies the plugin instance and type ids, so
     * the result keeps its identity without any old values. Every key of the visited intent is
     * dispatched, then the timeout is set.
     */
    private TIntent doForAllPrefs(boolean newTaskerIntent, DoDependendingOnPrefType<TIntent> doEach) {
        IntentTaskerPlugin taskerIntent = getTaskerIntent(getIntent());
        if (newTaskerIntent) {
            TIntent freshTaskerIntent = instantiateTaskerIntent();
            freshTaskerIntent.setPluginInstanceId(taskerIntent.getPluginInstanceID());
            freshTaskerIntent.setPluginTypeId(taskerIntent.getPluginTypeID());
            taskerIntent = freshTaskerIntent;
        }

        // Keys with no matching preference in the layout are skipped inside doForPref.
        for (String prefKey : taskerIntent.getKeyCodeList()) {
            doForPref(doEach, (TIntent) taskerIntent, prefKey);
        }

        setTimeout((TIntent) taskerIntent);
        return (TIntent) taskerIntent;
    }

    /**
     * Reads each value from SettingsPrefs rather than from the widgets, which works because
     * fillPrefsFromIntent and the preferences persist there. It then optionally marks variables to
     * replace, attaches the relevant-variable list only when it is non-empty and sets the timeout
     * again.
     */
    protected TIntent getTaskerIntentFromValues() {
        TIntent taskerIntent = doForAllPrefs(true, new DoDependendingOnPrefType<TIntent>() {

            @Override
            public void doForCheckBoxPreference(TIntent taskerIntent, String key,
                                                CheckBoxPreference checkBoxPreference) {
                taskerIntent.setTaskerValue(key, SettingsPrefs.getBoolean2(context, key));
            }

            @Override
            public void doForEditTextPreference(TIntent taskerIntent, String key,
                                                EditTextPreference editTextPreference) {
                taskerIntent.setTaskerValue(key, SettingsPrefs.getString2(context, key));
            }

            @Override
            public void doForListPreference(TIntent taskerIntent, String key,
                                            ListPreference listPreference) {
                taskerIntent.setTaskerValue(key, SettingsPrefs.getString2(context, key));
            }

            @Override
            public void doForMultiSelectListPreference(TIntent taskerIntent, String key,
                                                       MultiSelectListPreference multiSelectListPreference) {
                // Stores an empty set when nothing has been saved for the key.
                taskerIntent.setTaskerValue(key, SettingsPrefs.getStringSet2(context, key, new HashSet<String>()));
            }

            @Override
            public void doForRingtonePreference(TIntent taskerIntent, String key,
                                                RingtonePreference ringtonePreference) {
                taskerIntent.setTaskerValue(key, SettingsPrefs.getString2(context, key));
            }

            @Override
            public void doForSystemIconPreference(TIntent taskerIntent, String key, Preference systemIconPreferencePreference) {
                taskerIntent.setTaskerValue(key, SettingsPrefs.getString2(context, key));
            }
        });
        if (getAutoVariablesToReplaceFromKeys()) {
            taskerIntent.setVariablesToReplaceFromKeys();
        }
        ArrayList<String> supportedVariables = getSupportedVariables(taskerIntent);
        if (supportedVariables.size() > 0) {
            TaskerPlugin.addRelevantVariableList(taskerIntent, supportedVariables.toArray(new String[supportedVariables.size()]));
        }
        setTimeout(taskerIntent);
        return taskerIntent;
    }

    /**
     * Looks up by resource id; it is null when missing and throws ClassCastException when the key
     * belongs to a different preference type.
     */
    protected ListPreference listPreference(int id) {
        return (ListPreference) findPreference(getStringSpecific(id));
    }

    /**
     * Used with matches(), so the whole name must be one or more lowercase ASCII letters: "myvar"
     * passes, while "my_var" and "Var1" fail.
     */
    private static Pattern patternVar = Pattern.compile("[a-z]+");

    /**
     * A null or empty value is accepted so the name can be cleared. Any other value must match
     * patternVar, and a rejection also shows a toast.
     */
    private boolean validateLocalVar(String value) {
        if (value == null || "".equals(value))
            return true;

        boolean valid = patternVar.matcher(value).matches();
        if (!valid)
            Toast.makeText(getBaseContext(), "Variable Name must be only lowercase letters", Toast.LENGTH_LONG).show();
        return valid;
    }

    /**
     * Returning false from onPreferenceChange makes the framework drop the new value, so invalid
     * names are never stored.
     */
    protected Preference.OnPreferenceChangeListener getValidateLocalVarChangeListener() {
        return new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return validateVariableName(PreferenceActivitySingle.this, (String) newValue);
            }
        };
    }

    /**
     * Subclasses return false to stop getTaskerIntentFromValues from calling
     * setVariablesToReplaceFromKeys.
     */
    protected boolean getAutoVariablesToReplaceFromKeys() {
        return true;
    }

    protected String getVariableCompatibleName(String string) {
        return Util.getVariableCompatibleName(string);
    }

    protected ArrayList<String> getVariableCompatibleNames(String names) {
        return Util.getVariableCompatibleNames(names);
    }

    /**
     * Goes through the context field, so it requires onCreate to have run.
     */
    protected String getStringSpecific(int strID) {
        return context.getString(strID);
    }

    public PreferenceScreen screenPreference(int id) {
        return (PreferenceScreen) findPreference(getStringSpecific(id));
    }

    public EditTextPreference textPreference(int id) {
        return (EditTextPreference) findPreference(getStringSpecific(id));
    }

    protected Preference preference(int id) {
        return findPreference(getStringSpecific(id));
    }

    protected CheckBoxPreference checkPreference(int id) {
        return (CheckBoxPreference) findPreference(getStringSpecific(id));
    }

    /**
     * Hook that receives the raw chosen tag before modifyTagText reshapes it; the default does
     * nothing.
     */
    protected void onTagTextSelected(String string) {

    }

    /**
     * The default null means no minimum, so onCreate shows no minimum-API alert.
     */
    protected Integer getMinimumApi() {
        return null;
    }

    /**
     * Turns getMinimumApi into a readable Android version name; onCreate falls back to "API n"
     * when this is null.
     */
    protected String getMinimumApiName() {
        return com.fenvolia.common.Util.getAndroidVersionName(getMinimumApi());
    }

    /**
     * Logs and otherwise behaves exactly like the superclass.
     */
    @Override
    public void onBuildHeaders(List<Header> target) {
        super.onBuildHeaders(target);
        Log.d("PreferenceActingle", "onBuildHeaders");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Log.d("PreferenceActingle", "onContentChanged");
    }

    /**
     * The order matters here. context must be set before any resource lookup, the layout must be
     * loaded before findPreference, and taskerVars must be filled before fillPrefsFromIntent
     * attaches tag buttons. The fields-to-get entries are set before values are copied in, and ads
     * must be created before onPause uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        addPreferencesFromResource(getLayoutId());
        PreferenceUtilKt.fitPreferenceActivity(this);
        // Shows the ads dialog when shouldShowAds allows it; its close callback may finish the
        // activity.
        showAds();
        Analytics.initialize(context);
        taskerVars = new ArrayList<>();
        for (String taskerVar : this.getRelevantVariableListToShowInTag()) {
            taskerVars.add(taskerVar);
        }

        // The default hook creates the cached intent from getIntent, which setFieldsToGetPref
        // below relies on.
        doBeforeSettingPrefValues();

        if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            fieldstogetPref = (MultiSelectListPreference) findPreference(getString(PrefKeys.fields_to_get));
            if (fieldstogetPref != null) {
                setFieldsToGetPref(fieldstogetPref, getVarNamePrefix(), getLastUpdateClass());
            }
        }

        // Returns the instance already cached by doBeforeSettingPrefValues unless a subclass
        // skipped that call.
        taskerIntent = getTaskerIntent(getIntent());
        // The same object acts as the source Intent and as the target whose values are set, so
        // each value is written back into itself.
        fillPrefsFromIntent(taskerIntent);

        ads = new AdBannerHelper(this, shouldShowAdsAdmob(), false);

        Integer minimumApi = getMinimumApi();
        // For example, a minimum of 26 on a device running 24 shows the alert, using "API 26" when
        // getMinimumApiName gives null. The user may still configure the settings.
        if (minimumApi != null && AndroidVersion.isSdkBelow(minimumApi)) {
            String minSdkName = getMinimumApiName();
            if (minSdkName == null)
                minSdkName = "API " + Integer.toString(minimumApi);
            new AlertWithCheckbox(context, "minapisettings", "Not available", "These settings can only run on Android " + minSdkName + " or above.\n\nYou can still configure it but it won't be able to run").showLater();
        }

        doAfterOnCreated();

        if (shouldShowRedirectToEvent()) {
            new AlertWithCheckbox(context, "redirecttoevent", "Use Event", "You should avoid using this State condition, and instead use the Event condition.\n\nThis state condition mainly exists for backwards compatibility purposes.\n\nTo use the Event condition create a new profile and select Event -> Plugins").showLater();
        }

        // The default of 0 never triggers the warning.
        int minAndroidVersion = getMinAndroidVersion();
        if (AndroidVersion.isSdkBelow(minAndroidVersion))
            MessageDialogs.showMessage(context, "Warning", "This feature is only available on Android " + com.fenvolia.common.Util.getAndroidVersionName(minAndroidVersion) + " or above.\n\nYou can still look around, but you cannot then use it.");

        // The intent itself decides whether the overlay permission is needed; the request runs
        // through the Kotlin helper.
        if (taskerIntent.needsOverlayPermission()) {
            askForOverlayPermissionBecauseOfAndroid10();
        }

        helper.countTimesStarted();
    }

    public void askForOverlayPermissionBecauseOfAndroid10() {
        PreferenceActivitySingleKt.askForOverlayPermissionBecauseOfAndroid10KtAndSubscribe(this);
    }

    protected int getMinAndroidVersion() {
        return 0;
    }

    /**
     * For each key, reads the value from the given intent and writes it into the cached
     * taskerIntent, the stored settings and, for most types, the widget. getTaskerIntentFromValues
     * later reads those stored settings back.
     */
    public void fillPrefsFromIntent(final Intent intent) {
        doForAllPrefs(false, new DoDependendingOnPrefType<TIntent>() {

            @Override
            public void doForCheckBoxPreference(TIntent taskerIntent, String key,
                                                CheckBoxPreference checkBoxPreference) {
                // A missing checkbox value becomes false.
                Boolean defaultNumber = false;
                Boolean value = taskerIntent.getTaskerValue(intent, key, defaultNumber);
                taskerIntent.setTaskerValue(key, value.booleanValue());
                checkBoxPreference.setChecked(value);
                SettingsPrefs.setBoolean(context, key, value);
            }

            @Override
            @SuppressLint("NewApi")
            public void doForEditTextPreference(TIntent taskerIntent, String key,
                                                EditTextPreference editTextPreference) {
                String value = IntentTaskerPlugin.getTaskerValue(context, intent, key);
                taskerIntent.setTaskerValue(key, value);
                SettingsPrefs.setString(context, key, value);
                editTextPreference.setText(value);
                // Each call registers another click listener on the key's dispatcher, so running
                // this twice without resetOnClickListeners attaches the tag handler twice.
                addTagIconToPreferenceDialog(editTextPreference);
            }

            @Override
            public void doForListPreference(TIntent taskerIntent, String key,
                                            ListPreference listPreference) {
                String value = IntentTaskerPlugin.getTaskerValue(context, intent, key);
                taskerIntent.setTaskerValue(key, value);
                listPreference.setValue(value);
                SettingsPrefs.setString(context, key, value);
            }

            @Override
            @SuppressLint("NewApi")
            public void doForMultiSelectListPreference(TIntent taskerIntent, String key,
                                                       MultiSelectListPreference multiSelectListPreference) {
                // Copies the list into a HashSet, so duplicate entries collapse and their order is
                // lost.
                ArrayList<String> value = IntentTaskerPlugin.getTaskerValueArrayList(context, intent, key);
                HashSet<String> newValue = new HashSet<>();
                for (String aValue : value) {
                    newValue.add(aValue);
                }
                multiSelectListPreference.setValues(newValue);
                taskerIntent.setTaskerValue(key, newValue);
                SettingsPrefs.setStringSet(context, key, newValue);
            }

            @Override
            public void doForSystemIconPreference(TIntent taskerIntent, String key, Preference systemIconPreferencePreference) {
                // Only the stored setting and the intent are updated; the preference widget is
                // left unchanged.
                String value = IntentTaskerPlugin.getTaskerValue(context, intent, key);
                taskerIntent.setTaskerValue(key, value);
                SettingsPrefs.setString(context, key, value);
            }

            @Override
            public void doForRingtonePreference(TIntent taskerIntent, String key,
                                                RingtonePreference ringtonePreference) {
                // As with system icons, the ringtone value is stored but the widget is not
                // updated.
                String value = IntentTaskerPlugin.getTaskerValue(context, intent, key);
                taskerIntent.setTaskerValue(key, value);
                SettingsPrefs.setString(context, key, value);
            }
        });
    }

    @Override
    public Header onGetNewHeader() {
        Header newHeader = super.onGetNewHeader();
        Log.d("PreferenceActingle", "onGetNewHeader");
        return newHeader;
    }

    @Override
    public void onHeaderClick(Header header, int position) {
        super.onHeaderClick(header, position);
        Log.d("PreferenceActingle", "onHeaderClick");
    }

    public boolean shouldRequestTaskerCommandsPermission() {
        return true;
    }

    /**
     * The first back press goes to finishWithTaskerIntent, which always returns true and so
     * consumes the key. Repeated key events from holding the key go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                return finishWithTaskerIntent();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Log.d("PreferenceActingle", "onListItemClick");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superReturn = super.onOptionsItemSelected(item);
        Log.d("PreferenceActingle", "onOptionsItemSelected");
        return superReturn;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller,
                                             Preference pref) {
        boolean superReturn = super.onPreferenceStartFragment(caller, pref);
        Log.d("PreferenceActingle", "onBuildHeaders");
        return superReturn;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         Preference preference) {
        // After the superclass handles the click, fitToScreen adjusts the clicked preference.
        boolean superReturn = super.onPreferenceTreeClick(preferenceScreen, preference);
        PreferenceUtilKt.fitToScreen(preference, false);
        return superReturn;
    }

    /**
     * Finishes with the saved result whatever the grant results and request code were, so the
     * configuration is returned even when permissions are denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (taskerIntentAfterPermissionRequestToFinishOk != null)
            setResultOkAndFinish(taskerIntentAfterPermissionRequestToFinishOk);
    }

    /**
     * Builds the result from the stored values, makes sure the cached intent has an instance id,
     * runs doBeforeExit and sets the blurb. It then either finishes, warns, or offers to discard.
     * It always returns true, even when a dialog keeps the activity open.
     */
    public boolean finishWithTaskerIntent() {
        final TIntent taskerIntentFromValues = getTaskerIntentFromValues();

        getTaskerIntent().createPluginInstanceIDIfDoesntExist();
        doBeforeExit(taskerIntentFromValues);
        setExtraStringBlurb(taskerIntentFromValues);

        // Below Android M, or when there is nothing to ask or everything is already granted, it
        // finishes at once. Otherwise it saves the result, requests the missing permissions and
        // marks each one as asked, and the finish happens in onRequestPermissionsResult.
        Runnable finishReallyValid = new Runnable() {
            public void run() {
                if (AndroidVersion.isSdkBelow(Build.VERSION_CODES.M)) {
                    setResultOkAndFinish(taskerIntentFromValues);
                } else {
                    final String[] permissions = permissionsToRequest();
                    if (permissions.length == 0) {
                        setResultOkAndFinish(taskerIntentFromValues);
                    } else {
                        if (com.fenvolia.common.Util.hasPermissions(context, permissions)) {
                            setResultOkAndFinish(taskerIntentFromValues);
                        } else {
                            taskerIntentAfterPermissionRequestToFinishOk = taskerIntentFromValues;
                            // onRequestPermissionsResult does not check this request code.
                            requestPermissions(permissions, 123);
                            for (String permission : permissions) {
                                PreferenceUtilKt.markAsAsked(permission);
                            }
                        }

                    }
                }
            }
        };

        if (isResultValid(taskerIntentFromValues)) {
            // A failed warning shows a dialog that receives finishReallyValid as one action and,
            // as the other, a runnable that starts warning.resolveIntent when there is one.
            final ActionFireResult warning = shouldShowWarning(taskerIntentFromValues);
            if (warning.success)
                finishReallyValid.run();
            else {
                MessageDialog.showMessage(context, "Warning", warning.errorMessage + "\n\nAre you sure you want to accept these settings?", finishReallyValid, new Runnable() {
                    @Override
                    public void run() {
                        Intent resolveIntent = warning.resolveIntent;
                        if (resolveIntent != null) {
                            startActivity(resolveIntent);
                        }
                    }
                });
            }
        } else {
            // Only confirming cancels with RESULT_CANCELED; otherwise the activity stays open with
            // its settings.
            ConfirmDialog.show(context, "Warning", "These settings are not valid. If you exit now settings will be lost.\n\nAre you sure you want to exit?", new Runnable() {

                @Override
                public void run() {
                    cancelAndFinish();
                }
            });
        }

        return true;
    }

    /**
     * Returns no data, so the caller keeps its previous configuration.
     */
    protected void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * XML preference resource that onCreate loads before any lookup.
     */
    protected abstract int getLayoutId();

    /**
     * Receives the result intent after its values and variables are set and before the blurb, so
     * subclasses can still adjust it.
     */
    protected void doBeforeExit(TIntent taskerIntent) {
    }

    /**
     * Forces the lazy creation of the cached intent from the launch intent; overrides should keep
     * this call or setFieldsToGetPref sees a null intent.
     */
    protected void doBeforeSettingPrefValues() {
        getTaskerIntent(getIntent());
    }

    /**
     * Runs first in the ads close callback, before any finishing.
     */
    protected void doAfterClosingAds() {
    }

    /**
     * Runs after preferences are filled and the ads helper exists, before the redirect and version
     * warnings.
     */
    protected void doAfterOnCreated() {

    }

    /**
     * Keeps the dispatcher but rebinds it to this preference and empties its listeners; a key
     * without a dispatcher is ignored.
     */
    public void resetEditTextPrefListeners(EditTextPreference editTextPreference) {
        PreferenceClickDispatcher clickDispatcher = editTextPrefsListeners.get(editTextPreference.getKey());
        if (clickDispatcher == null) {
            return;
        }

        clickDispatcher.setPreference(editTextPreference);
        clickDispatcher.setListeners(new ArrayList<Preference.OnPreferenceClickListener>());
    }

    /**
     * The first call for a key creates and stores a dispatcher. Later calls rebind it to the given
     * preference and append the listener, so different instances with the same key share one
     * dispatcher.
     */
    public PreferenceClickDispatcher addEditTextPrefListener(EditTextPreference editTextPreference, Preference.OnPreferenceClickListener listener) {
        PreferenceClickDispatcher clickDispatcher = editTextPrefsListeners.get(editTextPreference.getKey());
        if (clickDispatcher == null) {
            clickDispatcher = PreferenceClickDispatcher.create(editTextPreference, listener);
            editTextPrefsListeners.put(editTextPreference.getKey(), clickDispatcher);
            return clickDispatcher;
        } else {
            clickDispatcher.setPreference(editTextPreference);
            clickDispatcher.addListener(listener);
            return clickDispatcher;
        }
    }

    public void addTagIconToPreferenceDialog(final EditTextPreference editTextPreference) {

        addEditTextPrefListener(editTextPreference, new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Builds the tag button on every click; createTagIcon only inserts it when the
                // preference's dialog already exists.
                createTagIcon(editTextPreference);
                return true;
            }
        });
    }

    /**
     * A negative start means no cursor, so the tag is appended. Equal ends insert at the cursor,
     * and a range is replaced. With tag "%x" and text "ab": (-1,-1) gives "ab%x", (1,1) gives
     * "a%xb" and (0,2) gives "%x". StringBuilder.replace requires selectionStart not to exceed
     * selectionEnd.
     */
    public static String appendTag(String tag, String existingText, int selectionStart, int selectionEnd) {
        if (existingText == null)
            existingText = "";
        boolean hasSelection = selectionStart > -1;
        boolean hasRangeSelection = selectionStart != selectionEnd;
        StringBuilder builder = new StringBuilder(existingText);
        if (!hasSelection)
            builder.append(tag);
        else if (!hasRangeSelection)
            builder.insert(selectionStart, tag);
        else builder.replace(selectionStart, selectionEnd, tag);
        return builder.toString();
    }

    /**
     * Does nothing without variables. Otherwise it builds a 35 dp square button beside the text
     * field, which gets weight 1 so it fills the remaining width. Clicking the button opens a
     * filterable chooser, and the chosen tag is inserted at the cursor.
     */
    public void createTagIcon(final EditTextPreference editTextPreference) {
        if (taskerVars == null) {
            return;
        }
        if (taskerVars.size() <= 0) {
            return;
        }
        ImageButton imageButton = new ImageButton(context);
        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsImage.gravity = Gravity.RIGHT;
        // Converts 35 dp into pixels for the current screen; at density 2.0 this is 70 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        layoutParamsImage.width = size;
        layoutParamsImage.height = size;
        imageButton.setLayoutParams(layoutParamsImage);
        EditText editText = editTextPreference.getEditText();
        LinearLayout.LayoutParams layoutParamsEditText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsEditText.weight = 1;
        editText.setLayoutParams(layoutParamsEditText);

        final LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParamsLayout);

        imageButton.setId(695823973);
        imageButton.setBackgroundResource(ResourceIds.tagButtonBackground);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each variable is offered with itself as both the label and the value. The
                // resulting string passes through onTagTextSelected and modifyTagText before it is
                // inserted.
                DialogRx.chooseFromCollectionWithFilter(context, "Select Tag", false, getTaskerVars(PreferenceActivitySingle.this), tag -> new TagSelection((String) tag, (String) tag, null), true)
                        .subscribe(selectedTag -> {
                            String tagName = (String) selectedTag;
                            PreferenceActivitySingle.this.onTagTextSelected(tagName);
                            tagName = modifyTagText(editTextPreference, tagName);
                            EditText editText = editTextPreference.getEditText();
                            String textFinal = PreferenceActivitySingle.appendTag(tagName, editText.getText().toString(), editText.getSelectionStart(), editText.getSelectionEnd());
                            editText.setText(textFinal);
                            // Moves the cursor to just past the last occurrence of the tag in the
                            // final text.
                            editText.setSelection(textFinal.lastIndexOf(tagName) + tagName.length());
                        }, DialogRx.errorConsumer());
            }
        });

        // Place the edit text and the tag button side by side inside the dialog
        if (editTextPreference.getDialog() != null) {
            // A view can have only one parent, so the edit text must be removed from the dialog's
            // layout before it joins the horizontal row, or addView throws IllegalStateException.
            ViewGroup dialogLayout = (ViewGroup) editText.getParent();
            dialogLayout.removeView(editText);
            layout.addView(editText);
            layout.addView(imageButton);
            dialogLayout.addView(layout);
        }
    }

    /**
     * Static accessor through which the click lambda reads the current variable list when the
     * chooser opens.
     */
    static ArrayList getTaskerVars(PreferenceActivitySingle preferenceActivitySingle) {
        return preferenceActivitySingle.taskerVars;
    }

    /**
     * By default, keeps only the trailing %tag part of an entry, so the descriptive text is not
     * inserted; subclasses can reshape it per preference.
     */
    protected String modifyTagText(EditTextPreference editTextPreference, String tagName) {
        return extractTag(tagName);
    }

    /**
     * "Title (%title)" becomes "%title", while text without a trailing %-group, such as "%plain",
     * and null or empty input are returned unchanged.
     */
    public static String extractTag(String tagName) {
        if (!com.fenvolia.common.Util.isEmpty(tagName)) {
            Matcher m = patternTagWithInfo.matcher(tagName);
            boolean found = m.find();
            if (found) {
                tagName = m.group(1);
            }
        }
        return tagName;
    }

    /**
     * Static bridge used by the change listener to reach the private validator.
     */
    static boolean validateVariableName(PreferenceActivitySingle preferenceActivitySingle, String value) {
        return preferenceActivitySingle.validateLocalVar(value);
    }

    /**
     * After ads close and shouldCloseAfterAds is true, true finishes with the result intent and
     * false finishes without setting one.
     */
    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return true;
    }

    /**
     * The default false keeps the screen open after ads close.
     */
    protected boolean shouldCloseAfterAds() {
        return false;
    }

    /**
     * Passed to getVarNames when the relevant variables of getLastUpdateClass are listed.
     */
    protected boolean isVariablesMultiple() {
        return false;
    }

    /**
     * Controls whether the banner helper created in onCreate shows banners; by default it follows
     * shouldShowAds.
     */
    protected boolean shouldShowAdsAdmob() {
        return shouldShowAds();
    }

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean alwaysAddLastUpdateClassFields() {
        return false;
    }

    /**
     * The callback runs when the ads dialog closes. A plain finish there sets no result, so the
     * activity's default RESULT_CANCELED applies.
     */
    protected void showAds() {
        dialogAds = AdsDialog.showAds(this, shouldShowAds(), new Runnable() {

            @Override
            public void run() {
                doAfterClosingAds();
                if (shouldCloseAfterAds()) {
                    if (shouldFinishWithTaskerIntentAfterAds()) {
                        finishWithTaskerIntent();
                    } else {
                        PreferenceActivitySingle.this.finish();
                    }
                }
            }
        });
    }

    protected boolean shouldShowRedirectToEvent() {
        return false;
    }

    /**
     * Only when notEquals is true, adds one variable per named group of the regex, using the group
     * name as name, label and description, plus a multiple "regexgroups" variable.
     */
    protected void fillRegexGroupNames(boolean notEquals, String regex, ArrayList<TaskerVariableClass> allVars) {
        if (notEquals) {
            for (String group : com.fenvolia.common.Util.getRegexGroupNames(regex)) {
                allVars.add(new TaskerVariableClass(group, group, group));
            }
            allVars.add(new TaskerVariableClass("regexgroups", "Regex Groups").setMultiple(true));
        }
    }

    /**
     * Posts the update to the main thread. When equals is true and text already exists, the new
     * text is appended after a comma, so "a" plus "b" becomes "a,b"; otherwise the text is
     * replaced. equals is unboxed, so null throws NullPointerException.
     */
    protected void setText(final EditTextPreference editTextPreference, final String text, final Boolean equals) {
        new MainThreadHandler().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                String existingText = editTextPreference.getText();
                if (equals && com.fenvolia.common.Util.isNotEmpty(existingText)) {
                    String textWithRegexAdded = existingText + "," + text;
                    editTextPreference.setText(textWithRegexAdded);
                } else
                    editTextPreference.setText(text);
            }
        });
    }

    protected String getArraySeparatorTag(EditTextPreference regexPref, int arrayIndexPref, int arraySeparatorPref, String tag) {
        // Compares references, so the tag only changes when regexPref is the very preference found
        // for arrayIndexPref.
        if (regexPref == textPreference(arrayIndexPref)) {
            if (!tag.endsWith("()")) {
                tag += "()";
            }
            // For example, "%items" with separator "," becomes "%items(),".
            tag += textPreference(arraySeparatorPref).getText();
        }
        return tag;
    }

    /**
     * Offers the variables as multi-select entries, labelled by getLabel and stored by getName.
     */
    protected void setListPreferenceValuesFromTaskerVariables(MultiSelectListPreference appsPref, ArrayList<TaskerVariableClass> taskerVars) {
        setListPreferenceValues(appsPref, taskerVars, new ListUtil.MapFunction<TaskerVariableClass, String>() {
            public String run(TaskerVariableClass valueParam) {
                return valueParam.getLabel();
            }
        }, new ListUtil.MapFunction<TaskerVariableClass, String>() {
            public String run(TaskerVariableClass valueParam) {
                return valueParam.getName();
            }
        });
    }

    @Override
    protected void onPause() {
        // Requires ads to exist, so it depends on onCreate having completed.
        ads.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.resume();
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Rejects every fragment name, so no headers fragment can be opened by name on this
        // screen.
        return false;
    }

    protected void showDialogInfo(boolean autoShow) {
        InfoDialog info = new InfoDialog(this);
        info.show();
        if (autoShow) {
            // The reminder is tied to dismissal only when autoShow is set, and runOnce receives it
            // under a fixed key.
            info.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    com.fenvolia.common.Util.runOnce(context, "reminduserthathecancheckdialoginfo", new Runnable() {
                        @Override
                        public void run() {
                            MessageDialogs.showMessage(context, "Info Always Available", "You can always click the (i) icon on the top right over there to find out more about the particular condition/action you're configuring.\n\nJust FYI ;)");
                        }
                    });
                }
            });
        }
    }

    /**
     * By default, returns a new ActionFireResult, and its success field decides whether
     * finishWithTaskerIntent shows the warning dialog.
     */
    protected ActionFireResult shouldShowWarning(TIntent taskerIntent) {
        return new ActionFireResult();
    }

    /**
     * Created in onCreate; onPause and onResume use it unconditionally.
     */
    private AdBannerHelper ads;
    protected AdsDialog dialogAds;

    protected AdBannerHelper getAds() {
        return ads;
    }

    /**
     * Called after doBeforeExit so the blurb reflects the final values.
     */
    protected void setExtraStringBlurb(TIntent taskerIntent) {
        taskerIntent.setExtraStringBlurb();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsLifecycle.onActivityStart(this);
    }

    public void addPermissionsToRequest(ArrayList<String> permissionsToRequest) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, whatever its code, to the overlay-permission handler
        // after the superclass.
        PreferenceActivitySingleKt.handleOverlayPermissionResult(this, requestCode, resultCode, data);
    }
}
