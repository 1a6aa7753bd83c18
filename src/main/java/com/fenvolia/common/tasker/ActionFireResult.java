/*
 * Carries the outcome of firing an action: a success flag, an error code and message, and flags
 * for cancellation and retry. Constructors cover plain success, explicit codes, an error message
 * that doubles as its own code, and a caught Throwable. getFinishResultCode folds this state into
 * one integer. The Throwable, resolving Intent and action type are marked transient, so default
 * Java serialization skips them.
 */
package com.fenvolia.common.tasker;

import android.content.Intent;

import com.fenvolia.common8.NotificationInfo;

public class ActionFireResult {

    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean cancelled;
    public boolean retry;
    public transient Throwable throwable;
    public transient Intent resolveIntent;
    public transient NotificationInfo.NotificationInfoActionType actionType;

    private void init(Boolean success, String errorCode, String errorMessage) {
        init(success, errorCode, errorMessage, false);
    }

    private void init(Boolean success, String errorCode, String errorMessage, boolean cancelled) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cancelled = cancelled;
    }

    /**
     * Goes through the error-only constructor first, so the error message also becomes the error
     * code before the Intent and action type are attached.
     */
    public ActionFireResult(String errorMessage, Intent resolveIntent, NotificationInfo.NotificationInfoActionType actionType) {
        this(errorMessage);
        this.resolveIntent = resolveIntent;
        this.actionType = actionType;
    }

    public ActionFireResult() {
        this(Boolean.TRUE);
    }

    public ActionFireResult(Boolean success) {
        this.success = success;
    }

    public ActionFireResult(Boolean success, String errorCode, String errorMessage) {
        init(success, errorCode, errorMessage);
    }
    public ActionFireResult(String errorMessage) {
        initWithError(errorMessage);
    }
    public ActionFireResult(Boolean success, String errorCode, String errorMessage, boolean cancelled) {
        init(success, errorCode, errorMessage, cancelled);
    }
    /**
     * The error code is the decimal string of the message's hash, so equal messages always give
     * equal codes.
     */
    public ActionFireResult(Throwable throwable) {
        this.success=false;
        this.throwable = throwable;
        String message = throwable.toString();
        if (message != null) {
            this.errorMessage = message;
        } else {
            this.errorMessage = throwable.getClass().getName();
        }
        this.errorCode = this.errorMessage.hashCode()+"";
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Integer getErrorCodeInt() {
        if (errorCode!=null) {
            return Math.abs(errorCode.hashCode());
        }
        return null;
    }

    /**
     * Success gives -1, and a failure without a code gives 2. Otherwise the result is the absolute
     * hash of the code plus 10; for a code whose hash is -25, that is 35.
     */
    public int getFinishResultCode() {
        if (success) return -1;
        if (errorCode==null) return 2;
        return getErrorCodeInt()+ 10;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    protected void initWithError(String errorMessage) {
        init(false, errorMessage, errorMessage);
    }

    /**
     * The argument must not be null, since equals is called on it rather than on the stored code.
     */
    public boolean isSameError(String errorCode) {
        return errorCode.equals(getErrorCode());
    }

    public ActionFireResult setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    @Override
    public String toString() {
        return success ? "OK" : "Error " + errorCode + ": " + errorMessage;
    }
}
