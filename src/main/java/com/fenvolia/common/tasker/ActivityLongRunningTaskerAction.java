/*
 * Hosts a long-running plugin action in an activity. onCreate builds the plugin intent from the
 * launching Intent through a factory created on first use, registers a callback and fires the
 * action. Both the callback and a thrown exception end in signalFinish, which closes the activity
 * and hands the result to ServiceLongRunningTaskerAction. Activity results and resumes are
 * forwarded to the plugin intent, which onCreate must have set first.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common8.AndroidVersion;

public abstract class ActivityLongRunningTaskerAction extends Activity {
    protected Context context;
    private IntentTaskerPluginFactory<IntentTaskerActionPlugin> factory;
    private static final String hasDoneAction = "HAS_DONE_ACTION";
    protected IntentTaskerActionPlugin taskerIntent;
    private Intent originalIntent;

    protected abstract IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactory(Context c);

    /**
     * The factory is created on the first call and reused afterwards.
     */
    private IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactoryNotNull() {
        if (factory == null) factory = getIntentFactory(this);
        return factory;
    }

    protected IntentTaskerActionPlugin instantiateTaskerIntent(Intent intent) {
        return (IntentTaskerActionPlugin) getIntentFactoryNotNull().get(intent);
    }

    protected void notifyException(Exception ex) {
        com.fenvolia.common.Util.handleException(this.context, ex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        taskerIntent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        if (AndroidVersion.isSdkAtLeast(16)) {
            // From API 16 on, the window behind this activity is not dimmed.
            this.getWindow().setDimAmount(0f);
        }
        originalIntent = getIntent();
        taskerIntent = instantiateTaskerIntent(originalIntent);
        ValueCallback<ActionFireResult> initialResultCallback = result -> this.signalFinish(taskerIntent, result);
        // Recreated after the action already fired: only reattach the callback.
        if (savedInstanceState != null && savedInstanceState.getBoolean(hasDoneAction)) {
            taskerIntent.setCallback(initialResultCallback);
            return;
        }
        try {
            taskerIntent.setCallback(initialResultCallback);
            taskerIntent.fireBase(initialResultCallback);
        } catch (Exception ex) {
            notifyException(ex);
            // A failed fire reports a plain failure with no error code, which getFinishResultCode
            // turns into 2.
            signalFinish(taskerIntent, new ActionFireResult(Boolean.FALSE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        taskerIntent.onActivityResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(hasDoneAction, true);
    }

    protected void signalFinish(IntentTaskerActionPlugin taskerIntent, ActionFireResult actionFireResult) {
        finish();
        ServiceLongRunningTaskerAction.signalFinish(context, taskerIntent, actionFireResult);
    }
}
