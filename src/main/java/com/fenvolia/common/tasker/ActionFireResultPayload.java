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

    public ActionFireResultPayload(Boolean success) {
        super(success);
    }

    public ActionFireResultPayload(Boolean success, String errorCode, String errorMessage) {
        super(success, errorCode, errorMessage);
    }

    @SuppressWarnings("unchecked")
    public ActionFireResultPayload(Boolean success, String errorCode, String errorMessage, Object payload) {
        super(success, errorCode, errorMessage);
        this.payload = (T) payload;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
