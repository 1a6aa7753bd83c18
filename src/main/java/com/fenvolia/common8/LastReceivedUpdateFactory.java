/*
 * Keeps a bounded, time-limited history of received updates so a Tasker condition plugin can fetch
 * the one that triggered it. setLastUpdate converts each incoming object through the subclass's
 * instantiateLastUpdate and appends it to lastUpdateList. It can also take a wake lock lasting at
 * most five seconds. getLastUpdate releases that wake lock, then returns either the newest entry
 * (optionally filtered) or the entry matching the plugin's message id, stamping a matched entry as
 * just queried. Entries not queried for 30 seconds are purged during lookups. The live list is the
 * monitor for every synchronized list operation, including those on copies.
 */
package com.fenvolia.common8;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import callbacks.AppFilter;

public abstract class LastReceivedUpdateFactory {
    /**
     * Checked before each single append with size() > max, so the list holds at most max + 1
     * entries. At 51 entries one is removed from the front, and the append brings it back to 51.
     */
    private static int MAX_STORED_UPDATES = 50;
    private AppContextProvider lastUpdate;
    private Thread lastUpdateQueueThread;
    /**
     * Non-null only between an acquire and the next release, which happens in getLastUpdate or in
     * the five-second timeout thread. It is always read and written under wakeLockSync.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Simple name of the concrete subclass, appended to the log tag so entries from different
     * factories can be told apart.
     */
    private String name = getClass().getSimpleName();
    private LinkedList<Object> lastUpdateQueue = new LinkedList<>();
    /**
     * Oldest entry first, newest last. The same object is the lock for all list operations.
     */
    private LastUpdateList lastUpdateList = new LastUpdateList();
    /**
     * Guards wakeLock across acquire, release and the timeout thread.
     */
    private Object wakeLockSync = new Object();

    /**
     * Every lock taken here is on the outer factory's live list, not on this instance. A snapshot
     * copy made in getLastUpdate therefore still synchronizes on the live list.
     */
    @Keep
    private class LastUpdateList extends ArrayList {
        public LastUpdateList() {
        }

        public LastUpdateList(LastUpdateList other) {
            super(other);
        }

        /**
         * These untyped ArrayList entry points cast to AppContextProvider and pass to the typed
         * overloads, so adding any other type throws ClassCastException.
         */
        @Override // java.util.ArrayList
        public void add(int index, Object element) {
            add(index, (AppContextProvider) element);
        }

        @Override // java.util.ArrayList, java.util.AbstractList
        public boolean add(Object o) {
            return add((AppContextProvider) o);
        }

        /**
         * Drops the oldest entries from index 0 until the size is at most the maximum, then
         * appends. Both steps happen under the live list's lock so trimming and adding cannot
         * interleave with other writers.
         */
        public boolean add(AppContextProvider o) {
            boolean add;
            synchronized (getUpdateList(LastReceivedUpdateFactory.this)) {
                while (size() > getMaxStoredUpdates()) {
                    remove(0);
                }
                add = super.add(o);
            }
            return add;
        }

        /**
         * Index inserts and both addAll overloads only lock and delegate; they skip the trimming,
         * so only single appends keep the size bound.
         */
        public void add(int index, AppContextProvider element) {
            synchronized (getUpdateList(LastReceivedUpdateFactory.this)) {
                super.add(index, element);
            }
        }

        @Override // java.util.ArrayList, java.util.AbstractCollection, java.util.List, java.util.Collection
        public boolean addAll(Collection c) {
            boolean addAll;
            synchronized (getUpdateList(LastReceivedUpdateFactory.this)) {
                addAll = super.addAll(c);
            }
            return addAll;
        }

        @Override // java.util.ArrayList, java.util.AbstractCollection, java.util.List, java.util.Collection
        public boolean addAll(int index, Collection c) {
            boolean addAll;
            synchronized (getUpdateList(LastReceivedUpdateFactory.this)) {
                addAll = super.addAll(index, c);
            }
            return addAll;
        }

        /**
         * Static entry point used by the outer class; the lookup runs on whichever list is passed,
         * typically a snapshot copy.
         */
        static AppContextProvider findByMessageId(LastUpdateList updates, int messageId) {
            return updates.getByMessageId(messageId);
        }

        /**
         * Scans linearly for the first entry with the message id and sets that entry's
         * last-queried time to now. The stamp keeps it from being removed by the purge that runs
         * right after. Returns null when nothing matches.
         */
        private AppContextProvider getByMessageId(int messageId) {
            synchronized (getUpdateList(LastReceivedUpdateFactory.this)) {
                AppContextProvider update = null;
                Iterator it = iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AppContextProvider previousUpdate = (AppContextProvider) it.next();
                    if (previousUpdate.getMessageId() == messageId) {
                        previousUpdate.setLastQueriedNow();
                        update = previousUpdate;
                        break;
                    }
                }
                purgeOldUpdates();
                return update;
            }
        }

        static void purgeList(LastUpdateList updates) {
            updates.purgeOldUpdates();
        }

        /**
         * Removes entries that are null or whose last-queried time is more than 30000 ms before
         * now. The loop is bounded by this instance's size, but reads and removals go through the
         * outer live list, so purging a copy prunes the live list. After a removal, i is
         * decremented so the following increment revisits the same index, which now holds the next
         * entry. For example, removing index 2 leaves i at 2.
         */
        private void purgeOldUpdates() {
            long nowTime = new Date().getTime();
            int i = 0;
            try {
                while (i < size()) {
                    AppContextProvider update = (AppContextProvider) getUpdateList(LastReceivedUpdateFactory.this).get(i);
                    if (update == null || update.getLastQueriedTime() + 30000 < nowTime) {
                        try {
                            getUpdateList(LastReceivedUpdateFactory.this).remove(i);
                        } catch (IndexOutOfBoundsException ignored) {
                            // If the index disappeared in the meantime, continue retries the same
                            // i against the current size without advancing.
                            continue;
                        }
                        String desc = update == null ? "null" : update.toString();
                        LastReceivedUpdateFactory.this.logUpdate(String.format("Removed update %s", desc));
                        i--;
                    }
                    i++;
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }

    /**
     * Converts the raw received object into the stored entry, once per setLastUpdate. The result
     * must be non-null because setLastUpdate calls toString on it.
     */
    public abstract AppContextProvider instantiateLastUpdate(Context context, Object obj);

    public AppContextProvider getLastUpdate(IntentTaskerConditionPlugin taskerPlugin) {
        return getLastUpdate(taskerPlugin, (AppFilter) null);
    }

    public void setLastUpdate(Context context, Object last) {
        setLastUpdate(context, last, false);
    }

    /**
     * First releases any wake lock taken on receipt, then works on a snapshot copied under the
     * lock so the search cannot clash with concurrent appends. A null plugin maps to message id
     * -1, which selects the newest entry, or with a filter the last entry it accepts. Any other id
     * selects the exact match. Returns null when nothing fits.
     */
    public AppContextProvider getLastUpdate(IntentTaskerConditionPlugin taskerPlugin, AppFilter filter) {
        int messageId;
        releaseWakeLock();
        if (taskerPlugin != null) {
            messageId = taskerPlugin.getMessageId();
        } else {
            messageId = -1;
        }
        AppContextProvider result = null;
        LastUpdateList copyOfUpdateList;
        synchronized (this.lastUpdateList) {
            copyOfUpdateList = new LastUpdateList(this.lastUpdateList);
        }
        if (messageId == -1) {
            if (copyOfUpdateList.size() > 0) {
                if (filter == null) {
                    try {
                        AppContextProvider lastOne = (AppContextProvider) copyOfUpdateList.get(copyOfUpdateList.size() - 1);
                        logUpdate(String.format("Fetched last update state %s", lastOne.toString()));
                        result = lastOne;
                    } catch (Throwable th) {
                    }
                } else {
                    // The filtered search runs over a plain ArrayList built from the snapshot.
                    result = (AppContextProvider) UtilList.findLast(BaseApplication.getInstance(), new ArrayList<>(copyOfUpdateList), filter);
                }
                // Purging the snapshot here also prunes the live list, because purgeOldUpdates
                // removes through the outer list.
                synchronized (this.lastUpdateList) {
                    LastUpdateList.purgeList(copyOfUpdateList);
                }
            }
        } else {
            // In the message-id path the purge runs inside getByMessageId, after the match has
            // been stamped.
            result = LastUpdateList.findByMessageId(copyOfUpdateList, messageId);
            if (result != null) {
                logUpdate(String.format("Fetched last update event %s", result.toString()));
            }
        }
        if (result == null) {
            logUpdate("No last update to get with messageId " + messageId);
        }
        return result;
    }

    private void logUpdate(String message) {
        Log.v("LASTMESSAGE" + this.name, message);
    }

    /**
     * Appends through the trimming add, which locks on the list itself. With holdWakeLock, the
     * wake lock is taken only after the entry is stored.
     */
    public void setLastUpdate(Context context, Object last, boolean holdWakeLock) {
        AppContextProvider update = instantiateLastUpdate(context, last);
        logUpdate(String.format("Received last update %s", update.toString()));
        this.lastUpdateList.add(update);
        if (holdWakeLock) {
            acquireWakeLock(context);
        }
    }

    static int getMaxStoredUpdates() {
        return MAX_STORED_UPDATES;
    }

    static LastUpdateList getUpdateList(LastReceivedUpdateFactory lastUpdateFactory) {
        return lastUpdateFactory.lastUpdateList;
    }

    static void releaseWakeLockFor(LastReceivedUpdateFactory lastReceivedUpdateFactory) {
        lastReceivedUpdateFactory.releaseWakeLock();
    }

    /**
     * Creates and acquires a new lock only when none is held, so further receipts within the
     * window neither stack locks nor extend the timeout.
     */
    private void acquireWakeLock(Context context) {
        synchronized (this.wakeLockSync) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (this.wakeLock == null || !this.wakeLock.isHeld()) {
                this.wakeLock = powerManager.newWakeLock(1, "AutoRemoteMessageWakelock");
                this.wakeLock.acquire();
                Log.v("WAKELOCK", "Aquired wakelock");
                final PowerManager.WakeLock acquiredLock = this.wakeLock;
                // After five seconds the thread releases only if the field still refers to the
                // lock it started with. If getLastUpdate already released it, or a newer lock
                // replaced it, the thread does nothing.
                new Thread() {
                    @Override // java.lang.Thread, java.lang.Runnable
                    public void run() {
                        try {
                            Thread.sleep(5000L);
                            synchronized (LastReceivedUpdateFactory.this.wakeLockSync) {
                                if (LastReceivedUpdateFactory.this.wakeLock == acquiredLock) {
                                    LastReceivedUpdateFactory.releaseWakeLockFor(LastReceivedUpdateFactory.this);
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Clears the field even when the lock is no longer held, so the next acquire always creates a
     * fresh lock.
     */
    private void releaseWakeLock() {
        synchronized (this.wakeLockSync) {
            if (this.wakeLock != null) {
                if (this.wakeLock.isHeld()) {
                    this.wakeLock.release();
                    Log.v("WAKELOCK", "Released wakelock");
                }
                this.wakeLock = null;
            }
        }
    }

    /**
     * Prefers the update carried in the plugin's pass-through bundle, parsed into classOfCommand.
     * It falls back to the stored entry for the plugin's message id when there is no bundle or
     * parsing yields null. When a bundle is present, stale entries are purged before parsing.
     * taskerPlugin must be non-null.
     */
    public Object getLastUpdateFromPassthroughData(IntentTaskerConditionPlugin taskerPlugin, Class<?> classOfCommand) {
        Bundle passThroughBundle = taskerPlugin.getPassThroughData();
        if (passThroughBundle == null) {
            AppContextProvider update = getLastUpdate(taskerPlugin);
            if (update == null) {
                return null;
            }
            return update.getUpdate();
        }
        synchronized (this.lastUpdateList) {
            LastUpdateList.purgeList(this.lastUpdateList);
        }
        Object parsedBundle = Util.fromBundle(passThroughBundle, classOfCommand);
        if (parsedBundle != null) {
            return parsedBundle;
        }
        AppContextProvider update = getLastUpdate(taskerPlugin);
        if (update == null) {
            return null;
        }
        return update.getUpdate();
    }
}
