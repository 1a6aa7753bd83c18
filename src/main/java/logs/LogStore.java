package logs;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's event log: each entry has a time, a category, a text and a warning flag. It keeps the
 * most recent entries in memory and writes each one to logcat under the log's name.
 */
public abstract class LogStore {
    private static final int MAX_ENTRIES = 500;
    private static final List<Entry> entries = new ArrayList<>();

    public static class Entry {
        public final long time;
        public final String category;
        public final String text;
        public final boolean warning;

        Entry(long time, String category, String text, boolean warning) {
            this.time = time;
            this.category = category;
            this.text = text;
            this.warning = warning;
        }
    }

    /**
     * logNameRes is the string resource naming the log (the logcat tag).
     */
    public static void addLog(Context context, String text, boolean warning, int logNameRes, String category) {
        String tag = "Log";
        try {
            tag = context.getString(logNameRes);
        } catch (Exception ignored) {
        }
        Log.println(warning ? Log.WARN : Log.INFO, tag, category + ": " + text);
        synchronized (entries) {
            entries.add(new Entry(new Date().getTime(), category, text, warning));
            if (entries.size() > MAX_ENTRIES) entries.remove(0);
        }
    }

    public static List<Entry> getEntries(Context context) {
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }

    public static void clear(Context context) {
        synchronized (entries) {
            entries.clear();
        }
    }
}
