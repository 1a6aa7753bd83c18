/*
 * Base service for Tasker action plugins whose work may take a while. onStartCommand builds the
 * plugin from the intent through the subclass's factory, enters the foreground and runs
 * fireTaskerIntent on a new thread. The action then finishes either at once with a result or later
 * through a callback. Both routes, and a thrown exception, end in signalFinish, which returns the
 * result code and variables to Tasker and, by default, stops the service. Subclasses supply the
 * factory and the exception handling.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.ixvonex.R;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;

import java.util.HashMap;

public abstract class ServiceLongRunningTaskerAction extends Service {

    /**
     * Used as the foreground notification title in startForegroundIfNeeded.
     */
    public static final String TITLE_TASKER_ACTION = "Tasker Action";
    /**
     * Created lazily by getIntentFactoryNotNull from the context that onStartCommand sets.
     */
    private IntentTaskerPluginFactory<IntentTaskerActionPlugin> factory;
    /**
     * Set to this service in onStartCommand; the instance signalFinish and the factory lookup read
     * it, so both depend on onStartCommand having run first.
     */
    protected Context context;

    public static void signalFinish(Context context, IntentTaskerActionPlugin ap, ActionFireResult result) {
        signalFinish(context, ap, result, false);
    }

    protected abstract IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactory(Context context);

    protected void startForegroundIfNeeded() {
        startForegroundIfNeeded(null);
    }

    public static void signalFinish(Context context, IntentTaskerActionPlugin ap, ActionFireResult result, boolean fromFallback) {
        // Without a plugin there is no original Tasker intent to answer.
        if (ap == null) return;

        try {
            // The callback builds the variables returned to Tasker: on failure errmsg and err
            // (plus an error notification if the preference is on), on success whatever the plugin
            // fills in itself.
            TaskerPlugin.Setting.signalFinish(context, ap.originalIntent,result.getFinishResultCode(), BroadcastReceiverTasker.updateTaskerVars(context, ap, (c, intent) -> {
                HashMap<String, String> varsReturn = new HashMap<>();
                if (!result.success) {
                    if (SettingsPrefs.getBooleanByResId(context, R.string.pref_notify_action_errors)) {
                        notifyActionFireResult(context, result, ap);
                    }
                    String errorMessage = result.errorMessage;
                    if (errorMessage != null)
                        varsReturn.put("errmsg", errorMessage);
                    if (result.getErrorCodeInt() != null)
                        varsReturn.put("err", result.getErrorCodeInt().toString());
                } else {
                    if (ap != null) {
                        ap.fillLocalVarsAndValues(varsReturn);
                    }
                }
                return varsReturn;
            }, false));
        } catch (Exception e) {
            // The fallback call must not recurse again, so a second failure is dropped silently.
            if (fromFallback) {
                return;
            }
            // Retry once, reporting the failure itself as the result
            signalFinish(context, ap, new ActionFireResult(e), true);

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass's return value is passed back unchanged, so the restart mode is Service's
        // default.
        final int i = super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            return i;
        }

        context = this;

        IntentTaskerActionPlugin ap = getIntentFactoryNotNull().get(intent, true, false);


        // Foreground is entered before the worker thread starts, using the plugin's own foreground
        // service flags.
        startForegroundIfNeeded(ap.getForegroundServiceFlags());

        // Firing runs off the main thread; if it throws, the subclass is told and a failed result
        // is still signalled to Tasker.
        new Thread() {
            @Override
            public void run() {
                try {
                    fireTaskerIntent(ap);
                } catch (Exception e) {
                    notifyException(e);
                    signalFinish(ap, new ActionFireResult(e));
                }
            }
        }.start();
        return i;
    }



    public static void notifyActionFireResult(Context context, ActionFireResult result, IntentTaskerPlugin intent) {
        String title = context.getString(R.string.app_name) + " action error";
        NotificationInfo info = new NotificationInfo(context)
                .setId(result.errorCode)
                .setTitle(title)
                .setText(result.errorMessage);
        Intent resolveIntent = result.resolveIntent;
        // With both a resolve intent and an action type the notification opens that intent;
        // otherwise its id is replaced by the error message and a Copy Error button copies the
        // message to the clipboard.
        if (resolveIntent != null && result.actionType != null) {
            info
                    .setAction(resolveIntent)
                    .setActionIntentType(result.actionType);
        } else {
            info
                    .setId(result.errorMessage)
                    .setAction1(com.fenvolia.common.Util.createCopyToClipboardIntent(title, result.errorMessage, null, false))
                    .setAction1IntentType(NotificationInfo.NotificationInfoActionType.Activity)
                    .setAction1Label("Copy Error")
                    .setAction1Icon(R.drawable.copy);

        }
        // Every "Intent" in the class name is removed; for example a class IntentPlayMusic gives
        // channel id "PlayMusic", then split into words for the channel name and description.
        String channelName = intent.getClass().getSimpleName().replace("Intent","");
        String channelNameSpaces = PreferenceUtilKt.camelCaseToWords(channelName);
        info.setChannelId(channelName);
        info.setChannelName(channelNameSpaces + " Error");
        info.setChannelDescription("Error Notifications for " + channelNameSpaces);
        info.notifyAutomaticType();
    }

    public void fireTaskerIntent(IntentTaskerActionPlugin ap) {
        // A null result means the action did not finish synchronously; the callback overload then
        // calls signalFinish when the result arrives.
        ActionFireResult result = ap.fireBase();
        if (result == null) {
            ap.fireBase(getResultCallback(ap));
        } else {
            signalFinish(ap, result);
        }
    }

    protected boolean forceRunningInForeground() {
        // True from Android 8.0 (O) onwards.
        return AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.O);
    }

    protected IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactoryNotNull() {
        if (factory == null) {
            // context is null here if this runs before onStartCommand has set it.
            factory = getIntentFactory(context);
        }
        return factory;
    }

    protected void startForegroundIfNeeded(Integer flags) {
        NotificationInfo.startForegroundServiceIfNeeded(this, TITLE_TASKER_ACTION, forceRunningInForeground(), null, flags);
    }

    protected void signalFinish(final IntentTaskerActionPlugin ap, ActionFireResult result) {

        signalFinish(context, ap, result);

        // Subclasses override shouldStopOnSignalFinish to keep the service alive after reporting.
        if (shouldStopOnSignalFinish()) {
            stopSelf();
        }
    }

    protected boolean shouldStopOnSignalFinish() {
        return true;
    }

    public ValueCallback<ActionFireResult> getResultCallback(final IntentTaskerActionPlugin ap) {
        return new ValueCallback<ActionFireResult>() {
            @Override
            public void run(ActionFireResult result) {
                signalFinish(ap, result);
            }
        };
    }

    protected abstract void notifyException(Exception e);
}
