package com.fenvolia.common.tasker.dynamic;

import com.fenvolia.common.tasker.ActionFireResult;

/**
 * A dynamic Tasker action (or a card it shows) could not run; the message says why.
 */
public class TaskerDynamicExecutionException extends RuntimeException {
    public TaskerDynamicExecutionException(String message) {
        super(message);
    }

    /**
     * The action's failed result, with this message as the error Tasker gets.
     */
    public ActionFireResult getActionFireResult() {
        return new ActionFireResult(getMessage());
    }
}
