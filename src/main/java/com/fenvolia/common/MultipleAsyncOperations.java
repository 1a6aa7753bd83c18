/*
 * Starts every AsyncAction in list order and blocks the calling thread on a CountDownLatch. Each
 * operation counts it down once, either from its callback or from a synchronous throw. One
 * OperationResult per operation is kept in that same order. Results then splits them into values
 * and errors.
 */
package com.fenvolia.common;

import androidx.annotation.Keep;

import async.AsyncAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs several operations and waits until each has answered: each one's value or error, in the
 * order of the operations.
 */
public class MultipleAsyncOperations<TInput, T> {
    /**
     * Upper bound on the whole wait, not on each operation.
     */
    private static final int TIMEOUT_SECONDS = 60;
    private final List<AsyncAction<T>> operations;

    public MultipleAsyncOperations(List<AsyncAction<T>> operations) {
        this.operations = operations;
    }

    public static class OperationResult<T> {
        public T value;
        public Exception error;
    }

    /**
     * Waits up to a minute for every operation; an operation that throws has its error as its result.
     */
    public Results<T> getResults() throws TimeoutException, ExecutionException {
        Results<T> results = new Results<>();
        // An empty operation list gives a count of zero, so await returns at once with an empty
        // Results.
        CountDownLatch done = new CountDownLatch(operations.size());
        for (AsyncAction<T> operation : operations) {
            OperationResult<T> result = new OperationResult<>();
            // The slot is added before the action runs, so positions follow the operation list
            // even when callbacks arrive out of order.
            results.add(result);
            try {
                operation.run(value -> {
                    result.value = (T) value;
                    done.countDown();
                });
            } catch (Exception e) {
                // A synchronous throw counts as this operation's answer, and its value stays null.
                result.error = e;
                done.countDown();
            }
        }
        try {
            // On timeout, whatever was already collected is dropped and the caller gets a
            // TimeoutException instead.
            if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) throw new TimeoutException();
        } catch (InterruptedException e) {
            // An interrupted wait is reported as an ExecutionException that wraps the
            // interruption.
            throw new ExecutionException(e);
        }
        return results;
    }

    @Keep
    public static class Results<T> extends ArrayList<OperationResult<T>> {
        private static final long serialVersionUID = 8690281635503012345L;

        public ArrayList<Exception> getErrors() {
            ArrayList<Exception> errors = new ArrayList<Exception>();
            for (OperationResult<T> result : this) {
                if (result.error != null) errors.add(result.error);
            }
            return errors;
        }

        public Exception getFirstError() {
            ArrayList<Exception> errors = getErrors();
            return errors.isEmpty() ? null : errors.get(0);
        }

        /**
         * Only results without an error are kept, so once any operation fails the indexes no
         * longer line up with the operations.
         */
        public ArrayList<T> getResults() {
            ArrayList<T> results = new ArrayList<T>();
            for (OperationResult<T> result : this) {
                if (result.error == null) results.add(result.value);
            }
            return results;
        }

        public boolean hasErrors() {
            return !getErrors().isEmpty();
        }
    }
}
