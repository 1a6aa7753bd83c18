/*
 * Static helpers for the watch side of the app. sendCommandInternal starts the service and then
 * handles the command: URL commands are fetched over HTTP, and other commands may be started
 * locally and are forwarded as raw messages, whose results feed showResult for a confirmation
 * screen and vibration. Other helpers log to LogStore by category, read preference switches, turn
 * wearable Assets into bitmaps or stored attachments, list launcher activities and post error
 * notifications. The ServiceStarter and the overlay view for turnScreenOn are created lazily and
 * shared under the class lock, and ScreenOffTimer clears the view.
 */
package ixvonex.app;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.wear.activity.ConfirmationActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.db.screen.MessageObjects;
import com.fenvolia.ixvonex.message.AchievementMessage;
import com.fenvolia.ixvonex.message.IxvoNexException;
import com.fenvolia.ixvonex.message.CommandWithId;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.MessageListenerService;
import com.fenvolia.ixvonex.message.VisualElement;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.ixvonex.service.ServiceCommands;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common.entities.ItemEntity;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.systemicons.SystemIcon;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import attachments.Attachment;
import attachments.AttachmentStore;
import callbacks.ServiceCallback;
import callbacks.ValueCallback;
import callbacks.ValueResultCallback;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.CompletableSubject;
import logs.LogStore;

public abstract class IxvoNexHelper {
    /**
     * Built from the first context passed to getServiceHelper; contexts passed in later calls are
     * ignored.
     */
    private static ServiceStarter starter;
    /**
     * Overlay view that turnScreenOn adds to the window manager; ScreenOffTimer removes it and
     * sets this field back to null.
     */
    private static ImageView screenView;

    /**
     * Plain concatenation, e.g. ("item", 3) gives "item3".
     */
    public static String appendIndex(String str, int i) {
        return str + i;
    }

    public static String appendObjectIndex(String str, MessageContainerObject messageContainerObject) {
        return appendIndex(str, messageContainerObject.getObjectIndex());
    }

    /**
     * Changes nothing when no colour is set; with a colour it also adds a shadow of radius 1,
     * offset 1,1, in opaque black.
     */
    public static void applyTextColor(VisualElement visualElement, TextView textView) {
        Integer textColorInt = visualElement.getTextColorInt();
        if (textColorInt != null) {
            textView.setTextColor(textColorInt.intValue());
            textView.setShadowLayer(1.0f, 1.0f, 1.0f, ViewCompat.MEASURED_STATE_MASK);
        }
    }

    /**
     * A null size leaves the view as it is; the value is parsed by Util.parseFloat with 10 as the
     * fallback.
     */
    public static void applyTextSize(VisualElement visualElement, TextView textView) {
        String textSize = visualElement.getTextSize();
        if (textSize != null) {
            textView.setTextSize(Util.parseFloat(textSize, Float.valueOf(10.0f)).floatValue());
        }
    }

    /**
     * Binds through the application context with flag 1. The binder is cast to
     * ServiceIxvoNex.LocalBinder, so this works only for the in-process service. The callback runs
     * on a new thread and gets a Runnable that unbinds, and it must run that Runnable to release
     * the binding; disconnects are ignored.
     */
    public static void bindAndRun(Context context, ServiceCallback serviceCallback) {
        context.getApplicationContext().bindService(new Intent(context, ServiceIxvoNex.class), new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                final ServiceConnection serviceConnection = this;
                new Thread() {
                    @Override
                    public void run() {
                        final ServiceIxvoNex service = ((ServiceIxvoNex.LocalBinder) iBinder).getService();
                        serviceCallback.call(service, (Runnable) () -> service.getApplicationContext().unbindService(serviceConnection));
                    }
                }.start();
            }
        }, 1);
    }

    /**
     * Logs the URL with its response and reports success through showResult.
     */
    public static void onUrlCalled(String url, Context context, boolean showConfirmation, boolean vibrate, String result) {
        logUrl("Called URL " + url + ". Result: " + result);
        showResult(context, "Called URL", true, showConfirmation, vibrate);
    }

    /**
     * Logs the error text and reports a failure through showResult.
     */
    public static void onUrlError(String url, Context context, boolean showConfirmation, boolean vibrate, Throwable th) {
        logUrlError("Error calling URL " + url + ": " + th.toString());
        showResult(context, "Error: " + th.getMessage(), false, showConfirmation, vibrate);
    }

    /**
     * Returns false on a device with no Bluetooth adapter.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            return defaultAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Screen events are off unless the user enabled the preference.
     */
    public static boolean isScreenEventsEnabled(Context context) {
        return SettingsPrefs.getBooleanOrDefault(context, "preference_screen_events", false);
    }

    public static boolean isScreenOn(Context context) {
        return ConnectionState.isScreenOn();
    }

    /**
     * Unlike the screen and watch-raised switches, shake events default to on.
     */
    public static boolean isShakeEventsEnabled(Context context) {
        return SettingsPrefs.getBooleanOrDefault(context, "preference_shake_events", true);
    }

    public static boolean isWatchRaisedEnabled(Context context) {
        return SettingsPrefs.getBooleanOrDefault(context, "preference_watch_raised_events", false);
    }

    /**
     * Runs on a new thread. The connection state is only started locally through startCommand and
     * is not forwarded. The screen, power and battery tokens are each sent without confirmation,
     * vibration, screen-event filtering or a local start, so a screen event goes out even when
     * screen events are disabled. For example, screen on, charger attached and battery not low
     * send &SCREENON&, &POWERCONNECTED& and &BATTERYOK&.
     */
    public static void sendStateUpdates() {
        new Thread() {
            @Override
            public void run() {
                IxvoNexAppBase appBase = IxvoNexAppBase.getInstance2();
                ArrayList arrayList = new ArrayList();
                if (MessageListenerService.isConnected(appBase)) {
                    startCommand(appBase, "&CONNECTED&");
                } else {
                    startCommand(appBase, "&DISCONNECTED&");
                }
                if (ConnectionState.isScreenOn()) {
                    arrayList.add("&SCREENON&");
                } else {
                    arrayList.add("&SCREENOFF&");
                }
                if (ConnectionState.isPowerConnected()) {
                    arrayList.add("&POWERCONNECTED&");
                } else {
                    arrayList.add("&POWERDISCONNECTED&");
                }
                if (ConnectionState.isBatteryLow()) {
                    arrayList.add("&BATTERYLOW&");
                } else {
                    arrayList.add("&BATTERYOK&");
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    sendCommandInternal(appBase, (String) it.next(), false, false, false, false);
                }
            }
        }.start();
    }

    /**
     * Does nothing when there is no adapter; otherwise it asks the adapter to enable or disable
     * Bluetooth.
     */
    public static void setBluetoothEnabled(boolean z) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            if (z) {
                defaultAdapter.enable();
            } else {
                defaultAdapter.disable();
            }
        }
    }

    public static void startCommand(Context context, String str) {
        MessageObjects.startWithCommand(context, str);
    }

    /**
     * Creates the view with the application as its context on first use and returns the same
     * instance until ScreenOffTimer clears it through setScreenView.
     */
    private static synchronized ImageView getOrCreateScreenView() {
        ImageView imageView;
        synchronized (IxvoNexHelper.class) {
            if (screenView == null) {
                screenView = new ImageView(IxvoNexAppBase.getInstance2());
            }
            imageView = screenView;
        }
        return imageView;
    }

    /**
     * Each log helper writes through logLine with its own category; the boolean marks the line as
     * a warning.
     */
    public static void logAppAction(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, false, "App Action");
    }

    public static void logComplications(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, false, "Complications");
    }

    /**
     * Every line from these helpers is filed under the same fixed numeric log-name id.
     */
    private static void logLine(Context context, String text, boolean warning, String category) {
        LogStore.addLog(context, text, warning, 2131951788, category);
    }

    public static void logSecureSettings(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, false, "Secure Settings");
    }

    public static void logService(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, false, "Service");
    }

    public static void logServiceWarning(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, true, "Service");
    }

    public static void logSettings(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, false, "Settings");
    }

    public static void logShake(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, true, "Shake");
    }

    public static void logUrl(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, true, "URLs");
    }

    public static void logUrlError(String str) {
        logLine(IxvoNexAppBase.getInstance2(), str, false, "URLs");
    }

    /**
     * Returns null when the field has no asset or the asset can't be read or decoded.
     */
    public static BitmapDrawable loadBitmapDrawable(DataMap executionExtras, String field) {
        Bitmap bitmap = loadBitmap(executionExtras, field);
        if (bitmap != null) {
            return new BitmapDrawable(IxvoNexAppBase.getInstance2().getResources(), bitmap);
        }
        return null;
    }

    /**
     * Emits every launcher activity of this package whose name has the launcher prefix, skips
     * ActivityLaunchIxvoNex, then completes.
     */
    public static Observable launcherActivitiesObservable() {
        return new Observable() {
            @Override
            protected void subscribeActual(Observer observer) {
                Context applicationContext = BaseApplication.getInstance();
                PackageManager packageManager = applicationContext.getPackageManager();
                Intent intent = new Intent();
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setAction("android.intent.action.MAIN");
                intent.setPackage(applicationContext.getPackageName());
                // The loop runs on the subscribing thread, once for each subscription, and emits
                // in the order PackageManager returns.
                for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 576)) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    String str = activityInfo.name;
                    if (str.startsWith("com.fenvolia.ixvonex.activity.launcher") && !str.endsWith("ActivityLaunchIxvoNex")) {
                        observer.onNext(activityInfo);
                    }
                }
                observer.onComplete();
            }
        };
    }

    /**
     * Returns the first element whose string, taken by the callback, matches the pattern according
     * to Util.matches. If the callback throws, the stack trace is printed and that element is
     * skipped; the result is null when nothing matches.
     */
    public static Object findMatching(Context context, ArrayList arrayList, String str, ValueResultCallback valueResultCallback) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            try {
                if (Util.matches(context, (String) valueResultCallback.call(next), str)) {
                    return next;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null screen id sends nothing; otherwise the hide-windows broadcast carries that id.
     */
    public static void hideWindows(Context context, String str) {
        Bundle bundle = new Bundle();
        if (str != null) {
            bundle.putString("com.fenvolia.ixvonex.EXTRA_SCREEN_ID_TO_HIDE", str);
            Util.sendBroadcast(context, "com.fenvolia.ixvonex.ACTION_HIDE_ALL_WINDOWS", bundle);
        }
    }

    /**
     * Wraps the throwable's title, text and email data in an IxvoNexException and posts a
     * notification. Its action is a command intent that carries the exception as message JSON, so
     * touching it passes the report on as a command.
     */
    public static void notifyError(Throwable th) {
        IxvoNexException ixvoNexException = new IxvoNexException();
        ixvoNexException.setNotificationTitle(Util.getErrorTitle(th));
        ixvoNexException.setNotificationText(Util.getErrorText(th));
        ixvoNexException.setEmailSubject(Util.getErrorEmailSubject(th, "IxvoNex Watch"));
        IxvoNexAppBase ixvoNexAppBase = IxvoNexAppBase.getInstance2();
        ixvoNexException.setEmailText(Util.getErrorEmailText(ixvoNexAppBase, th).toString());
        NotificationInfo info = new NotificationInfo(ixvoNexAppBase).setTitle("<font color='red'>Error</font>")
                .setText("Touch to report on phone");
        SystemIcon icon = new SystemIcon(R.drawable.ic_bug_report_white_teal_24dp, "Bug Report");
        info.setAction1Icon(icon).setWearableContentIcon(icon)
                .setAction1(ServiceCommands.createCommandIntent(ixvoNexException.toMessageJson(), false, true));
        info.notifyAutomaticType();
    }

    /**
     * Blocks for up to 3000 ms while connecting and then waits for the asset's file descriptor, so
     * it must run off the main thread. It returns null for a null asset, a failed connection or a
     * missing stream.
     */
    public static Bitmap decodeAsset(GoogleApiClient client, Asset asset) {
        if (asset == null) {
            return null;
        }
        if (!client.blockingConnect(3000L, TimeUnit.MILLISECONDS).isSuccess()) {
            return null;
        }
        InputStream inputStream = ((DataApi.GetFdForAssetResult) Wearable.DataApi.getFdForAsset(client, asset).await()).getInputStream();
        if (inputStream == null) {
            return null;
        }
        return BitmapFactory.decodeStream(inputStream);
    }

    public static Bitmap loadBitmap(DataMap executionExtras, String field) {
        return decodeAsset(MessageListenerService.getGoogleApiClient(IxvoNexAppBase.getInstance2()), executionExtras.getAsset(field));
    }

    /**
     * Uses the same name filter as launcherActivitiesObservable, but reads the package's declared
     * activities and calls back synchronously. A missing package only prints a stack trace.
     */
    public static void launchActivities(Context context, ValueCallback valueCallback) {
        try {
            for (ActivityInfo activityInfo : context.getPackageManager().getPackageInfo(context.getPackageName(), 1).activities) {
                String str = activityInfo.name;
                if (str.startsWith("com.fenvolia.ixvonex.activity.launcher") && !str.endsWith("ActivityLaunchIxvoNex")) {
                    valueCallback.run(activityInfo);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single shared ServiceStarter under the class lock.
     */
    public static synchronized ServiceStarter getServiceHelper(Context context) {
        ServiceStarter serviceStarter;
        synchronized (IxvoNexHelper.class) {
            if (starter == null) {
                starter = new ServiceStarter(context);
            }
            serviceStarter = starter;
        }
        return serviceStarter;
    }

    /**
     * Public commands always start locally before they are forwarded.
     */
    public static void sendCommand(Context context, String command, boolean showConfirmation, boolean vibrate, boolean filterScreenEvents) {
        sendCommandInternal(context, command, showConfirmation, vibrate, filterScreenEvents, true);
    }

    /**
     * ScreenOffTimer calls this with null so that the next turnScreenOn builds a new view.
     */
    static void setScreenView(ImageView imageView) {
        screenView = imageView;
    }

    public static void saveAssets(Context context, MessageContainerObject messageContainerObject, DataMap executionExtras) throws IOException {
        saveAssets(context, messageContainerObject, executionExtras, null);
    }

    /**
     * Sends without confirmation or vibration, and filters screen events by the user's preference.
     */
    public static void sendCommandDefault(Context context, String str) {
        sendCommand(context, str, false, false, true);
    }

    /**
     * The command is prefixed only when the element has a prefix and the command doesn't already
     * contain "=:="; for example, prefix "lamp" and command "on" give "lamp=:=on", and an
     * achievement message is also sent. Without a command id it goes out as a normal command with
     * no screen filtering. With an id it is started locally and sent as a CommandWithId with the
     * audio recording, and its result drives the confirmation.
     */
    public static void sendVisualCommand(final Context context, String str, String str2, final VisualElement visualElement) {
        String commandPrefix = visualElement.getCommandPrefix();
        if (str != null && commandPrefix != null && !str.contains("=:=")) {
            str = commandPrefix + "=:=" + str;
            new AchievementMessage(R.string.achivement_variable_replacements).sendAsync(context);
        }
        final boolean zIsShowSentConfirmation = visualElement.isShowSentConfirmation();
        final boolean zIsHapticFeedback = visualElement.isHapticFeedback();
        if (visualElement.getCommandId() == null) {
            sendCommand(context, str, zIsShowSentConfirmation, zIsHapticFeedback, false);
            return;
        }
        startCommand(context, str);
        CommandWithId commandWithId = new CommandWithId(str, visualElement);
        commandWithId.setAudioRecording(str2);
        // Captured after the prefixing, so the confirmation shows the prefixed text.
        final String command = str;
        commandWithId.sendAsync(context, new ValueCallback() {
            public void onResult(ActionFireResult actionFireResult) {
                IxvoNexHelper.showResult(context, command, actionFireResult.success, zIsShowSentConfirmation, zIsHapticFeedback);
            }

            @Override
            public void run(Object obj) {
                onResult((ActionFireResult) obj);
            }
        });
    }

    /**
     * Always takes the non-raw path, so the text is decorated or replaced according to success.
     */
    public static void showResult(Context context, String text, boolean success, boolean showConfirmation, boolean vibrate) {
        showResultInternal(context, text, success, showConfirmation, vibrate, false);
    }

    /**
     * A null filter accepts every asset id; otherwise the filter must return a Boolean for each
     * id. Assets whose bytes can't be loaded are skipped.
     */
    public static void saveAssets(Context context, MessageContainerObject message, DataMap executionExtras, ValueResultCallback iFilter) throws IOException {
        GoogleApiClient googleApiClient = MessageListenerService.getGoogleApiClient(context);
        AttachmentStore attachmentStore = AttachmentStore.getInstance(context);
        String id = message.getId();
        for (String parameter : message.getAssetIds()) {
            if (iFilter == null || ((Boolean) iFilter.call(parameter)).booleanValue()) {
                byte[] bytes = AssetLoader.loadBytes(executionExtras.getAsset(parameter), googleApiClient);
                if (bytes != null) {
                    ItemEntity itemEntity = new Attachment().withMessageId(id).withData(bytes);
                    itemEntity.setId(parameter);
                    // Any stored attachment with the same message id and asset id is deleted
                    // first, so saving again replaces it instead of adding a second copy.
                    attachmentStore.delete(id, parameter);
                    attachmentStore.save(itemEntity);
                }
            }
        }
    }

    public static void onCommandResult(Context context, String command, boolean showConfirmation, boolean vibrate, ActionFireResult actionFireResult) {
        showResult(context, command, actionFireResult.success, showConfirmation, vibrate);
    }

    /**
     * The service is started first, even for an empty command. filterScreenEvents drops screen
     * events unless the user enabled them, and startLocally also starts the command on the watch.
     */
    public static void sendCommandInternal(final Context context, String command, final boolean showConfirmation, final boolean vibrate, boolean filterScreenEvents, boolean startLocally) {
        getServiceHelper(context).startServiceCompat();
        if (!Util.isEmpty(command)) {
            Log.v("COMMAND", "Sending command: " + command);
            // URL commands stop here: they are fetched with a GET request and a 30000 timeout,
            // reported through onUrlCalled or onUrlError, and are never started locally or
            // forwarded.
            if (command.startsWith("http://") || command.startsWith("https://")) {
                Util.requestUrl(((Util.HttpRequestArgs) ((Util.HttpRequestArgs) ((Util.HttpRequestArgs) new Util.HttpRequestArgs().setTimeout(30000)).setUrl(command)).setPost(false)).setLogResult(false))
                        .subscribe(result -> onUrlCalled(command, context, showConfirmation, vibrate, (String) result),
                                error -> onUrlError(command, context, showConfirmation, vibrate, (Throwable) error));
                return;
            }
            // The local start comes before the screen-event filter, so a screen event that is
            // filtered out is still started on the watch.
            if (startLocally) {
                startCommand(context, command);
            }
            // Only these four exact tokens count as screen events; any other command is always
            // forwarded.
            boolean isScreenEvent = "&SCREENON&".equals(command) || "&SCREENOFF&".equals(command) || "&SCREENAMBIENT&".equals(command) || "&SCREENAMBIENTLOWPOWER&".equals(command);
            // Screen events are only forwarded when the user enabled them
            if (!filterScreenEvents || !isScreenEvent || isScreenEventsEnabled(context)) {
                MessageListenerService.sendRawMessageAsync(context, command,
                        result -> onCommandResult(context, command, showConfirmation, vibrate, (ActionFireResult) result));
            }
        }
    }

    /**
     * showConfirmation shows a confirmation and vibrate vibrates for 50 ms. With rawText, the text
     * is shown as is and no animation type is set.
     */
    public static void showResultInternal(Context context, String text, boolean success, boolean showConfirmation, boolean vibrate, boolean rawText) {
        if (showConfirmation) {
            Integer animationType = null;
            Intent intent = new Intent(context, (Class<?>) ConfirmationActivity.class);
            if (!rawText) {
                if (success) {
                    // A successful "hi" shows Sent "hi".
                    animationType = ConfirmationActivity.SUCCESS_ANIMATION;
                    text = "Sent \"" + text + "\"";
                } else {
                    animationType = ConfirmationActivity.FAILURE_ANIMATION;
                    // On failure the passed text is dropped, so every non-raw failure shows this
                    // same message.
                    text = "Not Sent";
                }
            }
            // With rawText the animation extra is a null Integer and the caller's text is shown
            // unchanged.
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, animationType);
            intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, text);
            // The new-task flag is needed because the context may be a service or the application
            // rather than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (vibrate) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        }
    }

    /**
     * Completes right away if the screen is already on. Otherwise it completes only after the
     * overlay view is attached, and fails when the view can't be attached.
     */
    public static Completable turnScreenOn() {
        int windowType;
        final CompletableSubject screenOnResult = CompletableSubject.create();
        if (!ConnectionState.isScreenOn()) {
            final WindowManager windowManager = IxvoNexAppBase.getInstance2().getWindowManager();
            // Below API 26 the overlay uses the system-alert window type; from 26 on it uses the
            // application-overlay type.
            if (AndroidVersion.isSdkBelow(26)) {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(0, 0, windowType, 2097800, -3);
            layoutParams.gravity = 51;
            layoutParams.x = 0;
            layoutParams.y = 0;
            // addView must run on the main thread, so the subject may finish after this method has
            // returned.
            new MainThreadHandler().runOnMainThread(() -> {
                try {
                    // The same view is reused until ScreenOffTimer clears it, so a second call
                    // within that time tries to add a view that is already attached and reports
                    // the failure through onError.
                    windowManager.addView(IxvoNexHelper.getOrCreateScreenView(), layoutParams);
                    IxvoNexHelper.logSettings("Success turning screen on");
                    screenOnResult.onComplete();
                    // Removes the overlay again after five seconds.
                    new ScreenOffTimer(windowManager).start();
                } catch (Exception e) {
                    IxvoNexHelper.logSettings("Couldn't turn on screen: " + e.getMessage());
                    screenOnResult.onError(e);
                }
            });
        } else {
            screenOnResult.onComplete();
        }
        return screenOnResult;
    }

    /**
     * Package-private for ScreenOffTimer; it creates a new view if the field has already been
     * cleared.
     */
    static ImageView getScreenView() {
        return getOrCreateScreenView();
    }
}
