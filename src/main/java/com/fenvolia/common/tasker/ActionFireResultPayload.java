package com.fenvolia.common.tasker;

/**
 * An action's outcome that also carries the value it produced.
 */
public class ActionFireResultPayload<T> extends ActionFireResult {

    public T payload;

    public ActionFireResultPayload(Boolean success, T payload) {
        super(success);
        this.payload = payload;
    }
}
