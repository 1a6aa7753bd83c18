package com.fenvolia.common.tasker.dynamic;

/**
 * A dynamic Tasker action (or a card it shows) could not run; the message says why.
 */
public class TaskerDynamicExecutionException extends RuntimeException {
    public TaskerDynamicExecutionException(String message) {
        super(message);
    }
}
