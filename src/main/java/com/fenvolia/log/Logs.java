/*
 * A list of log entries that can be regrouped into per-category LogGroups through
 * LogGroups.addLog.
 */
package com.fenvolia.log;

import logging.LogEntry;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Logs extends ArrayList<LogEntry> {
	public LogGroups groupByCategory() {
		LogGroups logGroups = new LogGroups();
		for(LogEntry logEntry: this){
			logGroups.addLog(logEntry);
		}
		return logGroups;
	}

	private static final long serialVersionUID = 6476065849420620924L;
}
