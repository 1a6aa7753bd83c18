/*
 * Exposes a configurable input object as a tree of input methods by reflecting over its public
 * getters that carry a TaskerInput annotation. Group entries (categories or screens) return nested
 * inputs of the same kind, and a shared root links them. Each concrete class's annotated getters
 * are found once and cached statically. Each call wraps them in fresh TaskerDynamicInputMethod
 * objects, which read, write and invoke the getters reflectively, sorted by their Order value.
 * setTaskerIntent pushes the intent and root down through every group. Generated inputs sit beside
 * the annotated ones as entries in a value map, keyed by a per-class prefix plus a simple key.
 */
package com.fenvolia.common.tasker.dynamic;

import android.content.Context;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.TaskerVariableClass;
import com.fenvolia.common.tasker.dynamic.editor.generated.TaskerInputGenerated;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class TaskerDynamicInput {
    public static final String DEFAULT_SEPARATOR = ",";
    public static final String ENABLE = "1:Enable";
    public static final String DISABLE = "2:Disable";
    public static final String DON_T_CHANGE = "0:Don't Change";
    public static final String TOGGLE = "3:Toggle";
    /**
     * Maps each concrete input class to its annotated getters. It is filled on the first
     * getInputMethods call for that class and then shared by all instances of the class.
     */
    private static HashMap<Class<?>, ArrayList<MethodAndTaskerInput>> classMethods = new HashMap();
    /**
     * Top of the input tree. setRoot replaces a null root with this instance itself, so a
     * top-level input is its own root.
     */
    private transient TaskerDynamicInput root;
    private transient IntentTaskerActionPluginDynamic taskerIntent;
    /**
     * Values of generated inputs, keyed by prefix plus simple key. getGeneratedValues creates the
     * map lazily, and getGeneratedInputs replaces it whole when it refills paths. Unlike the
     * neighbouring fields, it is not transient.
     */
    private HashMap<String, Object> generatedValues;
    /**
     * Last list returned by getGeneratedInputsSpecific. It is kept until resetGeneratedInputs
     * clears it.
     */
    private transient ArrayList<TaskerDynamicGeneratedInput> taskerDynamicGeneratedInputs;
    /**
     * Cached result of getSeparatorFromInput. resetSeparator clears it so that the next call
     * searches again.
     */
    private transient String separatorFromInput;

    protected static Integer getColor(final String defaultColorName) {
        return Util.parseColor(defaultColorName);
    }

    /**
     * True for a null or empty array, or when the first element equals the fixed marker string
     * that these isNull overloads treat as no value.
     */
    public static boolean isNull(final String[] argumentsFromPreferences) {
        if (argumentsFromPreferences == null || argumentsFromPreferences.length == 0) return true;
        return "!)!$)=!\"/$)=/)!=".equals(argumentsFromPreferences[0]);
    }

    public static boolean isNotNull(final String[] argumentsFromPreferences) {
        return !isNull(argumentsFromPreferences);
    }

    /**
     * Int form: only the fixed marker number counts as null, so 0 and negative numbers are
     * ordinary values.
     */
    public static boolean isNull(final int arguments) {
        return 141412421 == arguments;
    }

    /**
     * A null reference and the same marker string used by the array overload both count as null.
     */
    public static boolean isNull(final String arguments) {
        return arguments == null || "!)!$)=!\"/$)=/)!=".equals(arguments);
    }

    public static boolean isNotNull(final String arguments) {
        return !isNull(arguments);
    }

    public static boolean isNotNull(final int arguments) {
        return !isNull(arguments);
    }

    /**
     * Resolving a code string such as ENABLE to the enum is left entirely to Util.getEnumFromCode.
     */
    public static IntentTaskerActionPlugin.SettingAction getSettingAction(final String string) {
        return Util.getEnumFromCode(string, IntentTaskerActionPlugin.SettingAction.class);

    }

    /**
     * Plain concatenation: prefix "wifi" and key "Name" give "wifiName". With the default empty
     * prefix, the key is unchanged.
     */
    public static String getGeneratedKey(final String prefix, final String key) {
        return prefix + key;
    }

    public static boolean classIsNotVoid(final Class<?> returnType) {
        return returnType != Void.TYPE;
    }

    public static boolean isGroup(final TaskerInput taskerInput) {
        return taskerInput.IsCategory() || taskerInput.IsScreen();
    }

    public static ArrayList<TaskerDynamicInputMethod> getFlatInputMethods(final TaskerDynamicInput input) {
        return getFlatInputMethods(input, null);
    }

    /**
     * Depth-first flattening. Each group entry's value is cast to a nested input and expanded in
     * place, with the group method passed as parent so that leaves can chain up to it. Only
     * non-group leaves are returned, in Order within each level.
     */
    public static ArrayList<TaskerDynamicInputMethod> getFlatInputMethods(final TaskerDynamicInput input, final TaskerDynamicInputMethod parentTaskerInput) {
        final ArrayList<TaskerDynamicInputMethod> flatMethods = new ArrayList<>();
        // Uses the input's own intent for the context, so the intent must already be set before
        // flattening.
        final ArrayList<TaskerDynamicInputMethod> inputMethods = input.getInputMethods(input.getTaskerIntent().getContext(), parentTaskerInput);
        for (final TaskerDynamicInputMethod inputMethod : inputMethods) {
            if (isGroup(inputMethod.getTaskerInput())) {
                flatMethods.addAll(getFlatInputMethods((TaskerDynamicInput) inputMethod.getValue(), inputMethod));
            } else
                flatMethods.add(inputMethod);
        }
        return flatMethods;
    }

    public ArrayList<TaskerDynamicInputMethod> getFlatInputMethods() {
        return getFlatInputMethods(this);
    }

    public TaskerDynamicInput(final IntentTaskerActionPluginDynamic taskerIntent, final TaskerDynamicInput root) {
        this.taskerIntent = taskerIntent;
        setRoot(root);
    }

    /**
     * Prefixes a simple key with this class's getGeneratedInputPrefix.
     */
    private String getGeneratedKey(final String generatedInputPrefix) {
        return getGeneratedKey(getGeneratedInputPrefix(), generatedInputPrefix);
    }

    private Object getGeneratedValue(final String key) {
        return getGeneratedValues().get(key);
    }

    private void setGeneratedValue(final String key, final Object value) {
        getGeneratedValues().put(key, value);
    }

    public ArrayList<TaskerDynamicInputMethod> getInputMethods(final Context context) {
        return getInputMethods(context, null);
    }

    /**
     * On the first call for a class, its public methods are scanned and the annotated ones are
     * both wrapped and cached. Later calls rebuild the wrappers from the cache, so every call
     * returns new wrapper objects bound to this instance and the given parent.
     */
    public ArrayList<TaskerDynamicInputMethod> getInputMethods(final Context context, final TaskerDynamicInputMethod parentTaskerInputMethod) {
        final ArrayList<TaskerDynamicInputMethod> methods = new ArrayList<>();
        final Class<? extends TaskerDynamicInput> thisClass = this.getClass();
        ArrayList<MethodAndTaskerInput> methodAndTaskerInputs = classMethods.get(thisClass);
        if (methodAndTaskerInputs == null) {
            methodAndTaskerInputs = new ArrayList();
            final Method[] methodsFromClass = thisClass.getMethods();
            for (final Method method : methodsFromClass) {
                final TaskerInput taskerInput = method.getAnnotation(TaskerInput.class);
                if (taskerInput == null) continue;
                methods.add(new TaskerDynamicInputMethod(getTaskerIntent().getContext(), method, taskerInput, parentTaskerInputMethod));
                methodAndTaskerInputs.add(new MethodAndTaskerInput(method, taskerInput));
            }
            classMethods.put(thisClass, methodAndTaskerInputs);
        } else
            for (final MethodAndTaskerInput methodAndTaskerInput : methodAndTaskerInputs) {
                methods.add(new TaskerDynamicInputMethod(getTaskerIntent().getContext(), methodAndTaskerInput.method, methodAndTaskerInput.taskerInput, parentTaskerInputMethod));
            }
        // getMethods returns methods in no fixed order, so the list is sorted by the annotation's
        // Order. Collections.sort is stable, so equal Order values keep their discovery order.
        Collections.sort(methods, new Comparator<TaskerDynamicInputMethod>() {
            @Override
            public int compare(TaskerDynamicInputMethod lhs, TaskerDynamicInputMethod rhs) {
                // Compares boxed Integers rather than subtracting the two values, which avoids
                // overflow for extreme Order values.
                return Integer.valueOf(lhs.getTaskerInput().Order()).compareTo(rhs.getTaskerInput().Order());
            }
        });
        return methods;
    }

    protected ArrayList<String> getGeneratedInputPossiblePaths() {
        return null;
    }

    /**
     * Hook for subclasses. The empty default leaves generated keys unprefixed.
     */
    protected String getGeneratedInputPrefix() {
        return "";
    }

    public Object getGeneratedInputValue(final String generatedPossiblePathsOfInput) {
        return getGeneratedValue(getGeneratedKey(generatedPossiblePathsOfInput));
    }

    /**
     * Reads from the root's map, falling back to this instance when there is no root. A value that
     * Util.isEmpty reports as empty comes back as null.
     */
    public String getGeneratedInputValueString(final String generatedPossiblePathsOfInput) {
        TaskerDynamicInput rootLocal = getRoot();
        if (rootLocal == null) rootLocal = this;
        final Object value = rootLocal.getGeneratedInputValue(generatedPossiblePathsOfInput);
        return Util.isEmpty(value) ? null : value.toString();
    }

    /**
     * With fillOutPath, the subclass list is fetched again and each key is rewritten in place to
     * its prefixed form. The value map is then rebuilt to hold only those keys, so values under
     * keys no longer listed are dropped. Without fillOutPath, the last list is returned, or a new
     * empty list if there is none. If the subclass returns null, the map stays untouched.
     */
    protected ArrayList<TaskerDynamicGeneratedInput> getGeneratedInputs(final ActivityConfigDynamic activityConfig, final boolean fillOutPath) {
        if (fillOutPath) {
            taskerDynamicGeneratedInputs = getGeneratedInputsSpecific(activityConfig);

            if (taskerDynamicGeneratedInputs != null) {
                final HashMap<String, Object> generatedValuesNew = new HashMap<>();
                for (final TaskerDynamicGeneratedInput taskerDynamicGeneratedInput : taskerDynamicGeneratedInputs) {
                    taskerDynamicGeneratedInput.setKey(getGeneratedKey(taskerDynamicGeneratedInput.getKey()));
                    // Reads from the old map before the swap below, which carries existing values
                    // over to the new map.
                    generatedValuesNew.put(taskerDynamicGeneratedInput.getKey(), getGeneratedValue(taskerDynamicGeneratedInput.getKey()));
                }
                generatedValues = generatedValuesNew;
            }
        }
        if (taskerDynamicGeneratedInputs == null) taskerDynamicGeneratedInputs = new ArrayList<>();

        return taskerDynamicGeneratedInputs;
    }

    protected ArrayList<TaskerDynamicGeneratedInput> getGeneratedInputsSpecific(final ActivityConfigDynamic activityConfig) {
        return new ArrayList<>();
    }

    /**
     * Synchronized so that concurrent first callers share one lazily created map.
     */
    public synchronized HashMap<String, Object> getGeneratedValues() {
        if (generatedValues == null) {
            generatedValues = new HashMap<String, Object>();
         }
        return generatedValues;
    }

    public String getItemSeparator() {
        // Looks up simple key itemSeparator under this class's prefix. The value is cast to
        // String, and an unset value falls back to DEFAULT_SEPARATOR.
        final String itemSeparatorInput = (String) getGeneratedInputValue("itemSeparator");
        final String itemSeparator = itemSeparatorInput != null ? itemSeparatorInput : null;
        return itemSeparator == null ? DEFAULT_SEPARATOR : itemSeparator;

    }

    public TaskerDynamicInput getRoot() {
        return root;
    }

    /**
     * Returns the first public method of the runtime class whose name matches, ignoring parameter
     * types. With overloads, which one is found follows getMethods order.
     */
    public Method getRootMethod(final String name) {
        final List<Method> methods = Arrays.asList(getClass().getMethods());
        return UtilList.findFirst(BaseApplication.getInstance(), methods, new callbacks.AppFilter<Method, Boolean>() {
            @Override
            public Boolean call(Method method) throws Exception {
                return method.getName().equals(name);
            }
        });
    }

    /**
     * Searches the root's flattened leaves for the first one marked IsSeparator and takes its
     * current value. If that value is null, it uses the leaf's DefaultValue string resource unless
     * that is the marker number, and otherwise DEFAULT_SEPARATOR. The result is cached. Exceptions
     * are logged and the method returns whatever was cached so far, which may be null.
     */
    public String getSeparatorFromInput() {
        if (separatorFromInput != null) return separatorFromInput;
        try {
            final Context context = getTaskerIntent().getContext();
            final TaskerDynamicInputMethod method = UtilList.findFirst(context, root.getFlatInputMethods(), new callbacks.AppFilter<TaskerDynamicInput.TaskerDynamicInputMethod, Boolean>() {
                @Override
                public Boolean call(TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) throws Exception {
                    return inputMethod.getTaskerInput().IsSeparator();
                }
            });
            if (method != null) {
                // A value that is not a String throws ClassCastException here; the catch below
                // logs it.
                separatorFromInput = (String) method.getValue();
                if (separatorFromInput == null) {
                    final int defaultValue = method.getTaskerInput().DefaultValue();
                    if (isNotNull(defaultValue))
                        separatorFromInput = context.getString(defaultValue);
                }
            }
            if (separatorFromInput == null) separatorFromInput = DEFAULT_SEPARATOR;
        }
        catch (Exception e) {
            e.printStackTrace();
            Util.logException(e);
        }
        return separatorFromInput;
    }

    /**
     * Enum name of the action, or null for DontChange.
     */
    public String getSettingActionBlurb(final String action) {
        final IntentTaskerActionPlugin.SettingAction settingsToggle = getSettingsToggleEnum(action);
        return settingsToggle == null ? null : settingsToggle.name();
    }

    public IntentTaskerActionPlugin.SettingAction getSettingsToggleEnum(final String action) {
        final IntentTaskerActionPlugin.SettingAction settingsToggle = getSettingAction(action);
        return settingsToggle == IntentTaskerActionPlugin.SettingAction.DontChange ? null : settingsToggle;
    }

    /**
     * Computes the boolean to store. Enable gives true and Disable gives false without reading
     * preferences. Otherwise the stored value (or defaultValue) is read, kept for DontChange and
     * inverted for anything else. For example, stored true with TOGGLE gives false.
     */
    public boolean getSettingsTogglePreferenceStateToPutIn(final String action, final int settingsKeyResId, final boolean defaultValue) {
        final IntentTaskerActionPlugin.SettingAction settingsToggle = getSettingAction(action);
        if (settingsToggle == IntentTaskerActionPlugin.SettingAction.Enable) return true;
        if (settingsToggle == IntentTaskerActionPlugin.SettingAction.Disable) return false;
        boolean current = SettingsPrefs.getBooleanByResIdOrDefault(BaseApplication.getInstance(), settingsKeyResId, defaultValue);
        if (settingsToggle == IntentTaskerActionPlugin.SettingAction.DontChange) return current;
        return !current;
    }

    public IntentTaskerActionPluginDynamic getTaskerIntent() {
        return taskerIntent;
    }

    protected void resetGeneratedInputs() {
        taskerDynamicGeneratedInputs = null;
    }

    public void resetSeparator() {
        separatorFromInput = null;
    }

    /**
     * Stores a value under the prefixed key. For example, key "itemSeparator" is then read back by
     * getItemSeparator. Returns this for chaining.
     */
    public TaskerDynamicInput setGeneratedValueForSimpleKey(final String key, final String value) {
        setGeneratedValue(getGeneratedKey(getGeneratedInputPrefix(), key), value);
        return this;
    }

    public void setInitialValues() {
    }

    public void setRoot(final TaskerDynamicInput root) {
        this.root = root == null ? this : root;
    }

    /**
     * Attaches the intent and root to this input first, then through setTaskerIntentNested to
     * every nested group, so the whole tree shares them.
     */
    public void setTaskerIntent(final IntentTaskerActionPluginDynamic taskerIntent, final TaskerDynamicInput root) {
        this.taskerIntent = taskerIntent;
        setRoot(root);
        setTaskerIntentNested(taskerIntent, this, getRoot());
    }

    /**
     * Each group getter's value is treated as a nested input and given the same intent and root.
     * Its own setTaskerIntent then recurses further down.
     */
    private static void setTaskerIntentNested(final IntentTaskerActionPluginDynamic intentTasker, final TaskerDynamicInput parent, final TaskerDynamicInput root) {
        final ArrayList<TaskerDynamicInputMethod> groupInputs = UtilList.filterListSafely(intentTasker.getContext(), parent.getInputMethods(intentTasker.getContext()), new callbacks.AppFilter<TaskerDynamicInputMethod, Boolean>() {
            @Override
            public Boolean call(TaskerDynamicInput.TaskerDynamicInputMethod inputMethod) throws Exception {
                return TaskerDynamicInput.isGroup(inputMethod.getTaskerInput());
            }
        });
        for (final TaskerDynamicInputMethod groupInput : groupInputs) {
            final TaskerDynamicInput groupInputValue = (TaskerDynamicInput) groupInput.getValue();
            groupInputValue.setTaskerIntent(intentTasker, root);

        }
    }

    public void addTaskerVariablesForActivity(final ArrayList<TaskerVariableClass> variables) {
    }

    /**
     * For each flat leaf of type String[] holding exactly one element, replaces the array with
     * Util.split of that element by the leaf's separator. Null arrays and arrays with zero or
     * several elements are left as they are.
     */
    public void convertEligibleFieldsToArrays() {
        for (TaskerDynamicInputMethod method : getFlatInputMethods()) {
            if (!method.getType().equals(String[].class)) continue;
            String[] values = (String[]) method.getValue();
            if (values == null)
                continue;
            if (values.length != 1)
                continue;
            method.setValue(Util.split(values[0], method.getSeparator()));
        }
    }

    /**
     * Pairs a getter with its annotation for the per-class cache.
     */
    public static class MethodAndTaskerInput {
        public Method method;
        public TaskerInput taskerInput;

        public MethodAndTaskerInput(final Method method, final TaskerInput taskerInput) {
            this.method = method;
            this.taskerInput = taskerInput;
        }
    }

    /**
     * Common view over getter-backed inputs and generated inputs: type, key, value access,
     * separator and annotation.
     */
    public interface TaskerDynamicInputBase<TTaskerInput extends TaskerInput> {
        void call(final ActivityConfigDynamic activityConfigDynamic);

        Class<?> getType();

        boolean hasInput();

        String getKey();

        Object getValue();

        void setValue(final Object value);

        String getSeparator();

        TTaskerInput getTaskerInput();

        TaskerDynamicInputBase getOriginatingInputMethod();
    }

    /**
     * Inner class whose value lives in the enclosing instance's generated value map, under the key
     * exactly as stored. getGeneratedInputs rewrites that key to its prefixed form.
     */
    public class TaskerDynamicGeneratedInput implements TaskerDynamicInputBase<TaskerInputGenerated> {
        private String key;
        private TaskerInputGenerated taskerInput;
        private ActivityConfigDynamic.PreferencePaths path;
        private Class<?> type;

        public TaskerDynamicGeneratedInput(final String key) {
            this.key = key;
        }

        public TaskerDynamicGeneratedInput() {
        }


        @Override
        public void call(final ActivityConfigDynamic activityConfigDynamic) {
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return getGeneratedValue(key);
        }

        @Override
        public void setValue(final Object value) {
            setGeneratedValue(key, value);
        }

        @Override
        public String getSeparator() {
            // Generated inputs carry no separator.
            return null;
        }

        @Override
        public TaskerInputGenerated getTaskerInput() {
            return taskerInput;
        }

        @Override
        public TaskerDynamicGeneratedInput getOriginatingInputMethod() {
            return null;
        }

        public ActivityConfigDynamic.PreferencePaths getPath() {
            return path;
        }

        public TaskerDynamicInputBase setKey(final String key) {
            this.key = key;
            return this;
        }

        public TaskerDynamicGeneratedInput setTaskerInput(final TaskerInputGenerated taskerInput) {
            this.taskerInput = taskerInput;
            return this;
        }

        @Override
        public boolean hasInput() {
            // The type defaults to String, so this is true unless setType was given void.class.
            return classIsNotVoid(getType());
        }

        public TaskerDynamicGeneratedInput setPath(final ActivityConfigDynamic.PreferencePaths path) {
            this.path = path;
            return this;
        }

        /**
         * Wraps one path string as a PreferencePaths list holding a single PreferencePath, with
         * the string passed as both constructor arguments.
         */
        public TaskerDynamicGeneratedInput setPath(final String path) {
            final ActivityConfigDynamic.PreferencePaths preferencePaths = new ActivityConfigDynamic.PreferencePaths();
            preferencePaths.add(new ActivityConfigDynamic.PreferencePath(path, path));
            setPath(preferencePaths);
            return this;
        }

        public TaskerDynamicGeneratedInput setType(final Class<?> type) {
            this.type = type;
            return this;
        }

        public Class<?> getType() {
            return type == null ? String.class : type;
        }
    }

    /**
     * Wraps one annotated getter of the enclosing instance. Reads, writes and calls go
     * reflectively to that instance, while separator lookups and named-method calls go to the
     * root.
     */
    public class TaskerDynamicInputMethod implements TaskerDynamicInputBase<TaskerInput> {
        private Method getMethod;
        private Method setMethod;
        private TaskerInput taskerInput;
        private Object optionsDynamic;
        private Context context;
        /**
         * Parent group method, null at top level. getMethodPath follows this chain upward.
         */
        private TaskerDynamicInputMethod originatingInputMethod;

        public TaskerDynamicInputMethod(final Context context, final Method getMethod, final TaskerInput taskerInput, final TaskerDynamicInputMethod originatingInputMethod) {
            this.context = context;
            this.getMethod = getMethod;
            this.taskerInput = taskerInput;
            this.originatingInputMethod = originatingInputMethod;
        }

        private Method getGetMethod() {
            return getMethod;
        }

        /**
         * Joins getter names with dots from this method up through its parents, leaf first. For
         * example, leaf getName under group getWifi gives "getName.getWifi".
         */
        private String getMethodPath() {
            final StringBuilder methodPath = new StringBuilder();
            TaskerDynamicInputMethod currentMethod = this;
            int i = 0;
            while (currentMethod != null) {
                if (i > 0) methodPath.append(".");
                methodPath.append(currentMethod.getMethod.getName());
                currentMethod = currentMethod.originatingInputMethod;
                i++;
            }
            return methodPath.toString();
        }

        private Method getSetMethod() {
            if (setMethod == null)
                try {
                    final Class<? extends TaskerDynamicInput> inputActionArgumentsClass = TaskerDynamicInput.this.getClass();
                    // The setter name comes from replacing the leading "get" in the getter name with
                    // "set", with the getter's return type as the parameter, e.g. getItems():
                    // String[] becomes setItems(String[]). A missing setter is logged and left
                    // null, so later lookups try again.
                    setMethod = inputActionArgumentsClass.getMethod(getMethod.getName().replaceFirst("^get", "set"), getMethod.getReturnType());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Util.logException(e);
                }
            return setMethod;
        }

        @Override
        public void call(final ActivityConfigDynamic activityConfigDynamic) {
            try {
                // Invokes the getter with the config activity as its only argument. It succeeds
                // only for getters taking that parameter; any failure is logged and ignored.
                getGetMethod().invoke(TaskerDynamicInput.this, activityConfigDynamic);
            } catch (Exception e) {
                Util.logException(e);
            }

        }

        @Override
        public String getKey() {
            // Removes "get" from the getter name, so getItemSeparator gives "ItemSeparator".
            // replace acts on every occurrence of the substring, not only the prefix.
            return getGetMethod().getName().replace("get", "");
        }

        @Override
        public Class<?> getType() {
            return getGetMethod().getReturnType();
        }

        /**
         * When the annotation names an options method rather than the marker string, that method
         * is found on the root by name. It is called once with no arguments and its result cached,
         * so later calls return the cached result.
         */
        public synchronized Object getOptionsDynamic() {
            String optionsDynamicMethodName = getTaskerInput().OptionsDynamic();
            if (isNull(optionsDynamicMethodName))
                return optionsDynamic;
            {
                if (optionsDynamic != null) return optionsDynamic;
                return optionsDynamic = this.<Object>callMethod(optionsDynamicMethodName);
            }
        }

        @Override
        public Object getValue() {
            // Getters declared void have no value, so null is returned for them.
            if (!hasInput()) return null;
            try {
                // A null argument array invokes the getter with no arguments.
                return getGetMethod().invoke(TaskerDynamicInput.this, (Object[]) null);
            } catch (Exception e) {
                Util.logException(e);
                return null;
            }
        }

        @Override
        public void setValue(final Object value) {
            // If no setter exists, getSetMethod returns null. The resulting NullPointerException
            // is caught and logged like any other invoke failure.
            if (!hasInput()) return;
            try {
                getSetMethod().invoke(TaskerDynamicInput.this, value);
            } catch (Exception e) {
                Util.logException(e);
            }
        }

        @Override
        public String getSeparator() {
            // Every leaf shares the one separator found on the root.
            return root.getSeparatorFromInput();
        }

        @Override
        public TaskerInput getTaskerInput() {
            return taskerInput;
        }

        @Override
        public TaskerDynamicInputMethod getOriginatingInputMethod() {
            return originatingInputMethod;
        }

        public TaskerDynamicInput getRoot() {
            return root;
        }

        public Method getRootMethod(final String name) {
            return root.getRootMethod(name);
        }

        public Class<?> getRootMethodReturnType(final String name) {
            final Method rootMethod = getRootMethod(name);
            return rootMethod == null ? null : rootMethod.getReturnType();
        }

        public <T> T callMethod(final String name, final Object... args) {
            return callMethod(getRootMethod(name), args);
        }

        /**
         * Invokes on the root, so the method must belong to the root's class. A null method gives
         * null. Access and invocation errors are printed and give null, while unchecked exceptions
         * such as a wrong argument count propagate.
         */
        public <T> T callMethod(final Method method, final Object... args) {
            if (method == null) return null;
            try {
                return (T) method.invoke(root, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }

        public boolean hasInput() {
            return classIsNotVoid(getType());
        }
    }
}
