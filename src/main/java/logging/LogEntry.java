package logging;

/**
 * One entry of the app's log as it is sent to the phone: when, under which category, what, and
 * whether it was a warning.
 */
public class LogEntry {
    private long time;
    private String category;
    private String text;
    private boolean warning;

    public LogEntry(long time, String category, String text, boolean warning) {
        this.time = time;
        this.category = category;
        this.text = text;
        this.warning = warning;
    }

    public long getTime() {
        return time;
    }

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public boolean isWarning() {
        return warning;
    }
}
