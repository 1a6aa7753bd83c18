/*
 * Follows the same argument, getter and future-task pattern as the image tasks.
 * MultipleAsyncOperationsArguments carries a MultipleAsyncOperations instance, and
 * MultipleAsyncOperationsGetter declares a callback that passes a MultipleAsyncOperations.Results
 * to setResult. The getter's generic doOnStart casts its TaskArgs and forwards them to the typed
 * overload, and MultipleAsyncOperationsTask wraps the getter as a CallbackFutureTask.
 */
package com.fenvolia.common.web;

import callbacks.ValueCallback;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.MultipleAsyncOperations;
import com.fenvolia.common.TaskArgs;

public class MultipleAsyncOperationsTask extends CallbackFutureTask {
    public static class MultipleAsyncOperationsArguments extends TaskArgs {
        public MultipleAsyncOperations operations;

    }

    public static class MultipleAsyncOperationsGetter extends CallbackTask {

        public MultipleAsyncOperationsGetter(MultipleAsyncOperationsArguments arguments) {
            super(arguments);
        }

        @Override
        protected boolean doOnStart(TaskArgs args) throws Exception {
            // The cast throws ClassCastException for arguments of any other type; the typed
            // overload declares no checked exceptions.
            return doOnStart((MultipleAsyncOperationsArguments) args);
        }

        protected boolean doOnStart(MultipleAsyncOperationsArguments args) {
            new ValueCallback<MultipleAsyncOperations.Results>() {

                @Override
                public void run(final MultipleAsyncOperations.Results result) {
                    MultipleAsyncOperationsGetter.this.setResult(result);
                }
            };
            throw new NullPointerException();
        }

    }

    public MultipleAsyncOperationsTask(MultipleAsyncOperationsGetter arguments) {
        super(arguments);

    }

}
