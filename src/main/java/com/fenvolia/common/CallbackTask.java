/*
 * Defines a Callable whose work starts in doOnStart and may finish later on another thread. When
 * doOnStart returns true, call() blocks on a one-shot latch until setResult supplies the value,
 * then runs doAfterWait and doOnEnd and returns that result.
 */
package com.fenvolia.common;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public abstract class CallbackTask implements Callable{
    private Object result;
    /**
     * The latch has a count of one, so the first setResult releases the waiter and later calls
     * only overwrite result.
     */
    CountDownLatch countDownLatch;
    private TaskArgs args;

    public CallbackTask(TaskArgs args) {
        this.args = args;
        countDownLatch = new CountDownLatch(1);
    }

    @Override
    public Object call() throws Exception {

        // Returns whether the result will arrive later through setResult.
        boolean shouldWait = doOnStart(args);
        if (shouldWait) {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // The cleanup still runs; the interrupt then fails the task instead of returning
                // a missing result.
                doAfterWait(args);
                doOnEnd(args);
                throw e;
            }
            doAfterWait(args);
        }
        doOnEnd(args);
        return result;
    }

    protected abstract boolean doOnStart(TaskArgs args);

    protected void doAfterWait(TaskArgs args) {
    }

    protected void doOnEnd(TaskArgs args) {
    }

    public TaskArgs getArgs() {
        return args;
    }

    public void setResult(Object result) {
        this.result = result;
        countDownLatch.countDown();
    }
}
