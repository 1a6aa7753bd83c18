/*
 * Holds a Tasker plugin configuration as an Intent, with typed values kept in the Bundle stored
 * under the Locale BUNDLE extra. The code can move that configuration between the bundle, a plain
 * Intent with one flat extra per key, and an intent-scheme URI kept in settings. Subclasses
 * declare keys (string, boolean, int or set) through addKeysToList or a properties object and
 * supply defaults through fillDefaultValues. Constructors write those defaults to settings, then
 * copy values from an incoming intent through doForAllKeys, which also makes sure an instance ID
 * and a type ID exist. Setting a value runs any trigger registered for its key, usually one that
 * rebuilds the blurb. Static helpers turn update objects or lists into Tasker local variables,
 * expand calendars into many variables and send REQUEST_QUERY broadcasts, and a shared queue
 * thread spaces queued requests three seconds apart.
 */
package com.fenvolia.common.tasker;

import callbacks.AppFilter;
import callbacks.ValueCallback;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;

import analytics.AnalyticsLifecycle;
import app.rx.BackgroundExecutor;

import com.fenvolia.autoapps.AutoApps;
import com.fenvolia.common.AlarmTimeFormatter;
import com.fenvolia.common.App;
import com.fenvolia.common.InstalledApps;
import com.fenvolia.common.NamedItem;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.billing.NullCheckUtil;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.systemicons.SystemIcon;

import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class IntentTaskerPlugin extends Intent {

    /**
     * Appended to a key to form the settings key that holds that key's default value, so key "x"
     * keeps its default under "xdefaultValMan"; every instance shares these defaults.
     */
    private static final String DEFAULT_VALUE_SUFIX = "defaultValMan";
    protected Context context;
    /**
     * Cached answer of AutoApps.isAlpha; null means it has not been looked up yet.
     */
    private Boolean isAlpha;
    /**
     * Type codes stored in Key.type; doForAllKeys picks a callback by comparing against these four
     * values, so a key whose type matches none of them is skipped.
     */
    private int boolType = 0;
    private int stringType = 1;
    private int intType = 2;
    private int setType = 3;

    /**
     * Shared by all instances and guarded by synchronizing on the list itself; RequestQuerySetOk
     * adds to the tail and the drain thread removes from the head.
     */
    private static LinkedList<RequestQuery> requestOkQueue = new LinkedList<>();
    /**
     * Non-null while a drain thread is running; RequestQuerySetOk starts a new thread only when
     * this is null.
     */
    private static Thread requestOkQueueThread;
    /**
     * The bundle held under the BUNDLE extra; every typed setter writes into it through
     * getExtraBundle.
     */
    private Bundle extraBundle;

    /**
     * Boolean extra that marks an incoming intent as having no plugin instance ID yet; the static
     * readers fall back to stored defaults only when it is set.
     */
    private static final String EXTRA_IS_NEW = "IS_NEW";
    private static final String LAST_MESSAGE_TIME = "LAST_MESSAGE_TIME";
    /**
     * Maps a key to the runnable that checkValueTrigger runs after that key is set; only the first
     * runnable registered for a key is kept.
     */
    private HashMap<String, Runnable> keyTriggers;
    private Runnable setBlurbRunnable;
    private String extraStringBlurb;
    /**
     * Built lazily by getKeyList: subclass keys first, then the instance ID key, then the type ID
     * key.
     */
    private List<Key> keyList;
    private IntentTaskerProperties properties;
    private static final String LAST_MESSAGE = "lastmessa";
    /**
     * Bundles the arguments into an args object and delegates; the context parameter is not stored
     * in the args, whose getContext returns App.getInstance() instead.
     */
    public static <T> HashMap<String,String> getLocalVarAndValues(Context context, String prefix, T lastUpdate, ArrayList<String> onlyAddThese, Object objectWithVariableName) {
        return getLocalVarAndValues(new GetLocalVarAndValuesArgs<T>()
                .setLastUpdate(lastUpdate)
                .setPrefix(prefix)
                .setOnlyAddThese(onlyAddThese)
                .setObjectWithVariableName(objectWithVariableName));
    }

    public static <T> HashMap<String,String> getLocalVarAndValues(Context context, String prefix, T lastUpdate) {
        return getLocalVarAndValues(context, prefix, lastUpdate, null);
    }

    public static <T> HashMap<String,String> getLocalVarAndValues(Context context, String prefix, T lastUpdate, ArrayList<String> onlyAddThese) {
        return getLocalVarAndValues(context, prefix, lastUpdate, onlyAddThese, null);
    }

    /**
     * Same argument packing as the map version, with the JSON text produced by
     * IntentTaskerPluginHelper.
     */
    public static <T> String getLocalVarAndValuesJSON(Context context, String prefix, T lastUpdate, ArrayList<String> onlyAddThese, Object objectWithVariableName) {
        GetLocalVarAndValuesArgs<T> getLocalVarAndValuesArgs = new GetLocalVarAndValuesArgs<T>()
                .setLastUpdate(lastUpdate)
                .setPrefix(prefix)
                .setOnlyAddThese(onlyAddThese)
                .setObjectWithVariableName(objectWithVariableName);
        return IntentTaskerPluginHelper.getLocalVarAndValuesJSON(getLocalVarAndValuesArgs);
    }

    public static <T> String getLocalVarAndValuesJSON(Context context, String prefix, T lastUpdate) {
        return getLocalVarAndValuesJSON(context, prefix, lastUpdate, null);
    }

    public static <T> String getLocalVarAndValuesJSON(Context context, String prefix, T lastUpdate, ArrayList<String> onlyAddThese) {
        return getLocalVarAndValuesJSON(context, prefix, lastUpdate, onlyAddThese, null);
    }

    /**
     * Sends a REQUEST_QUERY with no passthrough data and returns the message ID that was added to
     * the intent.
     */
    public static int RequestQuerySetOk(Context context, Class<?> clazz) {
        return RequestQuerySetOkWithPassthroughData(context, clazz, null);
    }

    /**
     * Index 0 writes the bare key; a positive index writes key plus index, and index 1 also writes
     * the bare key so the first list element can be read without a suffix. Example: key "tm" with
     * index 1 gives "tm1" and "tm", index 2 gives only "tm2", index 0 gives only "tm".
     */
    private static void addIfOnlyAddTheseContains(HashMap<String,String> vars, String key, String val, int lastUpdateIndex, ArrayList<String> onlyAddThese) {
        boolean shouldAdd = shouldAdd(key, onlyAddThese, false);
        if(shouldAdd) {
            vars.put(key + (lastUpdateIndex > 0 ? lastUpdateIndex : ""), val);
            if (lastUpdateIndex == 1) {
                vars.put(key, val);
            }
        }

    }

    /**
     * Adds a name and label pair for the variable list, filtered with shouldAdd as a single-valued
     * name.
     */
    private static void addIfOnlyAddTheseContains(ArrayList<TaskerVariableClass> queryVars, String key, String val, ArrayList<String> onlyAddThese) {
        boolean shouldAdd = shouldAdd(key, onlyAddThese, false);
        if(shouldAdd) {
            queryVars.add(new TaskerVariableClass(key, val));
        }
    }

    /**
     * Records "OK" as the last plugin message for clazz, then builds a REQUEST_QUERY naming clazz
     * in the ACTIVITY extra. A passthrough message ID is always added, and passthrough data only
     * when given, after conversion to a Bundle. IntentServiceQuery then sends it through a service
     * or a broadcast, and the returned ID lets the caller match the host's query back to this
     * request.
     */
    public static int RequestQuerySetOkWithPassthroughData(Context context, Class<?> clazz, Object passthroughData) {

        Util.setLastPluginMessage(context, "OK", clazz);
        Intent i = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", clazz.getName());
        addForegroundFlag(i);
        int messageId = TaskerPlugin.Event.addPassThroughMessageID(i);
        if(passthroughData != null) {
            TaskerPlugin.Event.addPassThroughData(i, com.fenvolia.common.Util.toBundle(passthroughData));
        }
        IntentServiceQuery.requestQueryThroughServiceOrBroadcast(context, i);

        return messageId;
    }

    /**
     * FLAG_RECEIVER_FOREGROUND exists from API 16, so older systems get the intent without the
     * flag.
     */
    @TargetApi(16)
    private static void addForegroundFlag(Intent i) {
        if(AndroidVersion.isSdkAtLeast(16))
            i.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
    }

    public static void RequestQuery(Context context,  Class<?> clazz) {
        RequestQuery(context, clazz, null);
    }

    /**
     * Unlike RequestQuerySetOkWithPassthroughData this does not record the last message, sends a
     * plain broadcast and discards the message ID.
     */
    public static void RequestQuery(Context context,  Class<?> clazz, Bundle passThroughData) {
        Intent i = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", clazz.getName());
        addForegroundFlag(i);
        TaskerPlugin.Event.addPassThroughMessageID(i);
        if(passThroughData != null)
            TaskerPlugin.Event.addPassThroughData(i,passThroughData);
        context.sendBroadcast(i);
    }

    /**
     * The condition result is written into the intent before the message ID is added, and the
     * intent goes out as a broadcast.
     */
    public static void RequestQuerySetOk(Context context, Class<?> clazz, IntentTaskerConditionMatch conditionResult) {
        Util.setLastPluginMessage(context, "OK", clazz);
        Intent i = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", clazz.getName());
        addForegroundFlag(i);
        conditionResult.applyToIntent(i);
        TaskerPlugin.Event.addPassThroughMessageID(i);
        context.sendBroadcast(i);
    }



    private static Boolean sendingMessage = false;
    /**
     * Queues the request and starts a drain thread only if none is running, so callers never block
     * on the three-second spacing. The thread uses the context of the call that started it for
     * every request it sends, including requests queued later by other callers.
     */
    public static void RequestQuerySetOk(Context context, RequestQuery requestQuery) {
        synchronized (requestOkQueue) {
            requestOkQueue.add(requestQuery);
            if(requestOkQueueThread != null) return;
            requestOkQueueThread = new Thread() {
                @Override
                public void run() {
                    // Loops until removeFirst finds the queue empty, which it reports by throwing
                    // NoSuchElementException; that exception is the loop's only exit.
                    while(true) {
                        try {
                            RequestQuery requestQuery;
                            synchronized (requestOkQueue) {
                                requestQuery = requestOkQueue.removeFirst();
                            }
                            // A set-OK request records "OK" for the class before querying; any
                            // other request only sends the plain REQUEST_QUERY broadcast.
                            if(requestQuery.isSetOk()) {
                                requestOkForClass(context, requestQuery.getClazz());
                            } else {
                                RequestQuery(context, requestQuery.getClazz());
                            }
                            // Waits three seconds between consecutive requests; an interrupt only
                            // cuts the wait short and the loop carries on.
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ignored) {
                            }
                        } catch (NoSuchElementException e) {
                            synchronized (requestOkQueue) {
                                // Between the failed removeFirst and taking this lock, another
                                // caller may have queued a request and, seeing this thread still
                                // set, not started a new one, so the loop must go on.
                                if(!requestOkQueue.isEmpty()) continue;
                                // Cleared under the same lock that enqueuing uses, so the next
                                // RequestQuerySetOk starts a fresh thread.
                                requestOkQueueThread = null;
                            }
                            break;
                        }
                    }
                }
            };
            requestOkQueueThread.start();
        }
    }

    /**
     * Package-level access to the shared queue; callers that change it should lock on the returned
     * list as the drain thread does.
     */
    static LinkedList getRequestOkQueue() {
        return requestOkQueue;
    }

    /**
     * Replaces the drain thread reference directly; RequestQuerySetOk starts another thread only
     * while this is null.
     */
    static void setRequestOkQueueThread(Thread requestOkQueueThread) {
        IntentTaskerPlugin.requestOkQueueThread = requestOkQueueThread;
    }

    static void requestOkForClass(Context context, Class clazz) {
        requestOk(context, clazz);
    }

    /**
     * Records "OK" for the class, then sends a plain REQUEST_QUERY broadcast.
     */
    private static void requestOk(Context context, Class<?> clazz) {
        Util.setLastPluginMessage(context, "OK", clazz);
        RequestQuery(context, clazz);
    }

    /**
     * Shared formatters: sdf gives the default-locale date for friendlydate, sdfTime gives the
     * pattern-based time for friendlytime.
     */
    private static DateFormat sdf = DateFormat.getDateInstance();
    private static DateFormat sdfTime = new SimpleDateFormat("HH:mm a");
    /**
     * Writes one variable per suffix, named varName plus suffix, each passed through the
     * onlyAddThese filter and the index rules of addIfOnlyAddTheseContains; a null calendar adds
     * nothing. Example: varName "alarm", index 0 and a time of 14:05 in month index 2 give
     * alarmminute "5", alarmhour "2" because Calendar.HOUR uses the 12-hour field, and alarmmonth
     * "3".
     */
    public static void addCalendarVariable(HashMap<String, String> queryVars, String varName, Calendar dtnow, int lastUpdateIndex, ArrayList<String> onlyAddThese) {
        if(dtnow == null) return;
        {
            addIfOnlyAddTheseContains(queryVars, varName + "minute", Integer.toString(dtnow.get(Calendar.MINUTE)), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "hour", Integer.toString(dtnow.get(Calendar.HOUR)), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "day", Integer.toString(dtnow.get(Calendar.DAY_OF_MONTH)), lastUpdateIndex, onlyAddThese);
            // Calendar.MONTH counts from zero, so one is added to give 1 to 12.
            addIfOnlyAddTheseContains(queryVars, varName + "month", Integer.toString((dtnow.get(Calendar.MONTH) + 1)), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "year", Integer.toString(dtnow.get(Calendar.YEAR)), lastUpdateIndex, onlyAddThese);
            // Commas are removed from the formatted date and time text before it is stored.
            addIfOnlyAddTheseContains(queryVars, varName + "friendlydate", sdf.format(dtnow.getTime()).replace(",", ""), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "friendlytime", sdfTime.format(dtnow.getTime()).replace(",", ""), lastUpdateIndex, onlyAddThese);

            // The calendar is copied into an android.text.format.Time so AlarmTimeFormatter can
            // supply the "to go" amounts and their cumulative forms for the remaining suffixes.
            Time time = new Time();
            time.set(dtnow.getTimeInMillis());
            AlarmTimeFormatter dtnowFormat = new AlarmTimeFormatter(time);
            addIfOnlyAddTheseContains(queryVars, varName + "seconds", dtnowFormat.getTimeInfo().getSecondsString(), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "secondsc", dtnowFormat.getTimeInfo().getSecondsCumulativeString(), lastUpdateIndex, onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, varName + "minutes", dtnowFormat.getTimeInfo().getMinutesString(), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "minutesc", dtnowFormat.getTimeInfo().getMinutesCumulativeString(), lastUpdateIndex, onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, varName + "hours", dtnowFormat.getTimeInfo().getHoursString(), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "hoursc", dtnowFormat.getTimeInfo().getHoursCumulativeString(), lastUpdateIndex, onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, varName + "days", dtnowFormat.getTimeInfo().getDaysString(), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "daysc", dtnowFormat.getTimeInfo().getDaysCumulativeString(), lastUpdateIndex, onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, varName + "months", dtnowFormat.getTimeInfo().getMonthsString(), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "monthsc", dtnowFormat.getTimeInfo().getMonthsCumulativeString(), lastUpdateIndex, onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, varName + "years", dtnowFormat.getTimeInfo().getYearsString(), lastUpdateIndex, onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, varName + "yearsc", dtnowFormat.getTimeInfo().getYearsCumulativeString(), lastUpdateIndex, onlyAddThese);
        }
    }

    /**
     * Produces the user-facing variable list for a calendar variable, using the same suffixes as
     * addCalendarVariable with a label suffix for each; the two suffix lists must stay in step or
     * names and values will not line up.
     */
    public static void addCalendarVariablesToActivityResult(ArrayList<TaskerVariableClass> queryVars, TaskerVariableClass queryVar, ArrayList<String> onlyAddThese) {
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "minute", queryVar.getLabel() + ": Minute", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "hour", queryVar.getLabel() + ": Hour", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "day", queryVar.getLabel() + ": Day", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "month", queryVar.getLabel() + ": Month", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "year", queryVar.getLabel() + ": Year", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "friendlydate", queryVar.getLabel() + ": Friendly, human readable Date", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "friendlytime", queryVar.getLabel() + ": Friendly, human readable Time", onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "seconds", queryVar.getLabel() + ": Seconds to go", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "secondsc", queryVar.getLabel() + ": Cummulative Seconds to go ", onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "minutes", queryVar.getLabel() + ": Minutes to go", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "minutesc", queryVar.getLabel() + ": Cummulative Minutes to go", onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "hours", queryVar.getLabel() + ": Hours to go", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "hoursc", queryVar.getLabel() + ": Cummulative Hours to go", onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "days", queryVar.getLabel() + ": Days to go", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "daysc", queryVar.getLabel() + ": Cummulative Days to go", onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "months", queryVar.getLabel() + ": Months to go", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "monthsc", queryVar.getLabel() + ": Cummulative Months to go", onlyAddThese);

            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "years", queryVar.getLabel() + ": Years to go", onlyAddThese);
            addIfOnlyAddTheseContains(queryVars, queryVar.getName() + "yearsc", queryVar.getLabel() + ": Cummulative Years to go", onlyAddThese);
    }

    /**
     * Returns an empty map for a null update. A single object is read through its variable
     * descriptors: calendar ones expand through addCalendarVariable, multi-valued ones become
     * numbered variables, and the rest are stored under their own name. An ArrayList is read
     * element by element with the descriptors of the first element; element n writes names ending
     * in n, element 1 also writes the bare names, and a null single value becomes the args'
     * emptyValue.
     */
    public static <T> HashMap<String,String> getLocalVarAndValues(GetLocalVarAndValuesArgs<T> getLocalVarAndValuesArgs) {
        Context context = getLocalVarAndValuesArgs.getContext();
        T lastUpdate = getLocalVarAndValuesArgs.getLastUpdate();
        String prefix = getLocalVarAndValuesArgs.getPrefix();
        ArrayList<String> onlyAddThese = getLocalVarAndValuesArgs.getOnlyAddThese();
        Object objectWithVariableName = getLocalVarAndValuesArgs.getObjectWithVariableName();
        String emptyValue = getLocalVarAndValuesArgs.getEmptyValue();
        HashMap<String,String> localVars = new HashMap<>();
        if(lastUpdate == null) return localVars;
        // Only ArrayList and its subclasses take the list path; any other object, including other
        // List types, is read as a single object.
        if(!ArrayList.class.isAssignableFrom(lastUpdate.getClass())) {
            // objectWithVariableName is passed only in this single-object branch; the list branch
            // builds its descriptors without it.
            ArrayList<TaskerVariableClass> doms = BroadcastReceiverQuery.getTaskerVariableClasses(context, prefix, lastUpdate, false, objectWithVariableName);
            for (TaskerVariableClass dom : doms) {
                // An IllegalArgumentException from a descriptor's getter skips only that variable,
                // and the loop goes on with the next one.
                try {
                    String key = dom.getOriginalName();
                    if(dom.isCalendar()) {
                        addCalendarVariable(localVars, key, dom.getValueCalendar(lastUpdate), 0, onlyAddThese);
                    } else {
                        // Multi-valued names must appear in onlyAddThese with "()" appended, so
                        // "apps" is added only when the filter holds "apps()".
                        if (shouldAdd(key, onlyAddThese, dom.isMultiple())) {
                            if (dom.isMultiple()) {
                                String[] valueArray = dom.getValueArray(lastUpdate);
                                IntentTaskerPlugin.addArrayVariable(localVars, key, valueArray);
                            } else {
                                String value = dom.getValue(lastUpdate);
                                localVars.put(key, value);
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // ignore exception. just continue
                }
            }
        } else {
            ArrayList<?> listUpdate = (ArrayList<?>) lastUpdate;
            int lastUpdateIndex = 1;
            ArrayList<TaskerVariableClass> doms = null;

            for(Object subUpdate : listUpdate) {
                // Descriptors come from the first element and are reused for all later elements,
                // so every element is read through the first element's descriptors.
                if(doms == null) {
                    doms = BroadcastReceiverQuery.getTaskerVariableClasses(context, prefix, subUpdate, false);
                }
                for (TaskerVariableClass dom : doms) {
                    try {
                        String key = dom.getOriginalName();
                        String keyWithIndex = key + lastUpdateIndex;
                        if(dom.isCalendar()) {
                            addCalendarVariable(localVars, key, dom.getValueCalendar(subUpdate), lastUpdateIndex, onlyAddThese);
                        } else {
                            if (shouldAdd(key, onlyAddThese, dom.isMultiple())) {
                                if (dom.isMultiple()) {
                                    String[] valueArray = dom.getValueArray(subUpdate);
                                    if (valueArray != null) {
                                        // In the list path a multi value is joined with "=:=" into
                                        // one string instead of being split into numbered
                                        // variables: ["a","b"] at index 2 gives key2 = "a=:=b". A
                                        // null array writes nothing for that element.
                                        localVars.put(keyWithIndex, com.fenvolia.common.Util.joinArray(valueArray, "=:="));
                                        if (lastUpdateIndex == 1) {
                                            localVars.put(key, com.fenvolia.common.Util.joinArray(valueArray, "=:="));
                                        }
                                    }
                                } else {
                                    String value = dom.getValue(subUpdate);
                                    // The substitute can itself be null when no emptyValue was
                                    // set; the single-object path makes no such substitution.
                                    if(value == null) {
                                        value = emptyValue;
                                    }
                                    localVars.put(keyWithIndex, value);
                                    if (lastUpdateIndex == 1) {
                                        localVars.put(key, value);
                                    }
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        // ignore exception. just continue
                    }
                }
                // The index moves on for every element even when none of its variables passed the
                // filter, so suffixes always match list positions.
                lastUpdateIndex++;
            }
        }
        return localVars;
    }

    /**
     * The fully qualified class name; getPluginTypeID stores it as the default type ID, which
     * isOfType compares against the intent's stored type ID.
     */
    public static String getTypeName(Class<?> clazz) {
        return clazz.getName();
    }

    public static boolean isOfType(Context context, Intent taskerIntent, Class<?> clazz) {
        return getTypeName(clazz).equals(getTaskerIntentType(context, taskerIntent));
    }

    /**
     * keyList is assigned before addKeysToList runs, so add*Key calls made inside it append to the
     * new list instead of re-entering this branch. The two ID keys come last and are therefore
     * walked by every doForAllKeys call.
     */
    private List<Key> getKeyList() {
        if(keyList == null) {
            keyList = new ArrayList<>();
            addKeysToList();
            addStringKey(PrefKeys.pluginInstanceId); //pluginInstanceId
            addStringKey(PrefKeys.pluginTypeId); //pluginTypeId
        }
        return keyList;
    }

    /**
     * By default the properties object, when one exists, registers the keys; subclasses may
     * override and add their own.
     */
    protected void addKeysToList() {
        IntentTaskerProperties properties = getProperties();
        if(properties != null) properties.addKeysToList();
    }

    /**
     * Trigger keys worked out on the first addValueTriggers call and reused afterwards.
     */
    String[] valueTriggers = null;
    /**
     * When the subclass names no trigger keys, every key code in the key list becomes a blurb
     * trigger, so setting any of them rebuilds the blurb. Calling this more than once adds nothing
     * new, because addValueTrigger keeps the first runnable per key.
     */
    protected void addValueTriggers() {
        if(valueTriggers == null) {
            valueTriggers = getValueTriggerKeys();
            if(valueTriggers == null || valueTriggers.length == 0) {
                List<String> keyCodeList = getKeyCodeList();
                valueTriggers = new String[keyCodeList.size()];
                int i=0;
                for(String key: keyCodeList) {
                    valueTriggers[i] = key;
                    i++;
                }
            }
        }
        addSetStringBlurbTriggers(valueTriggers);
    }

    protected String[] getValueTriggerKeys() {
        return new String[0];
    }

    /**
     * Key codes in key-list order, ID keys last.
     */
    public List<String> getKeyCodeList() {
        ArrayList<String> keyCodes = new ArrayList<>();
        for(Key key: getKeyList()) {
            keyCodes.add(key.code);
        }
        return keyCodes;
    }



    public IntentTaskerPlugin(Context context) {
        this(context, true);
    }

    /**
     * The incoming intent is marked new when it has no instance ID, then its values are copied in.
     * If it carried no instance ID, the copy stores whatever default is found, and doForAllKeys
     * then generates a fresh ID for this object.
     */
    public IntentTaskerPlugin(Context context, Intent intent) {
        this(context);
        setIsNewIntent(context, intent);
        initFromIntent(intent);
    }

    /**
     * Points the intent at the configuration activity when both it and the context are known.
     * Defaults are written to settings either inline or on the background executor, depending on
     * fillDefaultValuesInBackground; in the background case a read right after construction may
     * see defaults not yet stored. Overridden methods such as getConfigActivity and
     * fillDefaultValues run here, before the subclass's own field initializers. The last two calls
     * make sure both IDs are present in the bundle.
     */
    public IntentTaskerPlugin(Context context, boolean fillConfig) {
        this.context = context;
        Class<?> configActivity = getConfigActivity();
        if(configActivity != null && context != null) {
            setClass(context, configActivity);
        }
        if(fillConfig) {
            if(!fillDefaultValuesInBackground()) setDefaultValues();
            else {
                BackgroundExecutor.runInBackground(this::setDefaultValues);
            }
        }
        getPluginInstanceID();
        getPluginTypeID();
    }

    /**
     * initValues false stops after the base setup. isRegularIntent chooses the flat-extras reader
     * over the Tasker-bundle reader. Unlike the (Context, Intent) constructor this does not run
     * setIsNewIntent, so defaults are not used for a missing value.
     */
    public IntentTaskerPlugin(Context context, Intent intent, boolean isRegularIntent, boolean initValues, boolean fillConfig) {
        this(context, fillConfig);
        if(!initValues) return;
        if(!isRegularIntent) {
            initFromIntent(intent);
            return;
        }
        initFromRegularIntent(intent);
    }

    /**
     * Same branching as the five-argument constructor, with defaults filled and values always
     * read.
     */
    public IntentTaskerPlugin(Context context, Intent intent, boolean isRegularIntent) {
        this(context);
        if(!isRegularIntent) {
            initFromIntent(intent);
            return;
        }
        initFromRegularIntent(intent);
    }

    /**
     * Restores a configuration saved by storeUri under prefKey; a missing or unparsable value
     * leaves the constructor defaults in place.
     */
    public IntentTaskerPlugin(Context context, String prefKey) {
        this(context);
        initFromStringIntent(SettingsPrefs.getString2(context, prefKey));
    }

    /**
     * Sets no context, so only accessors that never reach the context apply to this object. It
     * adopts the intent's blurb and bundle as they are.
     */
    public IntentTaskerPlugin(Intent intent) {
        setExtraStringBlurb(intent.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        setExtraBundle(intent);
    }

    /**
     * Subclasses return true to have setDefaultValues run on the background executor instead of
     * inside the constructor.
     */
    protected boolean fillDefaultValuesInBackground() {
        return false;
    }

    public void createPluginInstanceIDIfDoesntExist() {
        getPluginInstanceID();
    }

    public void createPluginTypeIDIfDoesntExist() {
        getPluginTypeID();
    }

    /**
     * True once doForAllKeys has met at least one key of a known type; it is never reset.
     */
    public boolean foundAnyKeys() {
        return foundAny;
    }

    private static boolean setHostService(Context context, Intent originalIntent) {
        return false;
    }

    private boolean foundAny = false;
    /**
     * Walks the keys in list order and passes each code to the callback for its type. Afterwards
     * it makes sure both IDs exist, because the callbacks may have just written null into them
     * from a source that lacked them.
     */
    private void doForAllKeys(ValueCallback<String> cbString, ValueCallback<String> cbBool, ValueCallback<String> cbInt, ValueCallback<String> cbSet) {
        List<Key> keyList = getKeyList();
        for(Key key: keyList) {
            String code = key.code;
            int type = key.type;
            if(type == stringType) {
                cbString.run(code);
                foundAny = true;
            } else if(type == boolType) {
                cbBool.run(code);
                foundAny = true;
            } else if(type == intType) {
                cbInt.run(code);
                foundAny = true;
            } else if( type == setType) {
                cbSet.run(code);
                foundAny = true;
            }
        }
        createPluginInstanceIDIfDoesntExist();
        createPluginTypeIDIfDoesntExist();
    }
    /**
     * Saves the flat-extras URI form; the String-preference constructor reads it back.
     */
    public void storeUri(String key) {
        String uri = toUri();
        SettingsPrefs.setString(context, key, uri);
    }

    /**
     * Turns package names into app labels joined with the default delimiter; packages not found
     * are dropped, and null is returned when the installed-app list cannot be read.
     */
    public String getAppsEntry(ArrayList<String> apps) {
        InstalledApps installedApps = com.fenvolia.common.Util.getInstalledApps(context);
        if(installedApps != null) {
            ArrayList<String> appsList = new ArrayList<>();
            for(String app: apps) {
                NamedItem item = installedApps.getByPackage(app);
                if(item != null) {
                    appsList.add(item.getLabel());
                }
            }
            return com.fenvolia.common.Util.joinWithDefaultDelimiter(appsList);
        }
        return null;
    }

    /**
     * On first use a new bundle is created and put under the BUNDLE extra; later calls return the
     * cached bundle.
     */
    public Bundle getExtraBundle() {
        if(extraBundle == null) {
            extraBundle = new Bundle();
            putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", extraBundle);
        }
        return extraBundle;
    }
    /**
     * Uses the host's timeout hint from the original Tasker intent; -1, which also covers the case
     * with no original intent, means no hint. Example: a hint of 10000 with delta 5000 gives
     * 15000, while no hint gives getDefaultTimeout(), 30000, with no delta added.
     */
    public int getTaskerTimeout(int delta) {
        int hintTimeout = -1;
        if(originalIntent != null) {
            hintTimeout = TaskerPlugin.Setting.getHintTimeoutMS(originalIntent.getExtras());
        }
        if (hintTimeout == -1) {
            hintTimeout = getDefaultTimeout();
        } else {
            hintTimeout += delta;
        }
        return hintTimeout;
    }

    /**
     * Adds a five-second margin to any host hint.
     */
    public int getTaskerTimeout() {
        return getTaskerTimeout(5000);
    }


    protected int getDefaultTimeout() {
        return 30000;
    }

    /**
     * Overloads taking an int id resolve it to a key with getString(id) before setting or reading.
     */
    public void setTaskerValue(int id, boolean value) {
        setTaskerValue(getString(id), value);
    }

    /**
     * The value is stored before the trigger runs, so a blurb rebuild sees the new value.
     */
    public void setTaskerValue(String key, boolean value) {
        getExtraBundle().putBoolean(key, value);
        checkValueTrigger(key);
    }

    public void setTaskerValue(int id, int value) {
        setTaskerValue(getString(id), value);
    }

    public void setTaskerValue(String key, int value) {
        getExtraBundle().putInt(key, value);
        checkValueTrigger(key);
    }

    public Integer getTaskerValue(int id, int defaultValue) {
        return getTaskerValue(getString(id), defaultValue);
    }

    /**
     * Reads the int from this object's bundle, or defaultValue when missing; there is no settings
     * fallback for ints.
     */
    public Integer getTaskerValue(String key, int defaultValue) {
        return getTaskerValue(this, key, defaultValue);
    }

    public void setTaskerValue(int id, String value, boolean addVariableName) {
        setTaskerValue(getString(id), value, addVariableName);
    }

    /**
     * When addVariableName is true the key is added once to Tasker's VARIABLE_REPLACE_KEYS list,
     * so the host substitutes variables in it; the list is then rewritten without the keys that
     * getVariablesToIgnoreReplacements names.
     */
    public void setTaskerValue(String key, String value, boolean addVariableName) {
        getExtraBundle().putString(key, value);
        if(addVariableName) {
            ArrayList<String> variablesToReplace = getVariablesToReplace();
            if (!variablesToReplace.contains(key)) {
                variablesToReplace.add(key);
                setVariablesToReplace(variablesToReplace);
            }
        }
        checkValueTrigger(key);
    }

    public void setTaskerValue(int id, String value) {
        setTaskerValue(getString(id), value);
    }

    /**
     * Plain string values are registered for variable replacement by default.
     */
    public void setTaskerValue(String key, String value) {
        setTaskerValue(key, value, true);
    }

    public String getTaskerValue(int id) {
        return getTaskerValue(getString(id));
    }

    /**
     * Reads this object's bundle, falling back to a stored default only if this intent is marked
     * new.
     */
    public String getTaskerValue(String key) {
        return getTaskerValue(context, this, key);
    }

    public String getTaskerValueCheckTaskerVar(int id) {
        return getTaskerValueCheckTaskerVar(getString(id));
    }

    /**
     * Like getTaskerValue, except that a stored value beginning with "%" gives null, and then no
     * default is used.
     */
    public String getTaskerValueCheckTaskerVar(String key) {
        return getTaskerValueString(context, this, key, true);
    }

    /**
     * Returns null when the whole value is a valid Tasker variable name such as "%myvar", so
     * callers can treat an unresolved variable as unset.
     */
    public String getTaskerValueOrNullIfOnlyVariableAndNotSet(int id) {
        String taskerValue = getTaskerValue(getString(id));
        return TaskerPlugin.variableNameValid(taskerValue) ? null : taskerValue;
    }



    public Boolean getTaskerValue(int id, boolean defaultValue) {
        return getTaskerValue(getString(id), defaultValue);
    }

    public void appendIfNotNull(StringBuilder sb, int labelId, String what) {
        appendIfNotNull(sb, getString(labelId), what);
    }

    public void appendIfNotNull(StringBuilder sb, String label, String what) {
        appendIfNotNull(sb, label, what, false);
    }

    /**
     * Boolean values are appended only when true; other objects go through their toString.
     */
    public void appendIfNotNull(StringBuilder sb, String label, Object what) {
        if(what == null) return;
        if(what instanceof Boolean) {
            if(!(Boolean) what) return;
        }
        appendIfNotNull(sb, label, what.toString());
    }

    /**
     * Skips a null icon, an icon with an empty resource name and the resource name given in
     * except.
     */
    public void appendIfNotNull(StringBuilder sb, String label, SystemIcon what, String except) {
        if(what == null || !com.fenvolia.common.Util.isNotEmpty(what.getResName()) || what.getResName().equals(except)) return;
        appendIfNotNull(sb, label, what);
    }

    /**
     * Skips a null value or one equal to excluded.
     */
    public void appendIfNotNull(StringBuilder sb, String label, String what, String excluded) {
        if(what == null) return;
        if(what.equals(excluded)) return;
        appendIfNotNull(sb, label, what);
    }

    public void appendIfNotNull(StringBuilder sb, String label, String what, boolean important) {
        com.fenvolia.common.Util.appendIfNotNull(sb, label, what, important);
    }

    /**
     * Null or empty values are skipped, and entries are separated by a newline. Example: label
     * "A", what "x", fullString "y" gives "A: x y" when startsWithWhat is true and "y A: x"
     * otherwise.
     */
    public void appendIfNotNull(StringBuilder sb, String label, String what, String fullString, boolean startsWithWhat) {
        if (what == null || what.equals("")) return;
        if (sb.length() > 0) sb.append("\n");
        String labelAndValue = label + ": " + what;
        if (startsWithWhat) {
            labelAndValue += " " + fullString;
            sb.append(labelAndValue);
        } else {
            labelAndValue = fullString + " " + labelAndValue;
            sb.append(labelAndValue);
        }
    }

    /**
     * A false value is appended only when alwaysAppend is true.
     */
    public void appendIfNotNull(StringBuilder sb, String label, boolean what, boolean alwaysAppend) {
        if (alwaysAppend || what)
            appendIfNotNull(sb, label, Boolean.toString(what));
    }

    public void appendIfNotNull(StringBuilder sb, String label, boolean what) {
        appendIfNotNull(sb, label, what, false);
    }

    public static String getTaskerValue(Context context, Intent intent, String key) {
        return getTaskerValueString(context, intent, key, false);
    }

    /**
     * Copies the set in its iteration order and stores it as a string array.
     */
    public void setTaskerValue(String key, Set<String> value) {
        ArrayList<String> items = new ArrayList<>();
        for(String item: value) {
            items.add(item);
        }
        setTaskerValue(key, items);
    }

    public void setTaskerValue(int id, Set<String> value) {
        setTaskerValue(getString(id), value);
    }

    public void setTaskerValue(int id, ArrayList<String> value) {
        setTaskerValue(getString(id), value);
    }

    /**
     * Sets are stored as a String array; getTaskerValueArrayList turns them back into a list.
     */
    public void setTaskerValue(String key, ArrayList<String> value) {
        Bundle bundle = getExtraBundle();
        bundle.putStringArray(key, value.toArray(new String[value.size()]));
        checkValueTrigger(key);
    }

    public Boolean getTaskerValue(String key, boolean defaultValue) {
        return getTaskerValue(this, key, defaultValue);
    }

    public ArrayList<String> getTaskerValueArrayList(int id) {
        return getTaskerValueArrayList(context, this, getString(id));
    }

    public ArrayList<String> getTaskerValueArrayList(String key) {
        return getTaskerValueArrayList(context, this, key);
    }

    /**
     * Writes into the given intent's bundle, creating and attaching one if the intent has none,
     * and runs no triggers.
     */
    public static void setTaskerValue(Intent intent, String key, String value) {
        Bundle extraBundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if(extraBundle == null) {
            extraBundle = new Bundle();
            intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", extraBundle);
        }
        extraBundle.putString(key, value);
    }

    /**
     * Collects the array stored in the bundle, then, for an intent marked new, appends the stored
     * default array after those items instead of replacing them.
     */
    public static ArrayList<String> getTaskerValueArrayList(Context context, Intent taskerIntent, String key) {
        ArrayList<String> result = new ArrayList<>();
        Bundle bundle = taskerIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (bundle != null) {
            String[] value = bundle.getStringArray(key);
            if(value != null) {
                for (String item : value) {
                    result.add(item);
                }
            }
        }
        if(isNew(taskerIntent)) {
            String[] taskerDefaultValue = getTaskerDefaultValueArray(context, key);
            for(String item: taskerDefaultValue) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * An empty string counts as missing. A missing value on an intent marked new gives the stored
     * default; on any other intent it gives null. With ignoreVariables a value starting with "%"
     * returns null at once, with no default.
     */
    private static String getTaskerValueString(Context context, Intent taskerIntent, String key, boolean ignoreVariables) {
        String value = null;
        Bundle bundle = taskerIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (bundle != null) {
            value = bundle.getString(key);
            if(ignoreVariables && value != null && value.startsWith("%")) return null;
            if (value != null && !"".equals(value)) {
                return value;
            }
        }
        if(isNew(taskerIntent)) {
            String taskerDefaultValue = getTaskerDefaultValue(context, key);
            return taskerDefaultValue;
        }
        return null;
    }

    /**
     * Marks the intent new only when no instance ID can be read from it, so a configuration opened
     * for the first time picks up stored defaults.
     */
    public static void setIsNewIntent(Context context, Intent taskerIntent) {
        String key = context.getString(PrefKeys.pluginInstanceId);
        String existingKey = getTaskerValue(context, taskerIntent, key);
        if(existingKey == null) {
            taskerIntent.putExtra(EXTRA_IS_NEW, true);
        }

    }

    public static boolean isNew(Intent taskerIntent) {
        return taskerIntent.getBooleanExtra(EXTRA_IS_NEW, false);
    }

    /**
     * Reads the type ID that getPluginTypeID stored in the intent.
     */
    public static String getTaskerIntentType(Context context, Intent taskerIntent) {
        return getTaskerValue(context, taskerIntent, context.getString(PrefKeys.pluginTypeId));
    }




    /**
     * The first call with no stored ID creates a random UUID and stores it; later calls return the
     * same value, which equals and hashCode depend on.
     */
    public String getPluginInstanceID() {
        String result = getTaskerValue(PrefKeys.pluginInstanceId);
        if(result == null) {
            result = UUID.randomUUID().toString();
            setPluginInstanceId(result);
        }
        return result;
    }

    /**
     * Defaults to this object's class name, which isOfType later matches against.
     */
    public String getPluginTypeID() {
        String result = getTaskerValue(PrefKeys.pluginTypeId);
        if(result == null) {
            result = getTypeName(getClass());
            setPluginTypeId(result);
        }
        return result;
    }

    /**
     * Two plugins are equal when their instance IDs match, whatever their other values; the call
     * may generate an ID on either object.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof IntentTaskerPlugin)) return false;
        IntentTaskerPlugin other = (IntentTaskerPlugin) o;
        return other.getPluginInstanceID().equals(getPluginInstanceID());
    }

    @Override
    public int hashCode() {
        return getPluginInstanceID().hashCode();
    }

    /**
     * Hook for keys never added to VARIABLE_REPLACE_KEYS; null means none are left out.
     */
    protected ArrayList<String> getVariablesToIgnoreReplacements() {
        return null;
    }

    /**
     * Hook for a variable filter; null means no filter.
     */
    protected ArrayList<String> getOnlyAddTheseTaskerVariables() {
        return null;
    }

    public Integer getForegroundServiceFlags() { return null;}

    /**
     * Reads the space-separated key list into a mutable list; a stored "a b " gives ["a","b"]
     * because split drops trailing empty strings.
     */
    private ArrayList<String> getVariablesToReplace() {
        Bundle extraBundle = getExtraBundle();
        String variablesToIgnoreReplacements = extraBundle.getString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS");
        if(variablesToIgnoreReplacements != null) {
            String[] split = variablesToIgnoreReplacements.split(" ");
            ArrayList<String> result = new ArrayList<>(Arrays.asList(split));
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Rebuilds the replacement list from the key definitions: a string key is included when its
     * value is non-empty, and a set key when it has at least one item. Boolean and int keys are
     * never included.
     */
    public void setVariablesToReplaceFromKeys() {
        ArrayList<String> taskerValues = new ArrayList<>();
        for(Key key: getKeyList()) {
            int type = key.type;
            if(type != stringType && type != setType) continue;
            boolean add = true;
            if(type == stringType && com.fenvolia.common.Util.isEmpty(getTaskerValueString(context, this, key.code, false))) {
                add = false;
            }
            if(add && key.type == setType) {
                ArrayList<String> values = getTaskerValueArrayList(key.code);
                if(values == null || values.size() == 0) {
                    add = false;
                }
            }
            if(add) {
                taskerValues.add(key.code);
            }
        }
        setVariablesToReplace(taskerValues);
    }

    /**
     * Writes the kept keys, each followed by a space, so ["a","b"] is stored as "a b "; keys named
     * by getVariablesToIgnoreReplacements are left out.
     */
    private void setVariablesToReplace(ArrayList<String> variablesToReplaceAsList) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> variablesToIgnoreReplacements = getVariablesToIgnoreReplacements();
        for(String variableToReplace: variablesToReplaceAsList) {
            if(variablesToIgnoreReplacements != null && variablesToIgnoreReplacements.contains(variableToReplace)) continue;
            sb.append(variableToReplace);
            sb.append(" ");
        }
        Bundle extraBundle = getExtraBundle();
        extraBundle.putString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS", sb.toString());
    }

    /**
     * True only when this bundle holds the key with a non-null value; defaults are not consulted.
     */
    public boolean isTaskerValueSet(String key) {
        return getExtraBundle().containsKey(key) && getExtraBundle().get(key) != null;
    }

    /**
     * Static default lookups read the shared settings under key plus suffix, so every instance
     * sees the same defaults.
     */
    public static String getTaskerDefaultValue(Context context, String key) {
        return SettingsPrefs.getString2(context, key + DEFAULT_VALUE_SUFIX);
    }

    public static String[] getTaskerDefaultValueArray(Context context, String key) {
        return SettingsPrefs.getStringArray(context, key + DEFAULT_VALUE_SUFIX);
    }

    public String getTaskerDefaultValue(String key) {
        return getTaskerDefaultValue(context, key);
    }

    public String[] getTaskerDefaultValueArray(String key) {
        return getTaskerDefaultValueArray(context, key);
    }

    public void setTaskerDefaultValue(String key, String value) {
        SettingsPrefs.setString(context, key + DEFAULT_VALUE_SUFIX, value);
    }

    public void setTaskerDefaultValue(String key, boolean value) {
        SettingsPrefs.setBoolean(context, key + DEFAULT_VALUE_SUFIX, value);
    }

    public void setTaskerDefaultValue(String key, String[] value) {
        SettingsPrefs.setStringArray(context, key + DEFAULT_VALUE_SUFIX, value);
    }

    /**
     * Returns the stored boolean default, or defaultValue when none has been stored.
     */
    public Boolean getTaskerDefaultValue(String key, boolean defaultValue) {
        return SettingsPrefs.getBooleanOrDefault(context, key + DEFAULT_VALUE_SUFIX, defaultValue);
    }

    /**
     * Flattens the configuration into one extra per key, aimed at the configuration activity when
     * there is one. Missing booleans become false and missing ints -1. Set keys are written as
     * ArrayList extras, which initFromRegularIntent reads through its list fallback.
     */
    public Intent toRegularIntent() {
        Intent intent;
        if(getConfigActivity() == null){
            intent = new Intent();
        } else {
            intent = new Intent(context, getConfigActivity());
        }

        doForAllKeys(key -> {
                    String taskerValue = getTaskerValue(key);
                    intent.putExtra(key, taskerValue);
                },
                key -> {
                    boolean taskerValue = getTaskerValue(key, false);
                    intent.putExtra(key, taskerValue);
                },
                key -> {
                    int taskerValue = getTaskerValue(key, -1);
                    intent.putExtra(key, taskerValue);
                },
                key -> {
                    ArrayList<String> taskerValue = getTaskerValueArrayList(key);
                    intent.putExtra(key, taskerValue);
                });
        return intent;
    }

    /**
     * Reverses toRegularIntent: a missing string extra is stored as null, a missing boolean as
     * false, a missing int as -1, and a set extra given as either an array or a list is stored as
     * a string array, empty when absent.
     */
    public void initFromRegularIntent(Intent intent) {
        doForAllKeys(key -> setTaskerValue(key, intent.getStringExtra(key)),
                key -> setTaskerValue(key, intent.getBooleanExtra(key, false)),
                key -> setTaskerValue(key, intent.getIntExtra(key, -1)),
                key -> {
                    String[] value = intent.getStringArrayExtra(key);
                    ArrayList<String> valueAsList;
                    if(value != null) {
                        valueAsList = new ArrayList<>();
                        Collections.addAll(valueAsList, value);
                    } else {
                        valueAsList = intent.getStringArrayListExtra(key);
                    }
                    if(valueAsList == null) {
                        valueAsList = new ArrayList<>();
                    }
                    setTaskerValue(key, valueAsList);
                });
    }

    /**
     * The intent-scheme URI of the flat form, which initFromStringIntent parses back.
     */
    public String toUri() {
        return toRegularIntent().toUri(Intent.URI_INTENT_SCHEME);
    }

    /**
     * A value that fails to parse leaves the current values unchanged.
     */
    protected void initFromStringIntent(String value) {
        if(value != null) {
            try {
                Intent intent = Intent.parseUri(value, Intent.URI_INTENT_SCHEME);
                initFromRegularIntent(intent);
            } catch (URISyntaxException e) {
                // just don't do it
            }
        }
    }

    /**
     * A null filter lets everything through; otherwise the key must be listed exactly, with "()"
     * appended for multi-valued names, so "apps" multiple passes only if the list holds "apps()".
     */
    public static boolean shouldAdd(String key, ArrayList<String> onlyAddThese, boolean multiple) {
        String fullKey = key + (multiple ? "()" : "");
        boolean shouldAdd = onlyAddThese == null || onlyAddThese.contains(fullKey);
        return shouldAdd;
    }

    /**
     * Maps each item to a string with getUniqueValue and then writes numbered variables; an
     * exception from the mapper stops the call and propagates.
     */
    public static <T> void addArrayVariable(HashMap<String,String> localVars, String originalName, List<T> values, AppFilter<T, String> getUniqueValue) throws Exception {
        ArrayList<String> uniqueValues = new ArrayList<>();
        for (T value : values) {
            uniqueValues.add(getUniqueValue.call(value));
        }
        addArrayVariable(localVars, originalName, uniqueValues);
    }

    /**
     * With a delimiter the items become one joined variable, stored only when the result is
     * non-empty; a null delimiter writes numbered variables instead.
     */
    public static void addArrayVariableJoined(HashMap<String,String> localVars, String originalName, List<String> value, String delim) {
        if(delim == null) {
            addArrayVariable(localVars, originalName, value);
            return;
        }
        String joined = com.fenvolia.common.Util.joinList(value, delim);
        if(com.fenvolia.common.Util.isNotEmpty(joined))
            localVars.put(originalName, joined);
    }

    /**
     * A null delimiter writes numbered clipped variables. Otherwise each item is clipped by
     * getFirstGroup, which keeps the whole item when the pattern gives no non-empty group, and an
     * empty or null item joins as "".
     */
    public static void addArrayVariableJoined(HashMap<String,String> localVars, String originalName, List<String> value, String clipRegex, String delim) {
        if(delim == null) {
            addArrayVariable(localVars, originalName, value, clipRegex);
            return;
        }
        // each item is clipped to the first group of clipRegex before joining
        String joined = com.fenvolia.common.Util.joinListMapped(value, delim, new AppFilter<String, String>() {
            @Override
            public String call(String item) throws Exception {
                String firstGroup = getFirstGroup(clipRegex, item);
                return com.fenvolia.common.Util.isEmpty(firstGroup) ? "" : firstGroup;
            }
        });
        if(com.fenvolia.common.Util.isNotEmpty(joined))
            localVars.put(originalName, joined);
    }

    public static void addArrayVariable(HashMap<String,String> localVars, String originalName, List<String> value) {
        addArrayVariable(localVars, originalName, (String[])value.toArray(new String[value.size()]));
    }

    public static void addArrayVariable(HashMap<String,String> localVars, String originalName, List<String> value, String clipRegex) {
        addArrayVariable(localVars, originalName, (String[])value.toArray(new String[value.size()]), clipRegex);
    }
    /**
     * Numbered variables with no clipping and no placeholders.
     */
    public static void addArrayVariable(HashMap<String,String> localVars, String originalName, String[] value) {
        addArrayVariable(localVars, originalName, value, null);
    }

    public static void addArrayVariable(HashMap<String,String> localVars, String originalName, String[] value, String clipRegex) {
        addArrayVariable(localVars, originalName, value, clipRegex, null);
    }

    public static void addArrayVariable(HashMap<String,String> localVars, String originalName, List<String> value, String clipRegex, Integer qtyThereShouldBe) {
        addArrayVariable(localVars, originalName, (String[])value.toArray(new String[value.size()]), clipRegex, qtyThereShouldBe);
    }

    /**
     * Writes originalName1 to originalNameN in array order, each clipped by getFirstGroup. With
     * qtyThereShouldBe, indices past the values up to that count get "%" plus their own name.
     * Example: name "app", values ["a","b"] and a count of 4 give app1 "a", app2 "b", app3 "%app3"
     * and app4 "%app4". A null array writes nothing, placeholders included.
     */
    public static void addArrayVariable(HashMap<String,String> localVars, String originalName, String[] value, String clipRegex, Integer qtyThereShouldBe) {
        if(value == null) return;
        int index = 1;
        for(String valueItem: value) {
            String item = getFirstGroup(clipRegex, valueItem);
            localVars.put(originalName+index,item);
            index++;
        }
        if(qtyThereShouldBe == null) return;
        for(;index<=qtyThereShouldBe;index++) {
            String key = originalName + index;
            localVars.put(key,"%"+key);
        }
    }

    /**
     * Returns capture group 1 of the first match when it is non-empty, otherwise the original
     * string. Example: clipRegex "(\\d+)" on "v12x" gives "12". A pattern with no group throws
     * IndexOutOfBoundsException, which is caught, so the original is kept; the pattern is compiled
     * on every call.
     */
    public static String getFirstGroup(String clipRegex, String originalString) {
        String item = originalString;
        if(com.fenvolia.common.Util.isNotEmpty(clipRegex)) {
            Pattern p = Pattern.compile(clipRegex);
            Matcher m = p.matcher(item);
            if(m.find()) {
                try {
                    String foundItem = m.group(1);
                    if(com.fenvolia.common.Util.isNotEmpty(foundItem))
                        item = foundItem;
                } catch(IndexOutOfBoundsException ignore) {

                }
            }
        }
        return item;
    }

    /**
     * Takes over the given intent's bundle, which may be null, and puts it under this object's
     * BUNDLE extra.
     */
    void setExtraBundle(Intent taskerIntent) {
        this.extraBundle = taskerIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", extraBundle);
    }

    public String getExtraStringBlurb() {
        return extraStringBlurb;
    }

    /**
     * Keeps the blurb in the field and mirrors it into the BLURB extra.
     */
    public void setExtraStringBlurb(String extraStringBlurb) {
        this.extraStringBlurb = extraStringBlurb;
        putExtra("com.twofortyfouram.locale.intent.extra.BLURB",extraStringBlurb);
    }

    public void setExtraStringBlurb(Intent originalIntent) {
        setExtraStringBlurb(originalIntent.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
    }

    /**
     * The subclass text comes first, then the properties object's text, and the result replaces
     * the stored blurb.
     */
    public void setExtraStringBlurb() {
        StringBuilder sb = new StringBuilder();
        appendToStringBlurb(sb);
        IntentTaskerProperties properties = getProperties();
        if(properties != null) {
            properties.appendToStringBlurb(sb);
        }
        setExtraStringBlurb(sb.toString());
    }

    protected void appendToStringBlurb(StringBuilder sb) {}

    /**
     * Keeps the source intent for getTaskerTimeout, then copies each key through the static
     * readers, which use stored defaults when the source is marked new. The boolean reader also
     * falls back to the settings default, while the int reader falls back only to -1.
     */
    protected void initFromIntent(Intent originalIntent) {
        this.originalIntent = originalIntent;

        doForAllKeys(key -> {
                    String taskerValue = getTaskerValue(context, originalIntent, key);
                    setTaskerValue(key, taskerValue);
                },
                key -> {
                    boolean taskerValue = getTaskerValue(originalIntent, key, false);
                    setTaskerValue(key, taskerValue);
                },
                key -> {
                    int taskerValue = getTaskerValue(originalIntent, key, -1);
                    setTaskerValue(key, taskerValue);
                },
                key -> {
                    ArrayList<String> taskerValue = getTaskerValueArrayList(context, originalIntent, key);
                    setTaskerValue(key, taskerValue);
                });

    }
    /**
     * Set by initFromIntent; getTaskerTimeout reads the host's timeout hint from it.
     */
    protected Intent originalIntent;



    /**
     * Looked up on first use and cached for this object's lifetime.
     */
    protected boolean isAlpha() {
        if(isAlpha == null) {
            isAlpha = AutoApps.isAlpha(context);
        }
        return isAlpha;
    }

    protected String attachModifiers(String value, boolean exactMatch, boolean regex, boolean caseInsensitive) {
        return attachModifiers(value, exactMatch, regex, caseInsensitive, false);
    }

    protected String attachModifiers(String value, boolean exactMatch, boolean regex, boolean caseInsensitive, boolean invert) {
        return attachModifiers(value, exactMatch, regex, caseInsensitive, invert, false);
    }

    /**
     * Appends markers in a fixed order: regex, case ins, exact, invert, contains all. Example: "x"
     * with regex and exact gives "x (regex) (exact)"; a null value stays null.
     */
    protected String attachModifiers(String value, boolean exactMatch, boolean regex, boolean caseInsensitive, boolean invert, boolean containsAll) {
        if(value == null) return value;
        String result = value;
        if(regex) result += " (regex)";
        if(caseInsensitive) result += " (case ins)";
        if(exactMatch) result += " (exact)";
        if(invert) result += " (invert)";
        if(containsAll) result += " (contains all)";


        return result;
    }

    /**
     * True unless NullCheckUtil reports the app as unlicensed.
     */
    public boolean isLicensedAlpha() {
        return !NullCheckUtil.isNotLicensed(context, false, null, null, null);
    }

    /**
     * One runnable per object, so every blurb trigger shares the same instance.
     */
    private Runnable getSetBlurbRunnable() {
        if(setBlurbRunnable == null) {
            setBlurbRunnable = new Runnable() {
                @Override
                public void run() {
                    setExtraStringBlurb();
                }
            };
        }
        return setBlurbRunnable;
    }

    /**
     * Registers the blurb rebuild for each named key; a key that already has a trigger keeps its
     * old one.
     */
    protected void addSetStringBlurbTriggers(String... properties) {
        for(String property: properties) {
            addValueTrigger(property, getSetBlurbRunnable());
        }
    }

    public void addValueTrigger(int propertyId, Runnable command) {
        addValueTrigger(getString(propertyId), command);
    }

    /**
     * The first runnable registered for a property wins; later ones for the same key are ignored.
     */
    public void addValueTrigger(String property, Runnable command) {
        if(keyTriggers == null) {
            keyTriggers = new HashMap<>();
        }
        if(!keyTriggers.containsKey(property)) {
            keyTriggers.put(property, command);
        }
    }

    /**
     * Runs the trigger on the calling thread, inside the setter that stored the value.
     */
    private void checkValueTrigger(String property) {
        if(keyTriggers != null) {
            if (keyTriggers.containsKey(property)) {
                keyTriggers.get(property).run();
            }
        }
    }

    protected boolean needsOverlayPermission() {
        return false;
    }

    /**
     * Logs an analytics event and posts a notification whose tap opens the store page for the
     * subscription app.
     */
    protected void notifyAlphaNotSubscribed() {
        AnalyticsLifecycle.logEvent(context, "Alpha", "Used While Not Subscribed", context.getPackageName());
        new NotificationInfo(context)
            .setId("alphanotsubscribed")
            .setTitle("Alpha AutoApps")
            .setText("To use an Alpha AutoApp you need to be subscribed to the 'AutoApps' app. Touch to get it now.")
            .setAction(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.autoappshub")))
            .setActionIntentType(NotificationInfo.NotificationInfoActionType.Activity)
            .notifyAutomaticType();
    }

    /**
     * One declared setting: code is the bundle key and type is one of the four type codes of the
     * enclosing instance.
     */
    public static class Key {
        public String code;
        public int type;
        public Key(String code, int type) {
            this.code = code;
            this.type = type;
        }
    }

    public void addBooleanKey(String key) {
        getKeyList().add(new Key(key, boolType));
    }

    public void addBooleanKey(int key) {
        getKeyList().add(new Key(getString(key), boolType));
    }

    public void addStringKey(int key) {
        getKeyList().add(new Key(getString(key), stringType));
    }


    public void addStringKey(String key) {
        getKeyList().add(new Key(key, stringType));
    }

    public void addIntKey(int key) {
        getKeyList().add(new Key(getString(key), intType));
    }

    public void addIntKey(String key) {
        getKeyList().add(new Key(key, intType));
    }

    public void addSetKey(String key) {
        getKeyList().add(new Key(key, setType));
    }

    public void addSetKey(int key) {
        getKeyList().add(new Key(getString(key), setType));
    }

    protected abstract Class<?> getConfigActivity();


    /**
     * Declared as an inner class so the int-key constructor can turn a resource ID into a key
     * through the outer getString.
     */
    public class DefaultValue {
        private String key;
        private Object value;

        public DefaultValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public DefaultValue(int key, Object value) {
            this(getString(key), value);
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Subclass hook; add one DefaultValue per key that needs a stored default.
     */
    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {

    }

    /**
     * Stores each default by its runtime class: Boolean, String or String[]. Null values and any
     * other type, Integer included, are skipped without error.
     */
    private void setDefaultValues() {

        ArrayList<DefaultValue> defaultValues = new ArrayList<>();
        fillDefaultValues(defaultValues);
        for(DefaultValue defaultValue: defaultValues) {
            Object value = defaultValue.getValue();
            if(value == null) continue;
            Class<?> valueClazz = value.getClass();
            if(valueClazz.equals(Boolean.class)) {
                Boolean booleanValue = (Boolean) value;
                setTaskerDefaultValue(defaultValue.getKey(), booleanValue);
            }
            else if(valueClazz.equals(String.class)) {
                setTaskerDefaultValue(defaultValue.getKey(), (String)value);
            } else if(valueClazz.equals(String[].class)) {
                setTaskerDefaultValue(defaultValue.getKey(), (String[])value);
            }
        }
    }

    protected IntentTaskerProperties getNewIntentTaskerProperties() {
        return null;
    }

    /**
     * Created lazily under the object lock; if the subclass returns null, every later call asks
     * again.
     */
    public synchronized IntentTaskerProperties getProperties() {
        if(properties == null) {
            properties = getNewIntentTaskerProperties();
        }
        return properties;
    }

    /**
     * Treats the two resource arrays as parallel: it finds valueToMatch in the keys array and
     * returns the entry at the same index of the values array. Example: keys ["a","b"], values
     * ["A","B"] and "b" give "B"; no match gives null.
     */
    public String getValueDescription(int keys, int values, String valueToMatch) {
        String[] valueAsStringArray = context.getResources().getStringArray(values);
        String[] keysAsStringArray = context.getResources().getStringArray(keys);
        for(int i=0; i< keysAsStringArray.length; i++) {
            String keyItem = keysAsStringArray[i];
            if(keyItem.equals(valueToMatch)) {
                return valueAsStringArray[i];
            }
        }
        return null;
    }

    public String getEntryFromListValue(int keys, int values, String value) {
        return getEntryFromListValue(context, keys, values, value);
    }

    /**
     * Same parallel-array lookup, returning null at once for a null value.
     */
    public static String getEntryFromListValue(Context context, int keys, int values, String value) {
        if(value == null) return null;
        String[] keyArray = context.getResources().getStringArray(keys);
        String[] valuesArray = context.getResources().getStringArray(values);
        for(int i = 0; i<keyArray.length; i++) {
            String key = keyArray[i];
            if(key.equals(value)) {
                return valuesArray[i];
            }
        }
        return null;
    }

    protected String getEntryFromListValue(int keys, int values, ArrayList<String> values2) {
        return getEntryFromListValue(keys, values, values2, ",");
    }

    /**
     * Output follows the order of the resource keys array, not of values2. Example: keys
     * ["a","b","c"], values ["A","B","C"] and values2 ["c","a"] give "A,C" with the default
     * delimiter. A null or empty values2 gives null, while no matches give "".
     */
    protected String getEntryFromListValue(int keys, int values, ArrayList<String> values2, String delim) {
        StringBuilder sb = new StringBuilder();
        if(values2 == null || values2.size() ==0) return null;
        String[] keyArray = context.getResources().getStringArray(keys);
        String[] valuesArray = context.getResources().getStringArray(values);
        int counter = 0;
        for(int i = 0; i<keyArray.length; i++) {
            String key = keyArray[i];
            if(values2.contains(key)) {
                if(counter>0) sb.append(delim);
                sb.append(valuesArray[i]);
                counter++;
            }
        }
        return sb.toString();
    }


    /**
     * Prefix passed to the instance getLocalVarAndValues overloads; null by default.
     */
    protected String getVarNamePrefix() {
        return null;
    }

    public void setFieldsToGet(ArrayList<String> fields) {
        ;
    }

    public ArrayList<String> getFieldsToGet() {
        return null;
    }

    public String getFieldsToGetEntry() {
        return null;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public ArrayList<TaskerVariableClass> getTaskerVariables() {
        return null;
    }

    public ArrayList<TaskerVariableClass> getSelectedTaskerVariables() {
        return null;
    }

    /**
     * Turns null into the text "all".
     */
    protected String getStringOrAllIfNull(String value) {
        return value == null? "all" : value;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Adds every variable, with no filter, using getVarNamePrefix as the prefix.
     */
    public <T> void addLocalVarAndValues(T queryUpdate, HashMap<String, String> queryVars) {
        addLocalVarAndValues(queryUpdate, queryVars, null);
    }

    /**
     * Uses the given prefix instead of getVarNamePrefix and merges the result into queryVars,
     * overwriting names already there.
     */
    public <T> void addLocalVarAndValues(T queryUpdate, String prefix, HashMap<String, String> queryVars, ArrayList<String> onlyAddThese) {
        HashMap<String, String> localVarAndValues = getLocalVarAndValues(context, prefix, queryUpdate, onlyAddThese);
        queryVars.putAll(localVarAndValues);
    }

    /**
     * Merges the variables built with getVarNamePrefix into queryVars, overwriting names already
     * there.
     */
    public <T> void addLocalVarAndValues(T queryUpdate, HashMap<String, String> queryVars, ArrayList<String> onlyAddThese) {
        Context context = getContext();
        HashMap<String, String> localVarAndValues = getLocalVarAndValues(context, queryUpdate, onlyAddThese);
        queryVars.putAll(localVarAndValues);
    }

    public <T> HashMap<String, String> getLocalVarAndValues(Context context, T queryUpdate) {
        return getLocalVarAndValues(context, queryUpdate, null);
    }

    public <T> HashMap<String, String> getLocalVarAndValues(Context context, T queryUpdate, ArrayList<String> onlyAddThese) {
        return getLocalVarAndValues(context, getVarNamePrefix(), queryUpdate, onlyAddThese);
    }

    public void fillLocalVarsAndValues(HashMap<String,String> queryVars) {

    }

    /**
     * Splits the message into text, commands and command parameters. Parameters are numbered from
     * 1; a single command goes under commandName, several become commandName1, commandName2 and so
     * on. When the message cannot be parsed the map is returned unchanged; it is always the same
     * map that was passed in.
     */
    protected HashMap<String,String> fillLocalVarsAndValues(String message, HashMap<String,String> queryVars, String messageName, String commandName, String commandParamName) {
        MessageAndCommand messageAndCommand = Util.getMessageAndCommand(message);
        if(messageAndCommand != null) {
            queryVars.put(messageName, messageAndCommand.getMessage());
            int index = 1;
            for (String commandParm : messageAndCommand.getCommandParams()) {
                queryVars.put(commandParamName + index, commandParm);
                index += 1;
            }
            if (messageAndCommand.getCommand().size() == 1) {
                queryVars.put(commandName, messageAndCommand.getCommand().get(0));
            } else if (messageAndCommand.getCommand().size() > 1) {
                for (index = 0; index < messageAndCommand.getCommand().size(); index++) {
                    queryVars.put(commandName + (index + 1), messageAndCommand.getCommand().get(index));
                }
            }
        }
        return queryVars;
    }

    /**
     * Reads the last message stored in settings.
     */
    public static String getLastMessage(Context context) {
        return SettingsPrefs.getString2(context, LAST_MESSAGE);
    }
    /**
     * Same as the message version, using the last stored message.
     */
    protected HashMap<String,String> fillLocalVarsAndValues(HashMap<String,String> queryVars, String messageName, String commandName, String commandParamName) {
        return fillLocalVarsAndValues(getLastMessage(context), queryVars, messageName, commandName, commandParamName);
    }

    public String getNullIfEmpty(String string) {
        return com.fenvolia.common.Util.nullIfEmpty(string);
    }

    protected void requestQuery(Class<?> clazz) {
        RequestQuerySetOk(context, clazz);
    }

    /**
     * Returns the stored value when the bundle holds one; otherwise the stored settings default
     * for the key, or defaultValue when no default was stored.
     */
    public Boolean getTaskerValue(Intent originaIntent, String key, boolean defaultValue) {
        Bundle extraBundle = originaIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if(extraBundle != null) {
            Object value = extraBundle.get(key);
            if(value == null) {
                return getTaskerDefaultValue(key, defaultValue);
            } else {
                return (Boolean)value;
            }
        }
        return getTaskerDefaultValue(key, defaultValue);
    }


    /**
     * Reads the int from the intent's bundle; a missing bundle or key gives defaultValue, with no
     * settings fallback.
     */
    public static Integer getTaskerValue(Intent originaIntent, String key, int defaultValue) {
        Bundle extraBundle = originaIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if(extraBundle != null) {
            Integer value = extraBundle.getInt(key, defaultValue);
            return value;
        }
        return defaultValue;
    }

    /**
     * Goes through the String setter, so the ID key is also added to VARIABLE_REPLACE_KEYS and its
     * trigger, if any, runs.
     */
    public void setPluginInstanceId(String value) {
        setTaskerValue(PrefKeys.pluginInstanceId, value);
    }

    public void setPluginTypeId(String value) {
        setTaskerValue(PrefKeys.pluginTypeId, value);
    }

    /**
     * Chainable argument holder for getLocalVarAndValues; each setter returns this. It has no
     * context field, and getContext returns App.getInstance().
     */
    public static class GetLocalVarAndValuesArgs<T> {
        T lastUpdate;
        String prefix;
        ArrayList<String> onlyAddThese;
        Object objectWithVariableName;
        /**
         * Substituted for null single values only in the list path of getLocalVarAndValues.
         */
        String emptyValue;

        public GetLocalVarAndValuesArgs<T> setLastUpdate(T lastUpdate) {
            this.lastUpdate = lastUpdate;
            return this;
        }

        public GetLocalVarAndValuesArgs<T> setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public GetLocalVarAndValuesArgs<T> setOnlyAddThese(ArrayList<String> onlyAddThese) {
            this.onlyAddThese = onlyAddThese;
            return this;
        }

        public GetLocalVarAndValuesArgs<T> setObjectWithVariableName(Object objectWithVariableName) {
            this.objectWithVariableName = objectWithVariableName;
            return this;
        }

        public Context getContext() {
            return App.getInstance();
        }

        public T getLastUpdate() {
            return lastUpdate;
        }

        public String getPrefix() {
            return prefix;
        }

        public ArrayList<String> getOnlyAddThese() {
            return onlyAddThese;
        }

        public Object getObjectWithVariableName() {
            return objectWithVariableName;
        }

        public String getEmptyValue() {
            return emptyValue;
        }

        public GetLocalVarAndValuesArgs<T> setEmptyValue(String emptyValue) {
            this.emptyValue = emptyValue;
            return this;
        }
    }
}
