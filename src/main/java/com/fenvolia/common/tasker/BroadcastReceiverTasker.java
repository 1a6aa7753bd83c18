/*
 * Base receiver for plugin broadcasts. onReceive keeps the application context and, on API 11 and
 * later, a PendingResult from goAsync so subclasses can finish work off the main thread. The
 * result code and variable extras go to that PendingResult when present and to the receiver
 * otherwise, and finishAsync releases it. setVars sends global variables through Util and local
 * ones, keys prefixed with '%', as a result-extras bundle. The plugin factory is built lazily from
 * the stored context.
 */
package com.fenvolia.common.tasker;

import callbacks.ContextIntentFunction;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.fenvolia.common8.AndroidVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

abstract public class BroadcastReceiverTasker<TIntent extends IntentTaskerPlugin> extends BroadcastReceiver {
    protected Context context;
    protected PendingResult asyncResult;
    /**
     * Cached by getIntentFactoryNotNull on first use.
     */
    private IntentTaskerPluginFactory<TIntent> factory;

    protected abstract IntentTaskerPluginFactory<TIntent> getIntentFactory(Context context);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is read later, possibly from worker threads, so the application context is
        // kept rather than the one passed to this call.
        this.context = context.getApplicationContext();

        // Below API 11 asyncResult is not assigned here, and the setters fall back to the
        // receiver's own result methods.
        if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB))
            asyncResult = goAsync();
    }


    protected Bundle updateTaskerVars(Context context, IntentTaskerPlugin taskerIntent) {
        // The lambda ignores its arguments and uses the captured context and plugin; the plugin is
        // also passed as the Intent argument.
        Bundle b = updateTaskerVars(context, taskerIntent, (context1, intent) -> getLocalVarAndValues(context, taskerIntent), addNullVariables());
        return b;
    }

    private HashMap<String, String> getLocalVarAndValues(Context context, IntentTaskerPlugin taskerIntent) {
        HashMap<String, String> vars = new HashMap<>();
        taskerIntent.fillLocalVarsAndValues(vars);
        return vars;
    }

    private void updateGlobalVars(Context context, IntentTaskerPlugin taskerIntent) {
        HashMap<String, String> vars = getGlobalVarAndValues(context, taskerIntent);
        if (vars != null) {
            Util.updateGlobalVars(context, vars);
        }
    }

    /**
     * Null means no global variables; subclasses override this to supply some.
     */
    protected HashMap<String, String> getGlobalVarAndValues(Context context, IntentTaskerPlugin taskerIntent) {
        return null;
    }

    /**
     * A null or empty map returns null, which setVariableBundleAsync skips. Each key gets a '%'
     * prefix. Unless addNullVars is set, entries with a null or empty key or a null value are
     * dropped, so {msg=hi, x=null} gives only %msg=hi. If every entry is dropped, an empty bundle
     * is returned. Any exception, including a failed cast, is handled and yields null.
     */
    public static Bundle updateTaskerVars(Context context, Intent intent, ContextIntentFunction getMap, boolean addNullVars) {
        Bundle bundle;
        try {
            HashMap<String, String> vars = (HashMap<String, String>) getMap.apply(context, intent);
            if (vars != null && vars.size() > 0) {
                bundle = new Bundle();
                Set<Map.Entry<String, String>> entrySet = vars.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!addNullVars) {
                        if (key == null || key.equals("") || value == null)
                            continue;
                    }
                    bundle.putString('%' + key, value);
                }
            } else {
                bundle = null;
            }
            return bundle;
        } catch (Exception ex) {
            com.fenvolia.common.Util.handleException(context, ex);
            return null;
        }
    }

    protected boolean addNullVariables() {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void finishAsync() {
        // No-op when no PendingResult was taken.
        if (asyncResult != null) {
            asyncResult.finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setResultCodeAsync(int resultCode) {
        if (asyncResult != null) {
            asyncResult.setResultCode(resultCode);
        } else {
            setResultCode(resultCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setVariableBundleAsync(Bundle bundleVars) {
        if (bundleVars == null)
            return;
        if (asyncResult != null) {
            // Passing true to getResultExtras creates the extras bundle if none exists yet.
            asyncResult.getResultExtras(true).putBundle("net.dinglisch.android.tasker.extras.VARIABLES", bundleVars);
        } else {
            getResultExtras(true).putBundle("net.dinglisch.android.tasker.extras.VARIABLES", bundleVars);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setVars(Context context, IntentTaskerPlugin taskerIntent) {
        updateGlobalVars(context, taskerIntent);
        setVariableBundleAsync(updateTaskerVars(context, taskerIntent));
    }

    /**
     * Relies on context set by onReceive; called earlier, getIntentFactory receives null.
     */
    protected IntentTaskerPluginFactory<TIntent> getIntentFactoryNotNull() {
        if (factory == null)
            factory = getIntentFactory(context);
        return factory;
    }
}
