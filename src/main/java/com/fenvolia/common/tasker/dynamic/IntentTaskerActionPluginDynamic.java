/*
 * Stores a plugin action's configuration as one JSON string under the "parameters" key and turns
 * it back into a typed input object for editing, for the summary blurb or for running. setInput
 * serializes the input and can wrap Tasker variable references in marker text; getInput strips
 * those markers, relocates fields listed by a class annotation, and deserializes. fire runs each
 * cached output provider in order against the input, and fills two parallel lists of results and
 * variable-name objects. fillLocalVarsAndValues must come after fire, since it reads those lists
 * and the input that fire stored.
 */
package com.fenvolia.common.tasker.dynamic;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerPlugin;
import com.fenvolia.common.tasker.dynamic.editor.TaskerFieldEditors;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common8.AndroidVersion;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IntentTaskerActionPluginDynamic<TInput extends TaskerDynamicInput> extends IntentTaskerActionPlugin {

    public IntentTaskerActionPluginDynamic(Context context, String prefKey) {
        super(context, prefKey);
    }

    public IntentTaskerActionPluginDynamic(Context context, boolean fillConfig) {
        super(context, fillConfig);
    }

    public IntentTaskerActionPluginDynamic(Context context) {
        super(context);
    }

    public IntentTaskerActionPluginDynamic(Context context, Intent intent) {
        super(context, intent);
    }

    public IntentTaskerActionPluginDynamic(Context context, Intent intent, boolean isRegularIntent, boolean initValues, boolean fillConfig) {
        super(context, intent, isRegularIntent, initValues, fillConfig);
    }

    /**
     * Matches one marker-wrapped span lazily; group 1 is the wrapped text and may span newlines,
     * so each match stops at the nearest closing marker.
     */
    final Pattern patternVariables = Pattern.compile("#\u00a7\u00a3\u00a7\u00a3\u00a7@VARIABLE#\u00a7\u00a3\u00a7\u00a3\u00a7@((.|\\n)+?)#\u00a7\u00a3\u00a7\u00a3\u00a7@VARIABLE#\u00a7\u00a3\u00a7\u00a3\u00a7@");
    private static final String VARIABLE_SURROUNDER = "#\u00a7\u00a3\u00a7\u00a3\u00a7@VARIABLE#\u00a7\u00a3\u00a7\u00a3\u00a7@";

    /**
     * Tasker key that holds the whole serialized input; setInput, getInput, addKeysToList and
     * setVariablesToReplaceFromKeys all use this key.
     */
    public static final String PARAMETERSKEY = "parameters";
    private static Gson gson;
    private ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> generatedInputs;
    private TaskerDynamicOutputProviders outputProviders;
    /**
     * Filled by fire with one entry per executed provider, in step with objectsWithVariableNames,
     * so the same index pairs a result with its variable-name object.
     */
    ArrayList<ITaskerDynamicOutput<TInput>> results = new ArrayList<>();
    ArrayList<Object> objectsWithVariableNames = new ArrayList<Object>();
    /**
     * Input parsed by the latest fire call; null until then, or when parsing failed.
     */
    TInput inputFromFire = null;

    /**
     * Lets appendFromDynamicInputs take its display name from a string resource for method inputs
     * and from the title for generated inputs.
     */
    private abstract class StringBlurbGetter<T extends TaskerDynamicInput.TaskerDynamicInputBase> {
        public abstract String getName(T inputBase);
    }

    /**
     * Each moved key is "path.to.old.name": the last segment is the field name, and everything
     * before it is the path it should now sit under. For "a.b.c", the value of "c" found anywhere
     * in the JSON is removed and written to json.a.b.c.
     */
    private void fixMovedFields(JSONObject json, List<String> movedKeys, Class<? extends TInput> cls) throws JSONException, NoSuchFieldException {
        for (String movedKey : movedKeys) {
            int lastIndexOf = movedKey.lastIndexOf(".");
            String oldKey = movedKey.substring(0, lastIndexOf);
            String newKey = movedKey.substring(lastIndexOf + 1);
            Object value = getValueForKey(json, newKey);
            if (value != null) {
                setValueInKey(json, Util.getArrayListFromCsv(oldKey, ".", false), newKey, value);
            }
        }
    }

    /**
     * Searches depth-first, trying nested objects before matching the key at the current level, so
     * the first match found wins. The match is removed from its parent, because org.json drops a
     * key when it is put with null, and its value is returned.
     */
    private Object getValueForKey(JSONObject jsonObject, String key) throws JSONException {
        Object jsonValue;
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String nextInnerKey = iterator.next();
            Object innerValue = jsonObject.opt(nextInnerKey);
            if (innerValue != null) {
                if (isJsonObject(innerValue)) {
                    jsonValue = getValueForKey((JSONObject) innerValue, key);
                    if (jsonValue != null) {
                        return jsonValue;
                    }
                }
                if (nextInnerKey.equals(key)) {
                    jsonObject.put(nextInnerKey, null);
                    return innerValue;
                }

            }
        }
        return null;
    }

    /**
     * Uses up the path list one segment per recursion level and creates any missing or non-object
     * step as an empty JSONObject. It writes the value once the list is empty.
     */
    private void setValueInKey(JSONObject json, ArrayList<String> keys, String key, Object valueForKey) throws JSONException {
        if (keys.size() > 0) {
            String nextKey = keys.remove(0);

            Object jsonOrNot = json.opt(nextKey);
            if (!isJsonObject(jsonOrNot)) {
                jsonOrNot = new JSONObject();
                json.put(nextKey, jsonOrNot);
            }
            setValueInKey((JSONObject) jsonOrNot, keys, key, valueForKey);
        } else {
            json.put(key, valueForKey);
        }
    }

    /**
     * False for null, true for JSONObject or a subclass of it.
     */
    private static boolean isJsonObject(Object jsonOrNot) {
        if (jsonOrNot == null) {
            return false;
        }
        Class<? extends Object> classJsonOrNot = jsonOrNot.getClass();
        Class<?> jsonClass = JSONObject.class;
        return jsonClass.isAssignableFrom(classJsonOrNot);
    }

    /**
     * Only inputs whose class carries TaskerInputClassMoved get rewritten. If the JSON can't be
     * parsed or moved, the error is reported and the text is returned unchanged.
     */
    private String fixMovedFields(String input, Class<? extends TInput> cls) {
        TaskerInputClassMoved taskerInputClassMoved = cls.getAnnotation(TaskerInputClassMoved.class);
        if (taskerInputClassMoved == null) {
            return input;
        }
        try {
            JSONObject json = new JSONObject(input);
            fixMovedFields(json, Arrays.asList(taskerInputClassMoved.MovedKeys()), cls);
            return json.toString();
        } catch (Exception e) {
            Util.handleException(this.context, e);
            return input;
        }
    }

    /**
     * Hook for subclasses: when true, getInput(true) calls convertEligibleFieldsToArrays on the
     * parsed input.
     */
    protected boolean shouldConvertEligibleFieldsToArrays() {
        return true;
    }

    protected String getVarNamePrefix() {
        return getString(PrefKeys.var_name_prefix);
    }

    /**
     * Hook for subclasses; it returns false here and nothing in this class calls it.
     */
    protected boolean fillDefaultValuesInBackground() {
        return false;
    }

    /**
     * Builds the summary from the flat input methods and then the generated inputs, and finally
     * lets the superclass add its own entries.
     */
    protected void appendToStringBlurb(StringBuilder sb) {
        TInput input = getInput(false);
        if (input != null) {
            appendFromDynamicInputs(sb, input, input.getFlatInputMethods(),
                    new StringBlurbGetter<TaskerDynamicInput.TaskerDynamicInputMethod>() {
                        @Override
                        public String getName(TaskerDynamicInput.TaskerDynamicInputMethod taskerDynamicInputMethod) {
                            return getString(taskerDynamicInputMethod.getTaskerInput().Name());
                        }
                    }
            );
            appendFromDynamicInputs(sb, input, generatedInputs,
                    new StringBlurbGetter<TaskerDynamicInput.TaskerDynamicGeneratedInput>() {
                        @Override
                        public String getName(TaskerDynamicInput.TaskerDynamicGeneratedInput taskerDynamicInputGenerator) {
                            return taskerDynamicInputGenerator.getTaskerInput().getTile();
                        }
                    }
            );
        }
        super.appendToStringBlurb(sb);
    }

    /**
     * For each input, the value is turned into text. If the input names an OptionsBlurb method,
     * that method is called through reflection to get the label. Otherwise the value is looked up
     * among the "value:label" Options.
     */
    private <T extends TaskerDynamicInput.TaskerDynamicInputBase> void appendFromDynamicInputs(StringBuilder sb, TInput input, ArrayList<T> dynamicInputs, StringBlurbGetter<T> inputGetter) {
        if (dynamicInputs != null) {
            Iterator<T> it = dynamicInputs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                T dynamicInput = it.next();
                boolean isBoolean = false;
                Object dynamicValue = dynamicInput.getValue();
                if ((dynamicValue instanceof Boolean) && !((Boolean) dynamicValue).booleanValue()) {
                    isBoolean = true;
                }
                // Boolean inputs that are off are left out of the blurb
                if (!isBoolean) {
                    // Empty values produce no summary entry.
                    String stringValue = TaskerFieldEditors.convert(dynamicInput);
                    if (!Util.isEmpty(stringValue)) {
                        TaskerInput taskerInput = dynamicInput.getTaskerInput();
                        String optionsBlurb = taskerInput.OptionsBlurb();
                        if (TaskerDynamicInput.isNotNull(optionsBlurb)) {
                            try {
                                Method optionsBlurbMethod = input.getRootMethod(optionsBlurb);
                                // A multi-choice value is split, each piece is mapped through the
                                // blurb method, and the labels are joined again.
                                if (taskerInput.IsOptionsMultiple()) {
                                    ArrayList<String> values = Util.splitToList(stringValue);
                                    ArrayList<String> blurbs = new ArrayList<>();
                                    Iterator<String> it2 = values.iterator();
                                    while (it2.hasNext()) {
                                        blurbs.add((String) optionsBlurbMethod.invoke(input, it2.next()));
                                    }
                                    stringValue = Util.joinWithDefaultDelimiter(blurbs);
                                } else if (optionsBlurbMethod != null) {
                                    stringValue = (String) optionsBlurbMethod.invoke(input, stringValue);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.handleException(this.context, e);
                            }
                        } else if (Util.isNotEmpty(stringValue)) {
                            String[] arr = taskerInput.Options();
                            // The lookup is skipped when the first option is a fixed marker
                            // string.
                            if (!arr[0].equals("!)!$)=!\"/$)=/)!=")) {
                                int length = arr.length;
                                int i = 0;
                                while (true) {
                                    if (i >= length) {
                                        break;
                                    }
                                    // Options are "value:label" pairs
                                    String option = arr[i];
                                    if (option != null) {
                                        String[] split = option.split(":");
                                        // Example: options {"1:Low","2:High"} with value "2" show
                                        // "High". An option with extra colons splits into more
                                        // than two parts and never matches.
                                        if (split.length == 2 && split[0].equals(stringValue)) {
                                            stringValue = split[1];
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        String name = inputGetter.getName(dynamicInput);
                        TaskerDynamicInput.TaskerDynamicInputBase originatingMethod = dynamicInput.getOriginatingInputMethod();
                        // Inputs nested under an object key are prefixed with the parent input's
                        // name, which keeps same-named children of different parents apart.
                        if (originatingMethod != null && TaskerDynamicInput.isNotNull(originatingMethod.getTaskerInput().ObjectKey()))
                            name = getString(originatingMethod.getTaskerInput().Name()) + " " + name;
                        appendIfNotNull(sb, name, stringValue);
                    }
                }
            }
        }
    }

    /**
     * Created lazily once and shared. HTML escaping is off, so characters such as <, > and = in
     * values reach the stored JSON literally.
     */
    private static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    /**
     * Always returns null here, so fillDefaultValues adds defaults only for inputs that declare a
     * DefaultValue resource.
     */
    public static String getDefaultValue(TaskerInput taskerInput, TaskerDynamicInput.TaskerDynamicInputMethod taskerDynamicInputMethod, String separator) {
        return null;
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> map) {
        super.fillDefaultValues(map);
        // setInitialValues is called on the parsed input first, then each flat method with a
        // default gets that default converted to its type with the method's separator.
        TInput input = getInput(false);
        if (input != null) {
            input.setInitialValues();

            for (TaskerDynamicInput.TaskerDynamicInputMethod method : input.getFlatInputMethods()) {
                TaskerInput taskerInput = method.getTaskerInput();
                int defaultValue = taskerInput.DefaultValue();
                String separator = method.getSeparator();
                String stringValueToConvert = null;
                if (TaskerDynamicInput.isNotNull(defaultValue)) {
                    stringValueToConvert = getString(defaultValue);
                } else {
                    stringValueToConvert = getDefaultValue(taskerInput, method, separator);
                }
                if (stringValueToConvert != null)
                    map.add(new DefaultValue(method.getKey(), TaskerFieldEditors.convert(method.getType(), stringValueToConvert, separator)));
            }

        }

    }

    /**
     * Relies on results and objectsWithVariableNames having the same length and order, as fire
     * adds to both together.
     */
    public void fillLocalVarsAndValues(HashMap<String, String> map) {
        TInput input = inputFromFire;
        super.fillLocalVarsAndValues(map);
        int index = 0;
        for (ITaskerDynamicOutput<TInput> dynamicOutputs : results) {
            if (dynamicOutputs != null)
                dynamicOutputs.fillLocalVarsAndValues(input, map);
            map.putAll(IntentTaskerPlugin.getLocalVarAndValues(this.context, getVarNamePrefix(), dynamicOutputs, null, objectsWithVariableNames.get(index)));
            index++;
        }
    }

    public void setVariablesToReplaceFromKeys() {
        super.setVariablesToReplaceFromKeys();
        // Marks "parameters" as JSON-encoded, so that Tasker encodes variable values for JSON
        // before putting them into this key.
        TaskerPlugin.setKeyEncoding(getExtraBundle(), new String[]{"parameters"}, TaskerPlugin.Encoding.JSON);
    }

    protected abstract void addOutputProviders(TaskerDynamicOutputProviders outputs);

    public ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> getGeneratedInputs() {
        return generatedInputs;
    }

    public void setGeneratedInputs(ArrayList<TaskerDynamicInput.TaskerDynamicGeneratedInput> generatedInputs) {
        this.generatedInputs = generatedInputs;
    }

    public void setInput(String str, boolean encodeVariables) {
        if (str == null) {
            return;
        }
        // Example: "%battery" becomes the marker, then "%battery", then the marker. An indexed
        // reference such as "%arr(1)" is wrapped whole.
        if (encodeVariables) {
            // Wrap Tasker variable references so they can be restored when the input is read back
            str =
                    str.replaceAll("(%[a-zA-Z0-9_]+(\\([#:0-9<>/\\?a-zA-Z%]*\\))?)", "#\u00a7\u00a3\u00a7\u00a3\u00a7@VARIABLE#\u00a7\u00a3\u00a7\u00a3\u00a7@$1#\u00a7\u00a3\u00a7\u00a3\u00a7@VARIABLE#\u00a7\u00a3\u00a7\u00a3\u00a7@");

        }

        setTaskerValue("parameters", str);
    }

    public void setInput(TInput tInput, boolean encodeVariables) {
        if (tInput == null)
            return;
        setInput(getGson().toJson(tInput), encodeVariables);
    }

    protected abstract Class<? extends TInput> getInputClass();

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey("parameters");
    }

    public TInput getInput(boolean forRunning) {
        try {
            String taskerValue = getTaskerValue("parameters");
            Class<? extends TInput> inputClass = getInputClass();
            if (inputClass == null) {
                return null;
            }
            if (taskerValue == null) {
                // With nothing stored, a fresh input is built through the class's first declared
                // constructor, called with (this, null), so input classes need that constructor
                // shape first.
                return (TInput) inputClass.getDeclaredConstructors()[0].newInstance(this, null);
            }

            // Each marker-wrapped span is replaced by its inner text, with backslashes and double
            // quotes escaped so it stays a valid JSON string. Example: a"b becomes a\"b.
            if (taskerValue.contains(VARIABLE_SURROUNDER)) {
                Matcher matcher = patternVariables.matcher(taskerValue);
                while (matcher.find()) {
                    String group = matcher.group();
                    String s = matcher.group(1).replace("\\", "\\\\").replace("\"", "\\\"");
                    taskerValue = taskerValue.replace(group, s);
                }
            }

            String taskerValueWithFixedMovedFields = fixMovedFields(taskerValue, inputClass);
            String taskerValueToUse = taskerValueWithFixedMovedFields;
            if (forRunning) {

                // The JSON text \\% (backslash pair before a percent) turns into a plain %, so
                // running values contain literal percent signs.
                taskerValueToUse = taskerValueToUse.replace("\\\\%", "%");
            }

            // Deserializes with the GsonHolder instance, not the one setInput uses, then links the
            // input back to this plugin.
            TInput input = (TInput) GsonHolder.getGson().fromJson(taskerValueToUse, inputClass);
            input.setTaskerIntent(this, input);
            if (forRunning && shouldConvertEligibleFieldsToArrays())
                input.convertEligibleFieldsToArrays();
            return input;

        } catch (Exception e) {
            e.printStackTrace();
            Util.handleException(this.context, e);
            return null;
        }
    }

    /**
     * Built once and cached. Each provider gets the Tasker timeout and is kept only if
     * shouldExecute accepts this plugin, so later calls reuse the first filtering.
     */
    public TaskerDynamicOutputProviders getOutputProviders() {
        if (outputProviders == null) {
            TaskerDynamicOutputProviders outputs = new TaskerDynamicOutputProviders();
            addOutputProviders(outputs);
            List<TaskerDynamicOutputProvider> filteredProviders = UtilList.filterListSafely(context, outputs, (outputProvider) -> {
                outputProvider.setRequestedTimeout(getTaskerTimeout(0));
                return outputProvider.shouldExecute(this);
            });
            outputProviders = new TaskerDynamicOutputProviders();
            outputProviders.addAll(filteredProviders);
        }
        return outputProviders;
    }

    /**
     * Stores the parsed input for fillLocalVarsAndValues, then runs providers in order. A provider
     * needing a newer API stops the run through TaskerDynamicExecutionException, whose own result
     * is returned.
     */
    public ActionFireResult fire() {
        TInput input = getInput(true);
        inputFromFire = input;
        if (input == null)
            return new ActionFireResult("No input");
        try {
            for (TaskerDynamicOutputProvider outputProvider : getOutputProviders()) {
                Integer minApi = outputProvider.getMinimumApi();
                if (minApi != null) {
                    if (AndroidVersion.isSdkBelow(minApi)) {
                        String minApiName = outputProvider.getMinimumApiName();
                        if (minApiName == null) {
                            minApiName = "API " + Integer.toString(minApi);
                        }
                        throw new TaskerDynamicExecutionException(MessageFormat.format(context.getString(PrefKeys.requires_minimum_api), minApiName));
                    }
                }

                try {
                    ITaskerDynamicOutput handleOutputExecution = outputProvider.execute(input);
                    results.add(handleOutputExecution);
                    objectsWithVariableNames.add(outputProvider.getInputWithVariableName(input));
                } catch (Throwable th) {
                    ITaskerDynamicOutput handleThrowableInExecute = outputProvider.handleException(th, input);
                    if (handleThrowableInExecute != null) {

                        results.add(handleThrowableInExecute);
                        objectsWithVariableNames.add(outputProvider.getInputWithVariableName(input));
                        return new ActionFireResult();
                    }
                    throw th;
                }
            }
            return new ActionFireResult();
        } catch (TaskerDynamicExecutionException e) {
            return e.getActionFireResult();
        } catch (Exception e) {
            // Only exceptions caused by a TimeoutException become a timed-out result; every other
            // exception propagates to the caller.
            Throwable cause = e.getCause();
            if (cause == null || !(cause instanceof TimeoutException)) {
                throw e;
            }
            return new ActionFireResult("Action has timed out.");
        }

    }

}
