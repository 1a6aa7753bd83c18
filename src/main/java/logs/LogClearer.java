package logs;

import android.content.Context;

import com.fenvolia.log.Logs;

import logging.LogEntry;

/**
 * Reads the app's log (LogStore) for sending: getLogs gives its entries, oldest first.
 */
public class LogClearer {
    private static LogClearer instance;
    private final Context context;

    private LogClearer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LogClearer getInstance(Context context) {
        if (instance == null) instance = new LogClearer(context);
        return instance;
    }

    public Logs getLogs() {
        Logs logs = new Logs();
        for (LogStore.Entry entry : LogStore.getEntries(context)) {
            logs.add(new LogEntry(entry.time, entry.category, entry.text, entry.warning));
        }
        return logs;
    }
}
