package com.fenvolia.common.tasker;

/**
 * A plug-in intent that could not be built or read.
 */
public class TaskerIntentException extends RuntimeException {
    public TaskerIntentException(String message) {
        super(message);
    }
}
