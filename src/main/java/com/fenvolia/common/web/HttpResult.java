package com.fenvolia.common.web;

/**
 * The body a request returned (null when it failed), with how many retries it took.
 */
public class HttpResult {
    private final String result;
    private int retries;
    private boolean success;

    public HttpResult(String result) {
        this.result = result;
        this.success = result != null;
    }

    public String getResult() {
        return result;
    }

    public int getRetries() {
        return retries;
    }

    public HttpResult setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public HttpResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
