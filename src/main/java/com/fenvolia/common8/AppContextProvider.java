/*
 * Wraps one update object together with its creation time, a message id and the time it was last
 * queried. The constructor records the time, optionally writes a log line, optionally requests a
 * query through IntentTaskerPlugin, and then calls the init hook. Subclasses supply the log sink,
 * the config activity class, the type name and the passthrough choice. Equality and hashing depend
 * only on the message id that a query assigns.
 */
package com.fenvolia.common8;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.Date;
import java.util.HashMap;

abstract public class AppContextProvider {

    protected Context context;
    private Object update;
    private long time;
    private int messageId;
    private long lastQueriedTime;

    /**
     * Shorthand constructor that always requests a query when the subclass returns a config class.
     */
    protected AppContextProvider(Context context, Object update, boolean automatic) {
        this(context, update, automatic, true);
    }

    /**
     * Adds the Tasker variables derived from the current update, so an update supplied lazily by
     * getEmptyUpdate is also used; nothing is added if the update is still null.
     */
    public void addVariables(HashMap<String, String> taskVariables, String prefix) {
        if (getUpdate() != null) {
            taskVariables.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, prefix, getUpdate()));
        }
    }

    /**
     * The update and time are assigned before insertLog and requestQuerySetOk because both read
     * them. These abstract hooks, and init, run inside the base constructor, before the subclass's
     * own field initializers.
     */
    protected AppContextProvider(Context context, Object update, boolean automatic, boolean requestQuery) {
        this.context = context;
        this.update = update;
        this.time = new Date().getTime();
        if (automatic) insertLog(String.format("New %s: %s;", getUpdateTypeName(), getUpdateString(update)));
        // No query is made when getActivityConfigClass returns null, so messageId keeps its
        // default of 0.
        if (requestQuery && getActivityConfigClass() != null) requestQuerySetOk(context);
        init();
    }

    public void addVariables(HashMap<String, String> taskVariables, String prefix, Object object) {
        if (object != null) {
            taskVariables.putAll(IntentTaskerPlugin.getLocalVarAndValues(context, prefix, object));
        }
    }

    protected void init() {

    }

    protected abstract void insertLog(String log);

    protected abstract Class getActivityConfigClass();

    protected abstract String getUpdateTypeName();

    protected abstract boolean addPassthroughData();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Fills a null update from getEmptyUpdate on first access. With the default null result, the
     * update stays null and the hook runs again on every call.
     */
    public Object getUpdate() {
        if (update == null) update = getEmptyUpdate();
        return update;
    }

    protected Object getEmptyUpdate() {
        return null;
    }

    public void setUpdate(Object update) {
        this.update = update;
    }

    @Override
    public String toString() {
        if (update != null)
            return update.toString();
        return super.toString();
    }

    /**
     * Null gives an empty string, so the automatic log line reads "New <type>: ;" instead of
     * failing.
     */
    protected String getUpdateString(Object update) {
        if (update == null) return "";
        else
            return update.toString();

    }

    @Override
    public int hashCode() {
        // Hashes by message id only. Every instance that was never queried and never given an id
        // hashes to 0 and compares equal to the others.
        return getMessageId();
    }

    @Override
    public boolean equals(Object that) {
        // Equality compares message ids only; the update and the times are ignored.
        return ((AppContextProvider) that).getMessageId() == this.getMessageId();
    }

    protected void requestQuerySetOk(Context context) {
        // The passthrough variant also sends the current update with the request. Either way the
        // returned id becomes messageId, and the query time is stamped afterward.
        if (!addPassthroughData())
            messageId = IntentTaskerPlugin.RequestQuerySetOk(context, getActivityConfigClass());
        else
            messageId = IntentTaskerPlugin.RequestQuerySetOkWithPassthroughData(context, getActivityConfigClass(), getUpdate());
        setLastQueriedNow();
    }

    public long getLastQueriedTime() {
        return lastQueriedTime;
    }

    public void setLastQueriedTime(long lastQueriedTime) {
        this.lastQueriedTime = lastQueriedTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * Measures from the creation time (or setTime), not from lastQueriedTime. Example: created
     * 1000 ms ago, argument 5000, so 1000 < 5000 gives true.
     */
    public boolean wasLessThanMilissecondsAgo(long time) {
        long timeNow = new Date().getTime();
        long timeLastNotification = this.getTime();
        long timePassed = timeNow - timeLastNotification;
        return timePassed < time;
    }

    public void setLastQueriedNow() {
        setLastQueriedTime(new Date().getTime());
    }
}
