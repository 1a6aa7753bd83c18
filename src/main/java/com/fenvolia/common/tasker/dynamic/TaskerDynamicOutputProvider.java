/*
 * Base class that executes an action for a typed input. Subclasses declare the output class and
 * implement execute. The defaults here declare no minimum API, no requested timeout, no
 * variable-named input and a single output, and shouldExecute always returns true. Helper methods
 * align a comma-separated list to a main array using several fill strategies. getCheckedValue
 * turns a missing required value into TaskerDynamicExecutionException.
 */
package com.fenvolia.common.tasker.dynamic;

import com.fenvolia.common.Util;

import java.util.ArrayList;

public abstract class TaskerDynamicOutputProvider<TInput extends TaskerDynamicInput, TIntent extends IntentTaskerActionPluginDynamic> {
    /**
     * -1 means no timeout was requested; getRequestedTimeout reports it as null.
     */
    private int requestedTimeout = -1;

    public abstract Class<? extends Object> getOuputClass(final TInput input);

    public abstract ITaskerDynamicOutput<TInput> execute(final TInput input);


    public Object getInputWithVariableName(final TInput input) {
        return null;
    }

    public boolean getOutputClassMultiple(final TInput input) {
        return false;
    }

    protected ITaskerDynamicOutput<TInput> handleException(final Throwable throwable, final TInput input) {
        return null;
    }

    /**
     * Null means no minimum API. getMinimumApiName passes that null to Util.getApiName as is.
     */
    protected Integer getMinimumApi() {
        return null;
    }

    protected String getMinimumApiName() {
        return Util.getApiName(getMinimumApi());
    }

    public Integer getRequestedTimeout() {
        if (requestedTimeout == -1) return null;
        return requestedTimeout;
    }

    public void setRequestedTimeout(int requestedTimeout) {
        this.requestedTimeout = requestedTimeout;
    }

    public boolean shouldExecute(TIntent intent) {
        return true;
    }

    /**
     * Walks the main array by index. Position i takes the i-th item of the CSV depending list
     * while one exists, and depending items past main's length are ignored. Past the list's end,
     * fillWithMain copies main[i]; else a non-empty fillWithThis is used; else fillWithLast
     * repeats the previous result, or null at index 0. With no option set, missing positions are
     * skipped, giving a shorter array. For example, main [a,b,c] with depending "x" and
     * fillWithLast gives [x,x,x].
     */
    protected String[] getArrayDependingOnOther(final GetArrayDependingArgs args) {
        final ArrayList<String> argsDepending = Util.getArrayListFromCsv(args.getDepending());
        final int size = argsDepending.size();
        final ArrayList<String> valuesToReturn = new ArrayList<String>();
        final String[] valuesToMatch = args.getMain();
        final String valueToUseIfNotPresent = args.getFillWithThis();
        final int toMatchSize = valuesToMatch.length;
        for (int i = 0; i < toMatchSize; i++) {
            if (size <= i) {
                if (args.isFillWithMain()) {
                    valuesToReturn.add(valuesToMatch[i]);
                } else if (Util.isNotEmpty(valueToUseIfNotPresent))
                    valuesToReturn.add(valueToUseIfNotPresent);
                else if (args.isFillWithLast()) {
                    if (valuesToReturn.size() > 0)
                        valuesToReturn.add(valuesToReturn.get(valuesToReturn.size() - 1));
                    else
                        valuesToReturn.add(null);
                }
                continue;
            }
            valuesToReturn.add(argsDepending.get(i));
        }
        return valuesToReturn.toArray(new String[valuesToReturn.size()]);
    }

    protected String[] getArrayDependingOnOtherDontFill(final String[] main, final String depending) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending));
    }

    protected String[] getArrayDependingOnOtherFillWithLast(final String[] main, final String depending) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending).setFillWithLast(true));
    }

    protected String[] getArrayDependingOnOtherFillWithMain(final String[] main, final String depending) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending).setFillWithMain(true));
    }

    protected String[] getArrayDependingOnOtherFillWithThis(final String[] main, final String depending, String valueToUseIfNotPresent) {
        return getArrayDependingOnOther(new GetArrayDependingArgs(main, depending).setFillWithThis(valueToUseIfNotPresent));
    }

    /**
     * Options for getArrayDependingOnOther, with setters that return this for chaining. When
     * several options are set, only the first in the check order applies.
     */
    protected static class GetArrayDependingArgs {
        private String[] main;
        private String depending;
        private boolean fillWithMain;
        private String fillWithThis;
        private boolean fillWithLast;

        public GetArrayDependingArgs(final String[] main, final String depending) {
            this.main = main;
            this.depending = depending;
        }

        public String getDepending() {
            return depending;
        }

        public String getFillWithThis() {
            return fillWithThis;
        }

        public String[] getMain() {
            return main;
        }

        public boolean isFillWithLast() {
            return fillWithLast;
        }

        public boolean isFillWithMain() {
            return fillWithMain;
        }

        public GetArrayDependingArgs setFillWithLast(final boolean fillWithLast) {
            this.fillWithLast = fillWithLast;
            return this;
        }

        public GetArrayDependingArgs setFillWithMain(final boolean valuesToReturnAsInvalidMain) {
            this.fillWithMain = valuesToReturnAsInvalidMain;
            return this;
        }

        public GetArrayDependingArgs setFillWithThis(String fillWithThis) {
            this.fillWithThis = fillWithThis;
            return this;
        }
    }

    /**
     * Returns the value only when it is non-null and Util.isEmpty reports it as not empty.
     * Otherwise it throws with the name in the message, for example "timeout not provided".
     */
    protected <T> T getCheckedValue(final String nameOfValue, final T value) {
        final boolean valid = value != null && !Util.isEmpty(value);
        if (valid) return value;
        throw new TaskerDynamicExecutionException(nameOfValue + " not provided");
    }
}
