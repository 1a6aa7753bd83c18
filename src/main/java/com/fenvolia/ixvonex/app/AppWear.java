/*
 * Runs an app action on the watch when executeRx is called. handleExecute first broadcasts the
 * action as JSON, then plays the sound file and waits for playback to end, returning early with
 * that response if playback failed. Otherwise it applies the sensor settings and runs each step in
 * a fixed order: window command, system app, app by label, app by package, vibration, screen on,
 * root shell command, and finally the command string, whose response becomes the result. The
 * launch, window, shell and command steps return early when their field is null. Window commands
 * read and change records in MessageObjectDatabase.
 */
package com.fenvolia.ixvonex.app;

import ixvonex.app.IxvoNexHelper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.Log;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import callbacks.ValueCallback;

import com.fenvolia.ixvonex.db.screen.MessageObjects;
import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.CommandWithId;
import com.fenvolia.ixvonex.message.RxResponse;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.stericson.rootshell.RootShell;
import com.stericson.rootshell.execution.Command;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import com.google.android.gms.wearable.DataMap;

import com.stericson.rootshell.exceptions.RootDeniedException;

import storage.sqlite.BaseSqliteHelper;

public class AppWear extends App {
    /**
     * Runs the inherited executeRx first, then returns the Single built by handleExecute.
     */
    @Override
    public Single<RxResponse> executeRx(Context context, DataMap extras, boolean silent) {
        super.executeRx(context, extras, silent);
        log("Executing RX");
        return handleExecute(context, extras);
    }
    private Single<RxResponse> handleExecute(Context context, DataMap extras) {
        // When isOpenNow is false, nothing is broadcast and no step runs; the caller gets an empty
        // RxResponse.
        if (!isOpenNow()) {
            log("Not executing RX because is not open now");
            return Single.just(new RxResponse());
        }
        // The broadcast goes out before the sound and every other step, so listeners receive the
        // action JSON even if the sound later fails.
        Bundle extraBundle = new Bundle();
        extraBundle.putString("com.fenvolia.ixvonex.EXTRA_APP_COMMAND", toJson());
        Util.sendBroadcast(context, "com.fenvolia.ixvonex.ACTION_APP", extraBundle);
        Single<RxResponse> single = AppWearActionsKt.handleSoundFile(this, context);
        // blockingGet holds the calling thread until playback completes or fails, because
        // handleSoundFile's Single succeeds only from finishSoundFile; with no sound file it is
        // already complete.
        RxResponse response = single.blockingGet();
        // A failed sound (missing attachment, player error or setup exception) returns that
        // response and skips every later step, including the command.
        if (!response.result.success) {
            return Single.just(response);
        }
        AppWearActionsKt.applySensorSettings(this, context);
        handleWindowCommand(context);
        launchSystemApp(context);
        launchApp(context);
        launchAppPackage(context);
        handleVibration(context);
        handleTurnOnScreen(context);
        handleShellCommand(context);
        return handleCommand(context);
    }

    private void handleShellCommand(Context context) {
        String shellCommand = getShellCommand();
        // Without a shell command, or when root access is not granted, this returns silently
        // without reporting anything.
        if (shellCommand == null || !RootShell.isAccessGiven()) {
            return;
        }
        try {
            // Queues the command with id 0 on a root shell and does not wait for its output;
            // failures to obtain the shell go to IxvoNexHelper.notifyError.
            RootShell.getShell(true).add(new Command(0, shellCommand));
        } catch (IOException | TimeoutException | RootDeniedException e) {
            IxvoNexHelper.notifyError(e);
        }
    }

    private void handleTurnOnScreen(Context context) {
        if (getTurnScreenOn()) {
            IxvoNexHelper.turnScreenOn();
        }
    }

    /**
     * Reports the result using the success flag from ActionFireResult and the inherited haptic
     * setting.
     */
    private void showCommandResult(Context context, String command, ActionFireResult result) {
        IxvoNexHelper.showResult(context, command, result.success, false, isHapticFeedback());
    }

    private Single<RxResponse> handleCommand(Context context) {
        String command = getCommand();
        // A null command gives an empty RxResponse, which becomes the final result of
        // handleExecute.
        if (command == null) {
            return Single.just(new RxResponse());
        }
        // sendAsync delivers its result later to showCommandResult; the response built below does
        // not wait for it and only carries the command text under ARG_COMMAND_RESPONSE.
        new CommandWithId(command, this).sendAsync(context, result -> showCommandResult(context, command, result));
        IxvoNexHelper.startCommand(context, command);
        RxResponse response = new RxResponse();
        response.addResultToPayload(ARG_COMMAND_RESPONSE, command);
        return Single.just(response);
    }

    /**
     * Builds one intent from the selected SystemApp, made up of an action, an optional MIME type,
     * an optional explicit component and extras, and then starts it.
     */
    private void launchSystemApp(Context context) {
        Intent intent = new Intent();
        String action = null;
        String mimeType = null;
        String packageName = null;
        String className = null;
        SystemApp app = getSystemAppToLaunch();
        if (app == null) {
            return;
        }
        switch (app) {
            case None:
            default:
                break;
            case Stopwatch:
                action = "com.google.android.wearable.action.STOPWATCH";
                break;

            case Alarms:
                action = "android.intent.action.SHOW_ALARMS";
                break;
            // For example, with timerSeconds 90 the intent asks for a 90-second timer, and
            // EXTRA_SKIP_UI asks the clock app not to show its interface.
            case SetTimer:
                Integer seconds = getTimerSeconds();
                if (seconds != null) {
                    intent.putExtra(AlarmClock.EXTRA_LENGTH, seconds);
                }
                intent.putExtra(AlarmClock.EXTRA_MESSAGE, getTimerMessage());
                intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
                action = AlarmClock.ACTION_SET_TIMER;
                break;
            case SetAlarm:
                action = AlarmClock.ACTION_SET_ALARM;
                break;
            // The only case with no action and an explicit component; both names are set, so the
            // component branch below applies.
            case Agenda:
                action = null;
                packageName = "com.google.android.wearable.app";
                className = "com.google.android.clockwork.home.calendar.AgendaActivity";
                break;
            // Steps and HeartRate share one action and differ only in the MIME type passed to
            // setType.
            case Steps:
                action = "vnd.google.fitness.VIEW";
                mimeType = "vnd.google.fitness.data_type/com.google.step_count.cumulative";
                break;
            case HeartRate:
                action = "vnd.google.fitness.VIEW";
                mimeType = "vnd.google.fitness.data_type/com.google.heart_rate.bpm";
                break;
            case Settings:
                action = Settings.ACTION_SETTINGS;
                break;
            // ACTION_MAIN with CATEGORY_HOME brings up the home screen, which is the watch face.
            case WatchFace:
                intent.addCategory(Intent.CATEGORY_HOME);
                action = Intent.ACTION_MAIN;
                break;
            case VoiceRecognition:
                action = Intent.ACTION_VOICE_ASSIST;
                break;
            // Sends a broadcast instead of starting an activity and returns early, so the shared
            // intent below is never started.
            case TicWatchEssentialMode:
                try {
                    Intent bandModeIntent = new Intent("com.mobvoi.wear.action.BAND_MODE");
                    context.sendBroadcast(bandModeIntent);
                } catch (Throwable e) {
                    // Not a TicWatch or the broadcast failed; nothing else to launch
                }
                return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
            // context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(action);
            // Both names are only set in the Agenda case, so only that case gets an explicit
            // component.
            if (className != null && packageName != null) {
                intent.setComponent(new ComponentName(packageName, className));
            }
            if (mimeType != null) {
                intent.setType(mimeType);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The watch has no app for this system action
        }
    }

    /**
     * Snapshot of one launchable package; the fields keep their empty or zero defaults until
     * getInstalledApps fills them.
     */
    private class InstalledApp {
        private String label = "";
        private String packageName = "";
        private String versionName = "";
        private int versionCode = 0;
        private Intent launchIntent;
    }

    /**
     * Lists installed packages with flags 0 and keeps only those that have a launch intent, so
     * packages without a launcher entry cannot be matched.
     */
    private ArrayList<InstalledApp> getInstalledApps(Context context) {
        final ArrayList<InstalledApp> installedApps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            Intent launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
            if (launchIntent != null) {
                InstalledApp installedApp = new InstalledApp();
                // The loaded label is the key that launchApp matches against.
                installedApp.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                installedApp.packageName = packageInfo.packageName;
                installedApp.versionName = packageInfo.versionName;
                installedApp.versionCode = packageInfo.versionCode;
                installedApp.launchIntent = launchIntent;
                installedApps.add(installedApp);
            }
        }
        return installedApps;
    }

    /**
     * Builds the list of launchable apps again on each call and passes it to
     * IxvoNexHelper.findMatching with each app's label as the key; if nothing matches, nothing is
     * launched.
     */
    public void launchApp(Context context) {
        String appToLaunch = getAppToLaunch();
        if (appToLaunch == null) {
            return;
        }
        ArrayList<InstalledApp> installedAppsFinal = getInstalledApps(context);
        InstalledApp activityBestMatch = (InstalledApp) IxvoNexHelper.findMatching(context, installedAppsFinal, appToLaunch, installedApp -> ((InstalledApp) installedApp).label);
        if (activityBestMatch == null) {
            return;
        }
        Intent launchIntent = activityBestMatch.launchIntent;
        if (launchIntent == null) {
            return;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * Accepts two forms: "pkg" is opened through Util.openApp, and "pkg/cls" starts that explicit
     * component; for example "com.example.app/com.example.app.Main" gives package
     * "com.example.app" and class "com.example.app.Main". Any parts after the second are ignored.
     */
    public void launchAppPackage(Context context) {
        String appToLaunchPackage = getAppToLaunchPackage();
        if (appToLaunchPackage == null) {
            return;
        }
        if (!appToLaunchPackage.contains("/")) {
            Util.openApp(context, appToLaunchPackage);
            return;
        }
        String[] split = appToLaunchPackage.split("/");
        String packageToOpen = split[0];
        String activityToOpene = split[1];
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageToOpen, activityToOpene));
        try {
            Util.startActivity(context, intent);
        } catch (Throwable e) {
            // Only failures of the explicit-component form are logged here.
            IxvoNexHelper.logAppAction("Error opening app " + appToLaunchPackage + ": " + e.getMessage());
        }
    }

    /**
     * Uses the same "AppWear" tag as AppWearActionsKt.log, so both appear together in logcat.
     */
    private void log(String s) {
        Log.d("AppWear", s);
    }

    /**
     * Returns true only when the id is non-null and a record with that id exists and the callback
     * has run; otherwise it returns false and nothing happens.
     */
    private boolean doActionOnMessageObject(Context context, String id, ValueCallback<MessageObjectRecord> callback) {
        BaseSqliteHelper messageObjectDatabase = MessageObjectDatabase.getInstance(context);
        if (id != null) {
            return doActionOnMessageObject(callback, (MessageObjectRecord) messageObjectDatabase.findById(id));
        }
        return false;
    }

    private boolean doActionOnMessageObject(ValueCallback<MessageObjectRecord> callback, MessageObjectRecord messageObjectRecord) {
        if (messageObjectRecord != null) {
            callback.run(messageObjectRecord);
            return true;
        }
        return false;
    }

    /**
     * Parses the window command, then dispatches on it; OpenCurrent sends "&APPOPENED&" through
     * IxvoNexHelper.sendCommandDefault instead of touching the database.
     */
    public void handleWindowCommand(Context context) {
        WindowCommand windowCommand = getWindowCommand();
        if (windowCommand == null) {
            return;
        }
        String elementId = getElementId();
        MessageObjectDatabase messageObjectDatabase = MessageObjectDatabase.getInstance(context);
        switch (windowCommand) {
            case Disable:
                updateDisabled(elementId, messageObjectDatabase, true);
                break;
            case Enable:
                updateDisabled(elementId, messageObjectDatabase, false);
                break;
            case OpenCurrent:
                IxvoNexHelper.sendCommandDefault(context, "&APPOPENED&");
                break;
            // Each object's delete runs while its record still exists, and afterwards deleteAll
            // removes all the records in one step.
            case DeleteAll:
                MessageObjects allMessageObjects = (MessageObjects) messageObjectDatabase.queryAllEntities();
                for (MessageObjectRecord messageObjectRecord : allMessageObjects) {
                    messageObjectRecord.getObject().delete();
                }
                messageObjectDatabase.deleteAll();
                break;
            // Hides every object but leaves its record in the database.
            case HideAll:
                allMessageObjects = (MessageObjects) messageObjectDatabase.queryAllEntities();
                for (MessageObjectRecord messageObjectRecord : allMessageObjects) {
                    messageObjectRecord.getObject().hide();
                }
                break;
            case Delete:
                doActionOnMessageObject(context, elementId, objectRecord -> objectRecord.getObject().delete());
                break;
            case Hide:
                doActionOnMessageObject(context, elementId, objectRecord -> objectRecord.getObject().hide());
                break;
            case Show:
                doActionOnMessageObject(context, elementId, objectRecord -> objectRecord.getObject().show());
                break;
        }
    }

    /**
     * Persists only when the database and id are non-null and a record is found; otherwise nothing
     * happens.
     */
    private void updateDisabled(String elementId, MessageObjectDatabase messageObjectDatabase, boolean disabled) {
        if (messageObjectDatabase != null && elementId != null) {
            MessageObjectRecord record = (MessageObjectRecord) messageObjectDatabase.findById(elementId);
            if (record != null) {
                record.setDisabled(disabled);
                messageObjectDatabase.updateEntity(record);
            }
        }
    }

    @Override
    public ScreenHandler getNewHandler() {
        // The anonymous handler overrides doExecuteOnShow to return true.
        return new BaseScreenHandler(this) {
            @Override
            protected boolean doExecuteOnShow() {
                return true;
            }
        };
    }

    @Override
    protected boolean shouldExecuteRx() {
        return true;
    }
}
