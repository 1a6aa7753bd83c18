/*
 * Groups log entries into LogGroup buckets keyed by category, keeping buckets in first-seen order.
 * Every add, including those made by the Logs constructor, goes through addLog, so each category
 * gets at most one bucket here.
 */
package com.fenvolia.log;

import logging.LogEntry;
import logging.LogGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class LogGroups extends ArrayList<LogGroup> {

    public LogGroups() {
    }

    public LogGroups(Logs logs) {
        for (LogEntry log : logs) {
            addLog(log);
        }
    }

    private static final long serialVersionUID = -8020418441803946029L;

    /**
     * Scans the buckets in turn and appends to the first one whose category equals the entry's.
     * Otherwise it opens a new bucket at the end, so lookup cost grows with the number of
     * categories.
     */
    public LogGroup addLog(LogEntry log) {
        for (LogGroup logGroup : this) {
            if (logGroup.getCategory().equals(log.getCategory())) {
                logGroup.addLog(log);
                return logGroup;
            }
        }
        LogGroup logGroup = new LogGroup(log);
        add(logGroup);
        return logGroup;
    }

    public void addLogs(LogEntry... logs) {
        for (LogEntry log : logs) {
            addLog(log);
        }
    }

    /**
     * An unknown category gets a fresh empty Logs rather than null. A null category throws,
     * because equals is called on it.
     */
    public Logs getByLogCategory(String category) {
        for (LogGroup logGroup : this) {
            if (category.equals(logGroup.getCategory())) return logGroup.getLogs();
        }
        return new Logs();
    }
}
