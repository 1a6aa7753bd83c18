package com.fenvolia.common;

/**
 * Categories of the app's log entries.
 */
public abstract class LogCategory {
    public static final String NETWORK = "Network";
}
