/*
 * Runs a CallbackTask on an executor and blocks the calling thread for its result, waiting at most
 * the timeout from the task's TaskArgs when one is set. The task's call() waits on a latch until
 * setResult supplies a value. On interrupt, failure or timeout, the future stores a null result,
 * which releases that latch so the worker thread is not left waiting. TimedTask wraps a
 * ValueCallback that receives the running task, and the static helpers build one with a timeout
 * and return its result. Each task uses the executor from its args, or a lazily created cached
 * thread pool shared by all instances.
 */
package com.fenvolia.common;

import callbacks.ValueCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract public class CallbackFutureTask extends FutureTask {
    /**
     * Shared fallback pool for tasks whose args name no executor; getSharedExecutor creates it on
     * first use, and nothing here shuts it down.
     */
    private static ExecutorService executorService;
    private CallbackTask callbackTask;
    /**
     * Executor taken from the task's args at construction; null makes execute() fall back to the
     * shared pool.
     */
    private ExecutorService executor;

    public CallbackFutureTask(CallbackTask callbackTask) {
        super(callbackTask);
        this.callbackTask = callbackTask;
        executor = callbackTask.getArgs().getExecutorService();
    }

    /**
     * Builds a TimedTask whose args carry both the callback and the timeout, so getWithExceptions
     * waits at most timeoutMillis; for example, 500 leads to get(500, MILLISECONDS).
     */
    private static TimedTask createWithTimeout(int timeoutMillis, ValueCallback callback) {
        TimedTask.TimedArgs args = new TimedTask.TimedArgs(callback);
        args.setTimeOutMillis(timeoutMillis);
        return new TimedTask(new TimedTask.TimedCallbackTask(args));
    }

    /**
     * Synchronized so that concurrent first calls create only one cached thread pool.
     */
    private static synchronized ExecutorService getSharedExecutor() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * Returns null on failure or timeout; the cast to T is unchecked, so a wrong type shows up
     * only where the caller uses the value.
     */
    public static <T> T getNoExceptionsStatic(int timeoutMillis, ValueCallback callback) {
        return (T) createWithTimeout(timeoutMillis, callback).getNoExceptions();
    }

    public static <T> T getWithExceptionsStatic(int timeoutMillis, ValueCallback callback) throws TimeoutException, ExecutionException {
        return (T) createWithTimeout(timeoutMillis, callback).getWithExceptions();
    }

    public void execute() {
        Executor executor2 = this.executor;
        if (executor2 == null) {
            getSharedExecutor().execute(this);
        } else {
            executor2.execute(this);
        }
    }

    /**
     * Stores a null result, which counts down the task's latch and releases a worker thread still
     * waiting in CallbackTask.call(); args is not used.
     */
    public void finalizeWithCallbableError(TaskArgs args) {
        this.callbackTask.setResult(null);
    }

    protected CallbackTask getCallbackTask() {
        return this.callbackTask;
    }

    /**
     * Same as getWithExceptions, but turns an execution failure or a timeout into null; an
     * interrupt already yields null there.
     */
    public Object getNoExceptions() {
        try {
            return getWithExceptions();
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e2) {
            return null;
        }
    }

    /**
     * Starts the task and blocks until it finishes. Throws IllegalStateException instead when
     * Util.isUiThread reports true. Each failure path first releases the worker through
     * finalizeWithCallbableError; after that an interrupt returns null, while ExecutionException
     * and TimeoutException are rethrown.
     */
    public Object getWithExceptions() throws TimeoutException, ExecutionException {
        if (Util.isUiThread()) {
            throw new IllegalStateException("Can't run on UI thread");
        }
        TaskArgs args = this.callbackTask.getArgs();
        try {
            execute();
            // A null timeout means an unbounded get(); otherwise the Integer is widened to a long
            // count of milliseconds.
            return args.getTimeOutMillis() != null ? super.get((long) args.getTimeOutMillis().intValue(), TimeUnit.MILLISECONDS) : super.get();
        } catch (InterruptedException interrupted) {
            finalizeWithCallbableError(args);
            return null;
        } catch (ExecutionException e) {
            finalizeWithCallbableError(args);
            throw e;
        } catch (TimeoutException e2) {
            finalizeWithCallbableError(args);
            throw e2;
        }
    }

    /**
     * Passes TimeoutException on to the caller but turns ExecutionException into null.
     */
    public Object getWithTimeout() throws TimeoutException {
        try {
            return getWithExceptions();
        } catch (ExecutionException e) {
            return null;
        }
    }

    /**
     * Runs a ValueCallback as the task body; the result arrives only through setResult on the
     * TimedCallbackTask handed to the callback.
     */
    public static class TimedTask extends CallbackFutureTask {
        public TimedTask(TimedCallbackTask task) {
            super(task);
        }

        public static class TimedArgs extends TaskArgs {
            public ValueCallback task;

            public TimedArgs(ValueCallback task) {
                this.task = task;
            }
        }

        public static class TimedCallbackTask extends CallbackTask {
            public TimedCallbackTask(TimedArgs args) {
                super(args);
            }

            /**
             * Passes this task to the callback and returns true, so call() then blocks on the
             * latch until setResult is called, either by the callback or by the future's error
             * handling.
             */
            protected boolean runTask(TimedArgs args) {
                args.task.run(this);
                return true;
            }

            @Override
            protected boolean doOnStart(TaskArgs args) {
                return runTask((TimedArgs) args);
            }
        }
    }
}
