/*
 * Applies a list of variable replacers to a text, either one after another or with the fast ones
 * run in parallel. replace feeds each replacer the output of the one before it. replaceAsync asks
 * each fast replacer whose tag matches for its value on its own thread and substitutes each tag
 * with the value returned. Matching slow replacers then rewrite the result in list order.
 */
package com.fenvolia.ixvonex.vars;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import variables.VariableReplacer;

@Keep
public abstract class VariableReplacersBase extends ArrayList<VariableReplacer> {
    /**
     * Declared because ArrayList is Serializable.
     */
    private static final long serialVersionUID = 4886648004307431891L;

    public String replace(Context c, String string) {
        String replacedVariablesInText = string;
        // A null context or null text is returned unchanged, and no replacer runs.
        if (c == null || replacedVariablesInText == null)
            return replacedVariablesInText;
        for (VariableReplacer variableReplacer : this) {
            replacedVariablesInText = variableReplacer.replaceIn(c, replacedVariablesInText);
        }
        return replacedVariablesInText;
    }

    public String replaceAsync(final Context context, String string) {
        final ArrayList<FutureTask<String>> tasks = new ArrayList<>();
        ArrayList<VariableReplacer> replacers = new ArrayList<>();
        if (context == null || string == null) return string;
        String returnValue = string;
        // Fast replacers run in parallel; slow ones are applied afterwards one by one
        for (final VariableReplacer replacer : VariableReplacersBase.this) {
            // Matching is tested against the original text, so a tag that appears only inside a
            // fast replacer's value is not picked up by another fast replacer.
            if (replacer.matchesTag(string) && !replacer.isSlow()) {
                FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
                    public String call() {
                        return replacer.getValue(context);
                    }
                });
                // replacers and tasks are filled together, so index i in one list matches index i
                // in the other.
                replacers.add(replacer);
                tasks.add(task);
            }
        }

        int numTasks = tasks.size();
        // The pool has at least one thread, since a fixed pool of size 0 is rejected; with no
        // tasks the pool simply shuts down.
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, numTasks));
        for (Runnable task : tasks) {
            executor.execute(task);
        }

        executor.shutdown();
        try {
            // The wait ends after 30 seconds whether or not the tasks are done, and its result is
            // not checked; get() has no timeout, so it still blocks until each remaining task
            // finishes.
            executor.awaitTermination(30000, TimeUnit.MILLISECONDS);
            for (int i = 0; i < numTasks; i++) {
                VariableReplacer replacer = replacers.get(i);
                FutureTask<String> task = tasks.get(i);
                try {
                    String tag = replacer.getTag();
                    // A null value or a failed task leaves its tag in the text; otherwise every
                    // occurrence of the tag is replaced.
                    String result = task.get();
                    if (result != null)
                        returnValue = returnValue.replace(tag, result);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag. Fast values not yet substituted are skipped, but the
            // slow replacers still run.
            Thread.currentThread().interrupt();
        }

        for (VariableReplacer replacer : VariableReplacersBase.this) {
            // Slow replacers test the text after the fast substitutions, so they see the fast
            // values.
            if (replacer.isSlow() && replacer.matchesTag(returnValue))
                returnValue = replacer.replaceIn(context, returnValue);
        }

        return returnValue;
    }
}
