/*
 * Holds the settings shared by CallbackTask argument types: an optional timeout and an optional
 * executor.
 */
package com.fenvolia.common;

import java.util.concurrent.ExecutorService;

public abstract class TaskArgs {
    /**
     * Null makes CallbackFutureTask wait without a time limit.
     */
    private Integer timeOutMillis;
    /**
     * Null makes the task run on the shared cached pool.
     */
    private ExecutorService executorService;

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public Integer getTimeOutMillis() {
        return timeOutMillis;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public TaskArgs setTimeOutMillis(Integer timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

}
