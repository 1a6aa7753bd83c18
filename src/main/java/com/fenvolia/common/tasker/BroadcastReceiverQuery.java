/*
 * Answers condition queries for plugin conditions. onReceive turns the incoming intent into an
 * IntentTaskerConditionPlugin through the factory. On a worker thread it then takes one of four
 * paths (plugin-specific handling, true event, fake event or plain condition) and reports a result
 * code and variables. The static flags waitingForQuery, noConditions and lastQuery are shared by
 * every receiver and show whether queries are still arriving. The global last message and target
 * live in preferences, while each plugin instance's last message lives in TaskerConditionIDsDB and
 * is overwritten with a marker after a fake event fires. Variable lists come from reflection over
 * TaskerVariable-annotated public methods.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common8.AndroidVersion;

import analytics.AnalyticsLifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

abstract public class BroadcastReceiverQuery extends BroadcastReceiverTasker<IntentTaskerConditionPlugin> {
    private static final String LAST_MESSAGE = "lastmessa";
    public static final String LAST_TARGET = "lasttarget";
    /**
     * Marker written as a plugin instance's last message once a fake event has fired;
     * isLastMessageValid treats a stored value equal to it as invalid.
     */
    private static String invalid_message = "WTF@£@£1\u00A71@€1€€@£}}]";
    /**
     * Separate from invalid_message; in this class it is only passed to Util.isMessageMatching by
     * isConditionSatisfiedWithTarget.
     */
    private static final String invalidMessage = "$%&/%#/&#%#$%##";
    /**
     * Preference key read by getEventStatus.
     */
    private static String eventStatusPref = "invalidMessagePref";
    /**
     * Set by setWaitingForQuery and cleared at the start of every query; while true,
     * isLastQueryMoreThanMilisecondsAgo reports false.
     */
    private static volatile boolean waitingForQuery = false;
    /**
     * Set by the delayed check in setWaitingForQuery when no query arrived in time; every query
     * resets it to false.
     */
    private static volatile boolean noConditions = false;
    /**
     * Epoch milliseconds at which the most recent query started; 0 until the first query.
     */
    private static volatile long lastQuery = 0;
    // 16 = condition satisfied, 17 = unsatisfied, 18 = unknown
    protected int resultCode = 16;
    IntentTaskerConditionPluginFactory factory;
    /**
     * Assigned by the worker thread at the start of each query, before any handler reads it
     * through getOriginalIntent.
     */
    private Intent originalIntent;
    /**
     * Assigned only after setResultIntent returns non-null; getConfigActivity and requestQuery
     * dereference it.
     */
    private IntentTaskerConditionPlugin taskerIntent;

    /**
     * Uses this.context, which the base onReceive sets, so call it only after a broadcast has been
     * received.
     */
    public HashMap<String, String> fillLocalVarsAndValues(HashMap<String, String> vars, String varMessage, String varCommand, String varParam) {
        return fillLocalVarsAndValues(this.context, vars, varMessage, varCommand, varParam);
    }

    /**
     * Parses the stored global last message. The message goes under varMessage, and each command
     * parameter goes under varParam plus a 1-based index, so params [a, b] with "par" give par1=a
     * and par2=b. A single command is stored under varCommand alone, several commands as
     * varCommand1, varCommand2 and so on, and zero commands write no command key. If parsing
     * yields null, vars comes back unchanged.
     */
    public static HashMap<String, String> fillLocalVarsAndValues(Context context, HashMap<String, String> vars, String varMessage, String varCommand, String varParam) {
        String lastMessage = getLastMessage(context);
        MessageAndCommand messageAndCommand = Util.getMessageAndCommand(lastMessage);
        if (messageAndCommand != null) {
            vars.put(varMessage, messageAndCommand.getMessage());
            int i = 1;
            for (String commandParam : messageAndCommand.getCommandParams()) {
                vars.put(varParam + i, commandParam);
                i++;
            }
            if (messageAndCommand.getCommand().size() == 1) {
                vars.put(varCommand, messageAndCommand.getCommand().get(0));
            } else if (messageAndCommand.getCommand().size() > 1) {
                for (int index = 0; index < messageAndCommand.getCommand().size(); index++) {
                    vars.put(varCommand + (index + 1), messageAndCommand.getCommand().get(index));
                }
            }
        }
        return vars;
    }

    protected String getEventStatus(Context context) {
        return SettingsPrefs.getString2(context, eventStatusPref);
    }

    /**
     * Keyed by plugin instance ID plus config activity, the same pair isLastMessageValid looks up.
     */
    protected void setLastMessage(Context context, IntentTaskerConditionPlugin taskerIntent, String lastMessage) {
        TaskerConditionIDsDB.getHelper(context).setLastMessage(new TaskerConditionID(taskerIntent.getPluginInstanceID(), lastMessage, taskerIntent.getConfigActivity()));
    }

    public void setLastTarget(String lastTarget) {
        setLastTarget(this.context, lastTarget);
    }

    public static void setLastTarget(Context context, String lastTarget) {
        SettingsPrefs.setString(context, LAST_TARGET, lastTarget);
    }

    /**
     * Writes the global last message that getLastMessage and fillLocalVarsAndValues read, then
     * forwards it to Util.setLastPluginMessage.
     */
    public static void setLastMessage(Context context, String lastUpdate, Class<?> configActivityLastMessage) {
        SettingsPrefs.setString(context, LAST_MESSAGE, lastUpdate);
        Util.setLastPluginMessage(context, lastUpdate, configActivityLastMessage);
    }

    /**
     * Updates TargetsDB first, then the global message, then the last target.
     */
    public static void setLastMessageWithTarget(Context context, String lastUpdateMessage, String lastUpdateTarget, Class<?> configActivityLastMessage) {
        TargetsDB.getHelper(context).updateLastMessages(lastUpdateMessage);
        setLastMessage(context, lastUpdateMessage, configActivityLastMessage);
        setLastTarget(context, lastUpdateTarget);
    }

    public static <T> ArrayList<TaskerVariableClass> getTaskerVariableClasses(Context context, String name, T lastUpdate, boolean includeCalendar) {
        return getTaskerVariableClasses(context, name, lastUpdate, includeCalendar, null);
    }

    /**
     * A null lastUpdate yields an empty list; otherwise its runtime class is reflected on, not the
     * static type T.
     */
    public static <T> ArrayList<TaskerVariableClass> getTaskerVariableClasses(Context context, String name, T lastUpdate, boolean includeCalendar, Object otherContext) {
        ArrayList<TaskerVariableClass> result = new ArrayList<TaskerVariableClass>();
        if (lastUpdate != null) {
            result.addAll(getTaskerVariableClassesFromClass(context, name, lastUpdate.getClass(), includeCalendar, otherContext));
        }
        return result;
    }

    public static ArrayList<TaskerVariableClass> getTaskerVariableClassesFromClass(Context context, String name, Class<?> lastUpdate, boolean includeCalendar) {
        return getTaskerVariableClassesFromClass(context, name, lastUpdate, includeCalendar, null);
    }

    /**
     * Applies no name filter, then sorts by label; every label must be non-null because compareTo
     * is called on it.
     */
    public static ArrayList<TaskerVariableClass> getTaskerVariableClassesFromClass(Context context, String name, Class<?> lastUpdateClass, boolean includeCalendar, Object otherContext) {
        ArrayList<TaskerVariableClass> results = getVars(context, name, lastUpdateClass, null, includeCalendar, otherContext);
        Collections.sort(results, new Comparator<TaskerVariableClass>() {
            @Override
            public int compare(TaskerVariableClass lhs, TaskerVariableClass rhs) {
                return lhs.getLabel().compareTo(rhs.getLabel());
            }
        });
        return results;
    }

    public static <T> ArrayList<String> getVarNames(Context context, String name, Class<T> lastUpdateClass) {
        return getVarNames(context, name, lastUpdateClass, null);
    }

    public static <T> ArrayList<String> getVarNames(Context context, String name, Class<T> lastUpdateClass, ArrayList<String> blacklist) {
        return getVarNames(context, name, lastUpdateClass, blacklist, false);
    }

    public static <T> ArrayList<TaskerVariableClass> getVars(Context context, String name, Class<T> lastUpdateClass, ArrayList<String> blacklist) {
        return getVars(context, name, lastUpdateClass, blacklist, true, null);
    }

    /**
     * With name_sd set, each variable is marked multiple before toString, so the names come out in
     * that form.
     */
    public static <T> ArrayList<String> getVarNames(Context context, String name, Class<T> lastUpdateClass, ArrayList<String> blacklist, boolean name_sd) {
        ArrayList<String> names = new ArrayList<String>();
        for (TaskerVariableClass var : getVars(context, name, lastUpdateClass, blacklist, true, null)) {
            if (name_sd)
                var.setMultiple(true);
            names.add(var.toString());
        }
        return names;
    }

    /**
     * Each annotated method becomes a TaskerVariableClass and is kept only when the running SDK
     * lies within its minApi to maxApi range. Calendar variables are expanded by
     * addCalendarVariablesToActivityResult when includeCalendar is true. Every other variable is
     * added only when blacklist is null or contains its name, so a non-null list keeps exactly the
     * listed names. The result follows getMethods order, which Java leaves unspecified.
     */
    public static <T> ArrayList<TaskerVariableClass> getVars(Context context, String name, Class<T> lastUpdateClass, ArrayList<String> blacklist, boolean includeCalendar, Object otherContext) {
        ArrayList<Method> methods = getMethodsFromLastUpdateType((Class<T>) lastUpdateClass);
        ArrayList<TaskerVariableClass> fields = new ArrayList<TaskerVariableClass>();
        for (Method method : methods) {
            TaskerVariableClass taskerVariable = new TaskerVariableClass(context, method.getAnnotation(TaskerVariable.class), name, method, otherContext);
            if (AndroidVersion.isSdkAtLeast(taskerVariable.getMinApi()) && (AndroidVersion.isSdkAtMost(taskerVariable.getMaxApi()))) {
                if (taskerVariable.isCalendar() && includeCalendar)
                    IntentTaskerPlugin.addCalendarVariablesToActivityResult(fields, taskerVariable, blacklist);
                else if (blacklist == null || blacklist.contains(taskerVariable.getName()))
                    fields.add(taskerVariable);
            }
        }
        return fields;
    }

    /**
     * getMethods returns public methods, inherited ones included; a null class gives an empty
     * list.
     */
    private static <T> ArrayList<Method> getMethodsFromLastUpdateType(Class<T> lastUpdateClass) {
        ArrayList<Method> fieldAnnotatedWithTaskerVariable = new ArrayList<Method>();
        if (lastUpdateClass != null) {
            for (Method m : lastUpdateClass.getMethods()) {
                if (m.isAnnotationPresent(TaskerVariable.class)) {
                    fieldAnnotatedWithTaskerVariable.add(m);
                }
            }
        }
        return fieldAnnotatedWithTaskerVariable;
    }

    public static boolean areThereConditions() {
        return !noConditions;
    }

    /**
     * noConditions takes precedence, then waitingForQuery, then elapsed time. Example: lastQuery
     * 10000, now 12500, milliseconds 2000, so 2500 > 2000 gives true. Before any query, lastQuery
     * is 0 and any small threshold passes.
     */
    public static boolean isLastQueryMoreThanMilisecondsAgo(int milliseconds) {
        if (noConditions) {
            return true;
        }
        if (waitingForQuery) {
            return false;
        }
        return new Date().getTime() - lastQuery > milliseconds;
    }

    public static String getLastMessage(Context context) {
        return SettingsPrefs.getString2(context, LAST_MESSAGE);
    }

    public String getLastTarget() {
        return SettingsPrefs.getString2(this.context, LAST_TARGET);
    }

    public Intent getOriginalIntent() {
        return originalIntent;
    }

    public IntentTaskerConditionPlugin getTaskerIntent() {
        return taskerIntent;
    }

    /**
     * The base onReceive stores the application context and, on API 11 and later, a PendingResult.
     * With a PendingResult the work runs on a new thread; without one it runs inline, so the
     * result is set before onReceive returns.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        Thread thread = new Thread() {
            @Override
            public void run() {
                Intent originalIntent = intent;
                BroadcastReceiverQuery.this.originalIntent = originalIntent;
                // This lock is shared with the delayed check in setWaitingForQuery, so a query
                // that arrives first clears waitingForQuery before that check can set
                // noConditions.
                synchronized (BroadcastReceiverQuery.class) {
                    lastQuery = new Date().getTime();
                    waitingForQuery = false;
                    noConditions = false;
                }
                // The pass-through message ID is stamped on the plugin inside setResultIntent.
                int requestId = TaskerPlugin.Event.retrievePassThroughMessageID(getOriginalIntent());
                Log.v("LASTMESSAGEQUERY", "Request Id: " + requestId);
                IntentTaskerConditionPlugin resultIntent = setResultIntent(context, originalIntent, requestId);
                // No plugin could be built from this intent: the error is logged, code 18 is
                // reported, and the pending result is still finished before returning.
                if (resultIntent == null) {
                    com.fenvolia.common.Util.logException(new TaskerIntentException("Type " + IntentTaskerPlugin.getTaskerIntentType(context, intent) + " not being created."));
                    resultCode = 18;
                    setResultCodeAsync(resultCode);
                    finishAsync();
                    return;
                }
                taskerIntent = resultIntent;
                // The plugin-specific hook runs first; if it returns true, the other paths are
                // skipped and 18 is reported.
                if (callOnReceiveSpecific(BroadcastReceiverQuery.this, context, resultIntent, getOriginalIntent()))
                    resultCode = 18;
                else if (resultIntent.isTaskerEvent()) {
                    handleTaskerEvent(context, intent, resultIntent);
                } else if (checkEventPlugin(BroadcastReceiverQuery.this, resultIntent)) {
                    handleFakeEvent(context, resultIntent);
                } else {
                    handleNonEvent(context, resultIntent);
                }
                // The code must be set before finishAsync, because finish completes the broadcast.
                setResultCodeAsync(resultCode);
                finishAsync();
            }
        };
        if (asyncResult != null)
            thread.start();
        else
            thread.run();
    }

    /**
     * setResultCodeFromConditionSatisfied already stores the result code and, when satisfied, the
     * variables; this only adds analytics.
     */
    public void handleNonEvent(Context context, IntentTaskerConditionPlugin taskerConditionPlugin) {
        if (setResultCodeFromConditionSatisfied(context, taskerConditionPlugin))
            AnalyticsLifecycle.trackConditionSatisfied(context, this, taskerConditionPlugin, "non-event");
    }

    /**
     * A stored valid message that satisfies the condition reports 16, then overwrites the message
     * with the marker and asks for a new query, which will see the marker and report 17. A valid
     * but unsatisfied message reports 17 and keeps the message. A missing or marked message
     * reports 17 and writes the marker.
     */
    public void handleFakeEvent(Context context, IntentTaskerConditionPlugin taskerConditionPlugin) {
        if (isLastMessageValid(context, taskerConditionPlugin)) {
            if (setResultCodeFromConditionSatisfied(context, taskerConditionPlugin)) {
                setLastMessageInvalid(context, taskerConditionPlugin);
                requestQuery();
                AnalyticsLifecycle.trackConditionSatisfied(context, this, taskerConditionPlugin, "fake-event");
            }
        } else {
            setLastMessageInvalid(context, taskerConditionPlugin);
            this.resultCode = 17;
        }
    }

    public void handleTaskerEvent(Context context, Intent intent, IntentTaskerConditionPlugin taskerConditionPlugin) {
        // Only an intent that carries a pass-through message ID (not -1) is evaluated; any other
        // intent reports 17.
        if (TaskerPlugin.Event.retrievePassThroughMessageID(intent) != -1) {
            if (setResultCodeFromConditionSatisfied(context, taskerConditionPlugin))
                AnalyticsLifecycle.trackConditionSatisfied(context, this, taskerConditionPlugin, "event");
        } else {
            this.resultCode = 17;
        }
    }

    protected void setLastMessageInvalid(Context context, IntentTaskerConditionPlugin taskerConditionPlugin) {
        setLastMessage(context, taskerConditionPlugin, invalid_message);
    }

    protected boolean isLastMessageValid(Context context, IntentTaskerConditionPlugin taskerConditionPlugin) {
        TaskerConditionID taskerConditionID = TaskerConditionIDsDB.getHelper(context).getLastMessage(taskerConditionPlugin.getPluginInstanceID(), taskerConditionPlugin.getConfigActivity());
        // No stored entry counts as invalid, and so does an entry equal to the marker.
        return taskerConditionID != null && !invalid_message.equals(taskerConditionID.getLastMessage());
    }

    protected boolean isConditionSatisfied(Context context, IntentTaskerConditionPlugin taskerIntent) {
        return taskerIntent.isConditionSatisfiedBase();
    }

    /**
     * Variables are attached only when the condition is satisfied; setVars writes global variables
     * and the result-extras bundle.
     */
    private boolean setResultCodeFromConditionSatisfied(Context context, IntentTaskerConditionPlugin taskerIntent) {
        boolean satisfied = this.isConditionSatisfied(context, taskerIntent);
        resultCode = satisfied ? 16 : 17;
        if (satisfied) {
            setVars(context, taskerIntent);
        }
        return satisfied;
    }

    /**
     * linkingOk compares the stored global message with lastMessage. With a non-empty override
     * that equals the last target, that target's status is saved as 1 or 0 and linkingOk is
     * returned. With any other non-empty override, the stored status for it must be 1, and no
     * record counts as false. Without an override, useLastTarget returns linkingOk only when no
     * last target is stored. Example: override A with last target A and a match saves 1 and
     * returns true; a later query with last target B still reads 1.
     */
    protected boolean isConditionSatisfiedWithTarget(Context context, TaskerIntent taskerIntent, boolean useLastTarget, String overrideLastTarget, String lastMessage, boolean ignoreCase, boolean useRegex, boolean sdCardHack) {
        TargetsDB targetsDB = TargetsDB.getHelper(context);
        String originalLastMessage = getLastMessage(context);
        String lastTarget = getLastTarget();
        boolean linkingOk = com.fenvolia.common.Util.isMessageMatching(context, originalLastMessage, lastMessage, invalidMessage, ignoreCase, useRegex, sdCardHack);
        if (overrideLastTarget != null && !overrideLastTarget.equals("")) {
            boolean ok;
            if (overrideLastTarget.equals(lastTarget)) {
                Target t = new Target();
                t.setId(overrideLastTarget);
                t.setLastStatus(linkingOk ? 1 : 0);
                targetsDB.setCurrentStatus(t);
                return linkingOk;
            } else {
                Target lastStatus = targetsDB.getLastStatus(overrideLastTarget);
                ok = lastStatus != null && lastStatus.getLastStatus() == 1;
                return ok;
            }
        } else {
            boolean ok = false;
            if (useLastTarget) {
                if (lastTarget == null || lastTarget.equals("")) {
                    ok = linkingOk;
                }
            } else {
                ok = linkingOk;
            }
            return ok;
        }
    }

    /**
     * Package-private static accessors such as this one expose private members to code in the same
     * package.
     */
    static boolean callOnReceiveSpecific(BroadcastReceiverQuery receiver, Context context, IntentTaskerConditionPlugin resultIntent, Intent originalIntent) {
        return receiver.onReceiveSpecific(context, resultIntent, originalIntent);
    }

    /**
     * A null plugin returns false, so the caller falls through to the normal paths.
     */
    private boolean onReceiveSpecific(Context context, IntentTaskerConditionPlugin resultIntent, Intent originalIntent) {
        if (resultIntent == null) {
            return false;
        }
        return resultIntent.onCalledByBroadcastReceiverQuery(originalIntent);
    }

    static boolean checkEventPlugin(BroadcastReceiverQuery receiver, IntentTaskerConditionPlugin resultIntent) {
        return receiver.isEventPlugin(resultIntent);
    }

    private boolean isEventPlugin(IntentTaskerConditionPlugin taskerIntent) {
        return taskerIntent.isEvent();
    }

    /**
     * The factory maps the intent to a plugin; null is passed straight back. Otherwise the message
     * ID is stamped and the current resultCode is pushed as a provisional result.
     */
    protected IntentTaskerConditionPlugin setResultIntent(Context context, Intent intent, int requestId) {
        IntentTaskerConditionPlugin result = this.getIntentFactoryNotNull().get(intent);
        if (result == null) {
            return result;
        }
        result.setMessageId(requestId);
        setResultCodeAsync(resultCode);
        return result;
    }

    /**
     * Needs taskerIntent, which is set only after a non-null setResultIntent.
     */
    private Class<?> getConfigActivity() {
        return getTaskerIntent().getConfigActivity();
    }

    private void requestQuery() {
        IntentTaskerPlugin.RequestQuery(this.context, getConfigActivity());
    }

    static Intent getOriginalIntentOf(BroadcastReceiverQuery receiver) {
        return receiver.getOriginalIntent();
    }

    static void setOriginalIntentOf(BroadcastReceiverQuery receiver, Intent intent) {
        receiver.originalIntent = intent;
    }

    static void setTaskerIntentOf(BroadcastReceiverQuery receiver, IntentTaskerConditionPlugin intent) {
        receiver.taskerIntent = intent;
    }

    static boolean isWaitingForQuery() {
        return waitingForQuery;
    }

    static void setWaitingFlag(boolean waiting) {
        waitingForQuery = waiting;
    }

    static void setNoConditions(boolean noCons) {
        noConditions = noCons;
    }

    static void setLastQuery(long last) {
        lastQuery = last;
    }

    /**
     * Marks the receivers as waiting, then, unless noConditions is already set, schedules a check
     * through Util.runDelayed with 2. If no query has cleared the flag by then, noConditions
     * becomes true, areThereConditions turns false and isLastQueryMoreThanMilisecondsAgo returns
     * true. The next query resets both flags.
     */
    public static void setWaitingForQuery() {
        waitingForQuery = true;
        if (!noConditions) {
            com.fenvolia.common.Util.runDelayed(2, new Runnable() {
                @Override
                public void run() {
                    synchronized (BroadcastReceiverQuery.class) {
                        if (isWaitingForQuery()) {
                            noConditions = true;
                        }
                    }
                }
            }, true);
        }
    }
}
