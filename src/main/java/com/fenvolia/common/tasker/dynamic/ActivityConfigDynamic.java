/*
 * Builds a Tasker plugin configuration screen whose input fields are created at runtime from a
 * TaskerDynamicInput. Each input becomes a preference through a field editor, and nested group
 * inputs are filled recursively into their own groups. Generated inputs are fetched off the main
 * thread when the call starts on it, then placed under path-based sub-screens. The collected field
 * editors later copy the preference values back into the input before the plugin intent is built.
 * A tag per preference key marks generated entries so that a reload removes only those. Picker
 * helpers attached to edit-text fields each get a distinct request code, and every activity result
 * is passed to all of them.
 */
package com.fenvolia.common.tasker.dynamic;

import callbacks.ValueCallback;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import androidx.annotation.Keep;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.SummaryResourceIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.activity.BrowseForAppName;
import com.fenvolia.common.activity.BrowseForAppPackage;
import com.fenvolia.common.activity.BrowseForFiles;
import com.fenvolia.common.activity.BrowseForSound;
import com.fenvolia.common.activity.VibrationPatternPicker;
import com.fenvolia.common.activity.ColorPicker;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.billing.NullCheckUtil;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerPlugin;
import com.fenvolia.common.tasker.TaskerVariableClass;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditorBase;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditors;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * TIntent is the typed plugin intent and TInput is its dynamic input type; the overrides of base
 * hooks that take an IntentTaskerPlugin cast it to TIntent and delegate to typed overloads that
 * subclasses can override.
 */
public abstract class ActivityConfigDynamic<TIntent extends IntentTaskerActionPluginDynamic<TInput>, TInput extends TaskerDynamicInput> extends PreferenceActivitySingleInAppFullVersion {
    /**
     * Looked up in onCreate by the PrefKeys.inputFieldsCategory key; it must be set before any
     * fill or reload, because they add to it and clear it.
     */
    PreferenceGroup preferenceCategoryInputFields;
    /**
     * Set by fillPreferences; when it is null, fillInputFromPreferences does nothing and no input
     * variables are added.
     */
    TInput input;
    /**
     * Assigned from the reload runnable, so it stays null until the first reload has fetched its
     * inputs.
     */
    ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> generatedInputs;

    /**
     * Incremented for each picker so that every helper gets its own request code; clearBrowsers
     * does not reset it, so codes keep growing across refills.
     */
    private int requestCode = 0;
    private ArrayList<BrowseForFiles> browseForFiles = new ArrayList<>();
    private ArrayList<ColorPicker> browseForColors = new ArrayList<>();
    private ArrayList<BrowseForSound> browseForSounds = new ArrayList<>();
    private ArrayList<VibrationPatternPicker> browseForVibrations = new ArrayList<>();
    private ArrayList<BrowseForAppPackage> browseForAppPackages = new ArrayList<>();
    private ArrayList<BrowseForAppName> browseForAppNames = new ArrayList<>();

    /**
     * Holds editors for non-group inputs only, in fill order; fillInputFromPreferences calls
     * setInputValue on each of them.
     */
    private TaskerFieldEditors fieldEditors = new TaskerFieldEditors();
    /**
     * Keyed by preference key, so a later preference with the same key replaces the earlier tag.
     */
    private HashMap<String, DynamicPreferenceTag> prefTags = new HashMap<>();

    /**
     * Pairs a preference with a flag, false by default, that marks it as built from generated
     * inputs or path sub-screens.
     */
    private static class DynamicPreferenceTag {
        boolean isGenerated;
        Preference preference;

        public DynamicPreferenceTag(Preference preference) {
            this.preference = preference;
        }

        public Preference getPreference() {
            return preference;
        }

        public boolean isGenerated() {
            return isGenerated;
        }

        /**
         * Returns this so the flag can be set inline where the tag is stored.
         */
        public DynamicPreferenceTag setGenerated(boolean generated) {
            isGenerated = generated;
            return this;
        }
    }

    /**
     * Strategy used by addFromDynamicInputs: get supplies the editor, populate can adjust the tag,
     * and addPreference decides where the preference goes. The defaults leave the tag unchanged
     * and add the preference to the given group.
     */
    private abstract class FieldEditorGetter<TDynamicInput extends TaskerDynamicInput.TaskerDynamicInputBase> {
        protected DynamicPreferenceTag populate(DynamicPreferenceTag prefTag) {
            return prefTag;
        }

        protected void addPreference(TDynamicInput input, PreferenceGroup preferenceGroup, Preference preference) {
            preferenceGroup.addPreference(preference);
        }

        protected abstract TaskerFieldEditorBase get(TDynamicInput input, TaskerDynamicInput taskerDynamicInput);
    }

    /**
     * A null input is ignored. The inputs come from getInputMethods, and packageName is passed on
     * as the objectKey handed to each editor.
     */
    private void fillPreferences(TaskerDynamicInput taskerDynamicInput, PreferenceGroup preferenceGroup, String packageName) {
        if (taskerDynamicInput == null) return;
        addFromDynamicInputs(taskerDynamicInput, preferenceGroup, packageName, taskerDynamicInput.getInputMethods(this), new FieldEditorGetter<TaskerDynamicInput.TaskerDynamicInputMethod>() {
            @Override
            protected TaskerFieldEditorBase get(TaskerDynamicInput.TaskerDynamicInputMethod dynamicInput, TaskerDynamicInput input) {
                return TaskerFieldEditors.getFieldEditor(ActivityConfigDynamic.this, dynamicInput, input);
            }
        });
    }

    /**
     * Generated preferences are first stripped from the whole screen, so repeated reloads do not
     * duplicate them. The runnable fetches the inputs and possible paths, then posts its
     * preference changes to the main thread through MainThreadHandler.
     */
    private void reloadGeneratedInputs(final TaskerDynamicInput input, final PreferenceGroup preferenceGroup, final String objectKey) {
        removeGeneratedPrefs(getPreferenceScreen());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                generatedInputs = input.getGeneratedInputs(ActivityConfigDynamic.this, true);
                final ArrayList<String> pathList = input.getGeneratedInputPossiblePaths();
                // Path groups are touched on the main thread, where the Android preference tree is
                // edited.
                new MainThreadHandler().setImmediate(true).runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyHieararchyChangedForPaths(pathList);
                    }
                });
                addFromDynamicInputs(input, preferenceGroup, objectKey, generatedInputs, new FieldEditorGetter<TaskerDynamicInput.TaskerDynamicGeneratedInput>() {
                    @Override
                    protected DynamicPreferenceTag populate(DynamicPreferenceTag prefTag) {
                        // Marks the entry as generated so the next reload's removeGeneratedPrefs
                        // finds and removes it.
                        prefTag = super.populate(prefTag);
                        return prefTag.setGenerated(true);
                    }

                    @Override
                    protected void addPreference(TaskerDynamicInput.TaskerDynamicGeneratedInput input, PreferenceGroup preferenceGroup, Preference preference) {

                        // Inputs without a path go straight into the given group; the others go
                        // into the nested screen that findForPath finds or creates.
                        PreferencePaths path = input.getPath();
                        if (Util.isEmpty(path)) {
                            super.addPreference(input, preferenceGroup, preference);
                            return;
                        }

                        PreferenceGroup pathPreferenceGroup = findForPath(getPreferenceScreen(), path);
                        super.addPreference(input, pathPreferenceGroup, preference);
                        // After the insertion, the first child of the path group is told its
                        // hierarchy changed.
                        if (pathPreferenceGroup != null && pathPreferenceGroup.getPreferenceCount() > 0)
                            notifyHierarchyChanged(pathPreferenceGroup.getPreference(0));
                    }

                    @Override
                    protected TaskerFieldEditorBase get(TaskerDynamicInput.TaskerDynamicGeneratedInput dynamicInput, TaskerDynamicInput input) {
                        return TaskerFieldEditors.getFieldEditor(ActivityConfigDynamic.this, dynamicInput, input);
                    }
                });
            }
        };
        // When called on the main thread, the fetch runs on a new thread; otherwise it runs on the
        // calling thread.
        if (Util.isMainThread()) {
            new Thread() {
                @Override
                public void run() {
                    runnable.run();
                }
            }.start();
        } else {
            runnable.run();
        }
    }

    /**
     * One segment of a nested screen path; the one-argument constructor uses the key as the title
     * too.
     */
    public static class PreferencePath {
        private String key;
        private String title;

        public PreferencePath(String key, String title) {
            this.key = key;
            this.title = title;
        }

        public PreferencePath(String key) {
            this(key, key);
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public PreferencePath setKey(String key) {
            this.key = key;
            return this;
        }

        public PreferencePath setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    @Keep
    public static class PreferencePaths extends ArrayList<PreferencePath> {
        @Override
        public boolean add(PreferencePath preferencePath) {
            if (!Util.isNotEmpty(preferencePath.getKey())) return false;
            return super.add(preferencePath);
        }
    }

    /**
     * Runs on the main thread. Inputs without an editor or preference are skipped. A preference
     * that is a PreferenceGroup is filled recursively from the input's value, using that input's
     * ObjectKey, before the group itself is added to groupToAdd through the getter's hook.
     */
    private <TDynamicInput extends TaskerDynamicInput.TaskerDynamicInputBase> void addFromDynamicInputs(final TaskerDynamicInput input, final PreferenceGroup groupToAdd, final String objectKey, final ArrayList<TDynamicInput> dynamicInputs, final FieldEditorGetter<TDynamicInput> fieldEditorGetter) {
        new MainThreadHandler().setImmediate(true).runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (TDynamicInput dynamicInput : dynamicInputs) {
                    TaskerFieldEditorBase fieldEditor = fieldEditorGetter.get(dynamicInput, input);
                    if (fieldEditor == null) continue;
                    TaskerInput taskerInput = dynamicInput.getTaskerInput();
                    // Group inputs get a preference but no entry in fieldEditors, so setInputValue
                    // is never called on them.
                    if (!TaskerDynamicInput.isGroup(taskerInput))
                        fieldEditors.add(fieldEditor);
                    Preference curPreference = fieldEditor.getPreference(objectKey);
                    if (curPreference == null) continue;
                    // Each preference is tagged whether or not it is added later, and the getter
                    // may mark it as generated.
                    prefTags.put(curPreference.getKey(), fieldEditorGetter.populate(new DynamicPreferenceTag(curPreference)));
                    if (isGroup(curPreference)) {
                        TaskerDynamicInput inputGroup = (TaskerDynamicInput) dynamicInput.getValue();
                        dynamicInput.setValue(inputGroup);
                        fillPreferences(inputGroup, (PreferenceGroup) curPreference, taskerInput.ObjectKey());
                    }
                    fieldEditorGetter.addPreference(dynamicInput, groupToAdd, curPreference);
                }
            }
        });
    }

    /**
     * Drops all picker helpers; called on every refill so that old helpers no longer receive
     * results for removed preferences.
     */
    private void clearBrowsers() {
        browseForColors.clear();
        browseForFiles.clear();
        browseForVibrations.clear();
        browseForSounds.clear();
        browseForAppPackages.clear();
        browseForAppNames.clear();
    }


    /**
     * Order matters: the separator is reset, each editor writes its preference value into input,
     * and only then is input set on the intent and the variables to replace collected from its
     * keys.
     */
    private void fillInputFromPreferences(TIntent intent) {
        if (input == null) return;
        input.resetSeparator();
        for (TaskerFieldEditorBase fieldEditor : fieldEditors) {
            fieldEditor.setInputValue();
        }
        // The flag is true when the extras of the launching intent show that the host does not
        // support JSON key encoding.
        intent.setInput(input, !TaskerPlugin.hostSupportsKeyEncoding(getIntent().getExtras(), TaskerPlugin.Encoding.JSON));
        intent.setVariablesToReplaceFromKeys();
    }

    @Override
    protected void fillManualVarNames(IntentTaskerPlugin plugin, ArrayList<TaskerVariableClass> list) {
        // The cast goes through the raw type so that the unchecked conversion to TIntent compiles.
        fillManualVarNames((TIntent) (IntentTaskerActionPluginDynamic) plugin, list);
    }

    /**
     * The input is refreshed from the preferences first, so each output provider builds its
     * variable list from the values currently on screen. Then the input adds its own variables.
     */
    protected void fillManualVarNames(TIntent intentTasker, ArrayList<TaskerVariableClass> vars) {
        super.fillManualVarNames(intentTasker, vars);
        fillInputFromPreferences(intentTasker);
        for (TaskerDynamicOutputProvider provider : intentTasker.getOutputProviders()) {
            vars.addAll(getVars(getVarNamePrefix(), provider.getOuputClass(input), provider.getOutputClassMultiple(input), null, provider.getInputWithVariableName(input)));
            addVars(provider.getOuputClass(input), vars, provider.getOutputClassMultiple(input));
        }
        if (input != null) {
            input.addTaskerVariablesForActivity(vars);
        }
    }

    @Override
    protected void doBeforeExit(IntentTaskerPlugin plugin) {
        doBeforeExit((TIntent) (IntentTaskerActionPluginDynamic) plugin);
    }

    /**
     * Passes straight to the base; kept as a typed override point for subclasses.
     */
    protected void doBeforeExit(TIntent intentTasker) {
        super.doBeforeExit(intentTasker);
    }

    @Override
    protected void setExtraStringBlurb(IntentTaskerPlugin plugin) {
        setExtraStringBlurb((TIntent) (IntentTaskerActionPluginDynamic) plugin);
    }

    /**
     * The generatedInputs from the latest reload are handed to the intent before the base builds
     * the blurb; this is null if no reload has run yet.
     */
    protected void setExtraStringBlurb(TIntent intentTasker) {
        intentTasker.setGeneratedInputs(generatedInputs);
        super.setExtraStringBlurb(intentTasker);
    }

    /**
     * Static fields go into the input category with a null objectKey, then the generated inputs
     * are loaded into the same category.
     */
    private void fillPreferencesForDefautGroup(TaskerDynamicInput input) {
        fillPreferences(input, preferenceCategoryInputFields, null);
        reloadGeneratedInputs(input, preferenceCategoryInputFields, null);
    }

    /**
     * Walks the segments, looking up each key under the current parent and creating a missing one
     * as a PreferenceScreen tagged as generated. For example, path [a, b] finds or creates "a"
     * under the screen, then "b" under "a", and returns "b". An empty path returns the starting
     * group. An existing key must belong to a PreferenceGroup for the cast to work.
     */
    private PreferenceGroup findForPath(PreferenceGroup preferenceGroup, PreferencePaths preferencePaths) {
        PreferenceGroup parentGroup = preferenceGroup;
        PreferenceGroup groupFound = null;
        for (PreferencePath path : preferencePaths) {
            groupFound = (PreferenceGroup) parentGroup.findPreference(path.getKey());
            if (groupFound == null) {
                groupFound = getPreferenceManager().createPreferenceScreen(context);
                groupFound.setKey(path.getKey());
                groupFound.setTitle(path.getTitle());
                prefTags.put(path.getKey(), new DynamicPreferenceTag(groupFound).setGenerated(true));
                parentGroup.addPreference(groupFound);
            }
            parentGroup = groupFound;
        }
        return parentGroup;
    }

    protected void fillPreferences() {
        // Reads the input from the Tasker intent with getInput(false) and stores it in the field
        // before the public overload runs.
        fillPreferences(input = (TInput) ((IntentTaskerActionPluginDynamic) getTaskerIntent()).getInput(false));
    }

    /**
     * onCreate fills the screen only when this returns true; subclasses can return false to fill
     * later.
     */
    protected boolean fillPreferenceByDefault() {
        return true;
    }

    protected void removePreferenceFromDyamicInput(boolean isSettings, String... preferences) {
        removePreferenceFromPreferenceGroup(isSettings, preferenceCategoryInputFields, preferences);
    }

    /**
     * Names missing from the group are skipped. For example, "volume" with isSettings true becomes
     * "volumeSettings", which getInputPreference looks up as "VolumeSettings".
     */
    protected void removePreferenceFromPreferenceGroup(boolean isSettings, PreferenceGroup preferenceGroup, String... preferences) {
        for (String prefName : preferences) {
            if (isSettings) prefName += "Settings";
            Preference pref = getInputPreference(preferenceGroup, prefName, Preference.class);
            if (pref != null)
                preferenceGroup.removePreference(pref);
        }
    }

    protected void removePreferenceFromRoot(Preference preference) {
        if (preference == null) return;
        getPreferenceScreen().removePreference(preference);
    }

    protected void removePreferenceFromRoot(boolean isSettings, String... preferences) {
        removePreferenceFromPreferenceGroup(isSettings, getPreferenceScreen(), preferences);
    }

    protected void addPreferenceToRoot(Preference preference) {
        getPreferenceScreen().addPreference(preference);
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin plugin) {
        return isResultValid((TIntent) (IntentTaskerActionPluginDynamic) plugin);
    }

    protected boolean isResultValid(TIntent intentTasker) {
        return true;
    }

    @Override
    protected int isSynchronous(IntentTaskerPlugin plugin) {
        return isSynchronous((TIntent) (IntentTaskerActionPluginDynamic) plugin);
    }

    protected int isSynchronous(TIntent intentTasker) {
        return 60000;
    }

    @Override
    protected boolean getAutoVariablesToReplaceFromKeys() {
        return false;
    }

    /**
     * Uppercases only the first character, so "volume" becomes "Volume". An empty string throws
     * StringIndexOutOfBoundsException because substring(0, 1) needs one character.
     */
    public static String fixInputFieldName(String input) {
        return input.substring(0, 1).toUpperCase() + input.substring(1, input.length());
    }

    /**
     * Searches the whole screen. expectedType is not checked; the cast is unchecked, so a wrong
     * type only fails where the result is used as T.
     */
    public <T extends Preference> T getInputPreference(String inputName, Class<T> expectedType) {
        if (inputName == null) return null;
        return (T) findPreference(fixInputFieldName(inputName));
    }

    /**
     * Collects the keys of every tag marked generated, including path sub-screens made by
     * findForPath.
     */
    private ArrayList<String> getGeneratedPrefKeys() {
        ArrayList<String> result = new ArrayList<>();
        for (String key : this.prefTags.keySet()) {
            DynamicPreferenceTag prefTag = prefTags.get(key);
            if (prefTag == null) continue;
            if (prefTag.isGenerated()) result.add(key);
        }

        return result;
    }

    /**
     * Same lookup as the screen-wide overload, limited to preferenceGroup, which must not be null.
     */
    public <T extends Preference> T getInputPreference(PreferenceGroup preferenceGroup, String inputName, Class<T> expectedType) {
        if (inputName == null) return null;
        return (T) preferenceGroup.findPreference(fixInputFieldName(inputName));
    }

    /**
     * True for any PreferenceGroup subclass, such as PreferenceCategory or PreferenceScreen.
     */
    private boolean isGroup(Preference preference) {
        return PreferenceGroup.class.isAssignableFrom(preference.getClass());
    }

    /**
     * Recurses into non-generated groups. A generated group is removed whole, without descending
     * into it.
     */
    private void removeGeneratedPrefs(PreferenceGroup group) {
        ArrayList<String> generatedPrefKeys = getGeneratedPrefKeys();
        int preferenceCount = group.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            Preference preference = group.getPreference(i);
            if (generatedPrefKeys.contains(preference.getKey())) {
                group.removePreference(preference);
                // Removing shifts the next child into slot i, so both the count and the index step
                // back. For example, with [A generated, B], i=0 removes A, then the count becomes
                // 1 and i becomes -1, so i=0 checks B.
                preferenceCount--;
                i--;
            } else if (isGroup(preference)) {
                removeGeneratedPrefs((PreferenceGroup) preference);
            }
        }
    }

    /**
     * Each entry is treated as a one-segment path, so findForPath creates a top-level screen for
     * any path that is missing, even before any input is placed there.
     */
    private void notifyHieararchyChangedForPaths(ArrayList<String> pathList) {
        if (pathList == null) return;
        for (String path : pathList) {
            PreferencePaths pathObject = new PreferencePaths();
            pathObject.add(new PreferencePath(path));
            PreferenceGroup pathPreferenceGroup = findForPath(getPreferenceScreen(), pathObject);
            if (pathPreferenceGroup != null && pathPreferenceGroup.getPreferenceCount() > 0) {
                notifyHierarchyChanged(pathPreferenceGroup.getPreference(0));
            }
        }
    }

    // Preference.notifyHierarchyChanged is not public, so it is called through reflection
    private void notifyHierarchyChanged(Preference preference) {
        if (preference == null) return;
        Method method;
        try {
            // Looked up on Preference itself so that subclasses resolve to the same method. Any
            // reflection failure is only printed, and the preference is then simply not notified.
            method = Preference.class.getDeclaredMethod("notifyHierarchyChanged");
            method.setAccessible(true);
            method.invoke(preference);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * The category, editors, pickers and click listeners are cleared even when input is null. In
     * that case the screen is left empty and the field keeps its previous value.
     */
    public void fillPreferences(TInput input) {
        preferenceCategoryInputFields.removeAll();
        fieldEditors.clear();
        clearBrowsers();
        resetOnClickListeners();
        if (input == null) return;
        this.input = input;
        fillPreferencesForDefautGroup(input);
    }

    /**
     * Posts to the main thread; the private overload then moves the fetch to a new thread because
     * it is being called there.
     */
    public void reloadGeneratedInputs(final TaskerDynamicInput input) {
        new MainThreadHandler().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reloadGeneratedInputs(input, preferenceCategoryInputFields, null);
            }
        });
    }

    /**
     * Only the first matching kind gets a picker, checked in the order file, color, sound,
     * vibration, app package, app name. With no match, the field only gets reset listeners and the
     * tag icon.
     */
    public void addEditTextProperties(EditTextPreference editTextPreference, TaskerInput inputInfo) {
        resetEditTextPrefListeners(editTextPreference);
        context.addTagIconToPreferenceDialog(editTextPreference);
        if (inputInfo.IsFile()){
            browseForFiles.add(new BrowseForFiles(context, requestCode++, editTextPreference, inputInfo.IsFileMultiple(), inputInfo.FileType(), inputInfo.IsFileIpack(), null, inputInfo.IsFileIpack(), false, inputInfo.IsFileURL(), inputInfo.IsFileLocal()));
        } else if (inputInfo.IsColor()) {
            browseForColors.add(new ColorPicker(context, requestCode++, editTextPreference, inputInfo.HasColorTransparency()));
        } else if (inputInfo.IsSound()) {
            browseForSounds.add(new BrowseForSound(context, requestCode++, editTextPreference));
        } else if (inputInfo.IsVibration()) {
            browseForVibrations.add(new VibrationPatternPicker(context, requestCode++, editTextPreference));
        } else if (inputInfo.IsAppPackage()) {
            browseForAppPackages.add(new BrowseForAppPackage(context, requestCode++, editTextPreference, inputInfo.AppCanBeSystem()));
        } else if (inputInfo.IsAppName()) {
            browseForAppNames.add(new BrowseForAppName(context, requestCode++, editTextPreference, inputInfo.AppCanBeSystem()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to every helper in all six lists; they were created with distinct
        // request codes, and the code is passed along with each result.
        super.onActivityResult(requestCode, resultCode, data);

        for (BrowseForFiles browseForFile : browseForFiles) {
            browseForFile.onActivityResult(requestCode, resultCode, data);
        }
        for (ColorPicker browseForColor : browseForColors) {
            browseForColor.onActivityResult(requestCode, resultCode, data);
        }
        for (BrowseForSound browseForSound : browseForSounds) {
            browseForSound.onActivityResult(requestCode, resultCode, data);
        }
        for (VibrationPatternPicker browseForVibration : browseForVibrations) {
            browseForVibration.onActivityResult(requestCode, resultCode, data);
        }
        for (BrowseForAppPackage browseForAppPackage : browseForAppPackages) {
            browseForAppPackage.onActivityResult(requestCode, resultCode, data);
        }
        for (BrowseForAppName browseForAppName : browseForAppNames) {
            browseForAppName.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean offerTrial() {
        return false;
    }

    @Override
    protected boolean shouldCloseAfterAds() {
        return false;
    }

    @Override
    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category must exist in the layout; fillPreferences calls removeAll on it.
        preferenceCategoryInputFields = (PreferenceGroup) findPreference(getString(PrefKeys.inputFieldsCategory));
        if (fillPreferenceByDefault()) fillPreferences();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the file browsers receive permission results.
        for (BrowseForFiles browseForFile : browseForFiles) {
            browseForFile.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected String getVarNamePrefix() {
        return getString(PrefKeys.varNamePrefix);
    }

    @Override
    protected int getMinAndroidVersion() {
        // Uses the minimum of the output providers' getMinimumApi values, falling back to the base
        // value when there is no intent or the minimum is null.
        IntentTaskerActionPluginDynamic<TInput> intent = (IntentTaskerActionPluginDynamic<TInput>) getTaskerIntent();
        if (intent == null)
            return super.getMinAndroidVersion();
        Integer min = UtilList.minMapped(intent.getOutputProviders(), provider -> ((TaskerDynamicOutputProvider) provider).getMinimumApi());
        return min == null ? super.getMinAndroidVersion() : min;
    }

    public PreferenceGroup getPreferenceCategoryInputFields() {
        return preferenceCategoryInputFields;
    }

    @Override
    protected boolean isLite() {
        return NullCheckUtil.isLite(this);
    }

    @Override
    public void isLiteWithCheck(ValueCallback callback) {
        // A full version answers false at once; otherwise the check is delegated with the public
        // key and the callback.
        if (!isLite()) {
            callback.run(false);
            return;
        }
        NullCheckUtil.checkIsLite(this, getPublicKey(), callback);
    }

    @Override
    protected boolean shouldPurchaseThroughAutoApps() {
        return true;
    }

    public EditTextPreference getDynamicEditTextPreference(String objectKey) {
        return getInputPreference(objectKey, EditTextPreference.class);
    }

    @Override
    protected void notifyException(Throwable e) {
        Util.handleException(context, e);
    }

    @Override
    protected int getLayoutId() {
        return SummaryResourceIds.summaryResId;
    }


    /**
     * Visits only editors of non-group inputs, in the order they were filled.
     */
    protected void doForFieldEditors(ValueCallback<TaskerFieldEditorBase> callback) {
        for (TaskerFieldEditorBase fieldEditor : fieldEditors) {
            callback.run(fieldEditor);
        }
    }

    /**
     * Visits every tagged preference not marked generated, including nested group preferences, in
     * HashMap order, which is not defined. Path sub-screens are excluded because they are tagged
     * generated.
     */
    protected void doForNotGeneratedPreferences(ValueCallback<Preference> callback) {
        for (String key : prefTags.keySet()) {
            DynamicPreferenceTag prefTag = prefTags.get(key);
            if (prefTag.isGenerated()) continue;
            callback.run(prefTag.getPreference());
        }

    }
}
