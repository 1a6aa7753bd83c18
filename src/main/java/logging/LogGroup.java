package logging;

import com.fenvolia.log.Logs;

/**
 * The log entries of one category, in the order they were added.
 */
public class LogGroup {
    private final String category;
    private final Logs logs = new Logs();

    public LogGroup(LogEntry first) {
        category = first.getCategory();
        addLog(first);
    }

    public String getCategory() {
        return category;
    }

    public Logs getLogs() {
        return logs;
    }

    public void addLog(LogEntry log) {
        logs.add(log);
    }
}
