/*
 * Runs a long-lived service that turns watch events into commands sent through `IxvoNexHelper`.
 * Shakes arrive two ways: linear-acceleration events reaching `onSensorChanged` are paired into
 * double shakes by `detectShake` using `firstShakeTime` and `shakeTimer`, and the `ShakeDetector`
 * stream is subscribed in `subscribeToShakeValue`. Both paths end in `sendShake` and the throttled
 * `sendSensorEvent`. Screen broadcasts stop and restart shake listening, display changes report
 * ambient modes, and an off-body sensor reports wrist on and off. The shake threshold and
 * `shouldHandleShake` are static, so every instance shares them.
 */
package com.fenvolia.ixvonex.service;

import ixvonex.app.IxvoNexHelper;
import ixvonex.app.ConnectionState;

import sensors.SensorSource;
import sensors.WristEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import com.fenvolia.ixvonex.IxvoNexApp;
import com.fenvolia.ixvonex.broadcastreceiver.BroadcastReceiverEvents;
import com.fenvolia.ixvonex.floating.FloatingIcon;
import com.fenvolia.ixvonex.message.SetupShakeDone;
import com.fenvolia.ixvonex.notification.MessageNotificationWear;
import com.fenvolia.ixvonex.sensors.SensorCommands;
import com.fenvolia.ixvonex.settings.IxvoNexSettingsWear;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import app.sensor.ResilientSensorManager;
import app.sensor.SensorCommandRegistry;
import app.sensor.SensorDataFormatter;

import app.sensors.ComposeHost;

import ixvonex.shake.ShakeDetector;

import support.SensorRecorder;
import support.SyncHelper;

import events.RaiseWatchSettingEvent;

public class ServiceIxvoNex extends BaseIxvoNexService
        implements SensorEventListener {
    public SensorManager sensorManager;
    /**
     * Formats the threshold to two decimals for the confirmation text, e.g. 2.5 shows as "2.50".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Null until `getShakeValue` first reads preferences or `saveShakeValue` stores a value.
     */
    private static Float cachedShakeValue = null;
    private static boolean shouldHandleShake = true;
    public ResilientSensorManager sensorSource;
    private SensorSource wristMonitor;
    private SensorRecorder sensorRecorder;
    private final IBinder binder = new LocalBinder();
    /**
     * Maps each event string to the time in milliseconds it was last sent, for the three-second
     * throttle in `sendSensorEvent`.
     */
    private HashMap lastSentTimes = new HashMap();
    private ShakeDetector shakeDetector;
    Disposable shakeSubscription;
    /**
     * Time in milliseconds of the first peak of a possible double shake; null when no peak is
     * pending.
     */
    private Long firstShakeTime = null;
    /**
     * A one-second window: when it finishes without being cancelled, the pending first peak is
     * dropped, so a lone peak expires after one second.
     */
    CountDownTimer shakeTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            IxvoNexHelper.logShake("Reset shake");
            firstShakeTime = null;
        }
    };
    private Context serviceContext;
    private SensorCommandRegistry sensorProcessor;

    private void disableActivitiesInLauncher() {
        // For each `ActivityInfo` that `launchActivities` hands back, the class is loaded by name
        // and its component disabled; an unknown class is printed and skipped, and other errors go
        // through `Util.tryRun`.
        IxvoNexHelper.launchActivities(this, activityInfo -> {
            String activityClassString = ((ActivityInfo) activityInfo).name;
            Util.tryRun(this, "disable in launcher by default " + activityClassString, () -> {
                Class activityClass;
                try {
                    activityClass = Class.forName(activityClassString);
                    Util.setComponentEnabled(ServiceIxvoNex.this, activityClass, false);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            });
        });
    }

    public static Float getShakeValue(Context context) {
        // Read from preferences only once, defaulting to 2; afterwards only `saveShakeValue`
        // changes the cached value.
        if (cachedShakeValue == null)
            cachedShakeValue = SettingsPrefs.getFloat(context, "setupshakevalue", 2f);
        return cachedShakeValue;
    }

    /**
     * Absolute Y value from sensor event.
     * @param event Sensor event
     * @return The absolute Y value
     */
    public static float getYAcceleration(SensorEvent event) {
        // Index 1 is the Y axis, and the absolute value makes a jolt in either direction count.
        return Math.abs(event.values[1]);
    }

    private void detectShake(SensorEvent event) {
        Float y = getYAcceleration(event);
        // Readings below the threshold are ignored, e.g. with threshold 2 a reading of 1.5 returns
        // here.
        if (!(y >= getShakeValue(this)))
            return;

        // Sensor timestamps are in nanoseconds, so dividing by 1,000,000 gives milliseconds, e.g.
        // 5,250,000,000 becomes 5250.
        long timestampInMillis = event.timestamp / 1000000;
        if (firstShakeTime == null) {
            firstShakeTime = timestampInMillis;
            IxvoNexHelper.logShake("First: " + y + " - " + firstShakeTime);
            shakeTimer.start();
            return;
        }

        long timeBetweenShakes = timestampInMillis - firstShakeTime;
        IxvoNexHelper.logShake("Difference: " + timeBetweenShakes);
        // With a first peak at 5000 ms, a second at 5400 gives 400 and sends a shake; one at 6200
        // gives 1200 and resets; one at 5050 gives 50 and takes the final branch. A gap of exactly
        // 100 or 1000 also takes the final branch.
        if (timeBetweenShakes > 100 && timeBetweenShakes < 1000) {
            cancelShakeTimer(shakeTimer);
            IxvoNexHelper.logShake("Second: " + y);

            //second shake!
            firstShakeTime = null;
            sendShake(y);
        } else if (timeBetweenShakes > 1000) {
            cancelShakeTimer(shakeTimer);
            IxvoNexHelper.logShake("Too slow Second: " + y);

            //That took too long
        } else {
            // `firstShakeTime` is kept and only the window restarts, so the next peak is still
            // measured from the first one.
            shakeTimer.start();
            IxvoNexHelper.logShake("Too fast Second: " + y);

        }
    }

    private void handleWristEvent(WristEvent event) {
        Float value = event.getValue();
        if (value == null)
            return;
        // A value of 1 means on the wrist; any other non-null value is reported as off the wrist.
        String command = value == 1 ? "&WATCHONWRIST&" : "&WATCHOFFWRIST&";
        IxvoNexHelper.sendCommandDefault(this, command);
    }

    private void sendSensorData(String name, float[] data) throws IOException {
        String msg = SensorDataFormatter.format(name, data);
        IxvoNexHelper.sendCommand(serviceContext, msg, false, true, false);
    }

    private void sendShake(Float value) {
        // A screen in front (setShouldHandleShake(false)) takes the shakes itself.
        if (!shouldHandleShake)
            return;
        sendSensorEvent("&SHAKE&", value);
    }

    BroadcastReceiver screenReceiver;
    DisplayManager displayManager;
    DisplayManager.DisplayListener displayListener;

    private void registerScreenReceivers() {
        // The null checks make repeated calls register each receiver and listener only once.
        if (screenReceiver == null) {
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenStateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            screenStateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            screenStateFilter.addAction(Intent.ACTION_BATTERY_LOW);
            screenStateFilter.addAction(Intent.ACTION_BATTERY_OKAY);

            screenReceiver = new BroadcastReceiverEvents() {
                @Override
                public void onScreenOff(Context context) {
                    super.onScreenOff(context);
                    // Whether listening actually stops depends on the screen-off preference
                    // checked in `unregisterShakeListener`.
                    unregisterShakeListenerFor(ServiceIxvoNex.this);
                }

                @Override
                public void onScreenOn(Context context) {
                    super.onScreenOn(context);
                    // Shake listening resumes only when Shake Events is enabled, but sync is
                    // refreshed on every screen-on.
                    if (IxvoNexHelper.isShakeEventsEnabled(context)) {
                        registerShakeListener(ServiceIxvoNex.this);
                    }
                    SyncHelper.refreshSync(ServiceIxvoNex.this);
                }
            };
            registerReceiver(screenReceiver, screenStateFilter);
        }
        if (displayListener == null) {
            displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

            displayListener = new DisplayManager.DisplayListener() {

                @Override
                public void onDisplayAdded(int arg0) {

                }

                @Override
                public void onDisplayChanged(int displayId) {
                    try {
                        // Doze sends `&SCREENAMBIENT&`, doze-suspend sends
                        // `&SCREENAMBIENTLOWPOWER&`, and other states send nothing; `getDisplay`
                        // returns null for a display that no longer exists, hence the caught
                        // `NullPointerException`.
                        if (displayManager.getDisplay(displayId).getState() == Display.STATE_DOZE) {
                            IxvoNexHelper.sendCommandDefault(getContext(ServiceIxvoNex.this), "&SCREENAMBIENT&");
                        } else if (displayManager.getDisplay(displayId).getState() == Display.STATE_DOZE_SUSPEND) {
                            IxvoNexHelper.sendCommandDefault(getContext(ServiceIxvoNex.this), "&SCREENAMBIENTLOWPOWER&");
                        }
                    } catch (NullPointerException e) {
                        //Ignore
                    }
                }

                @Override
                public void onDisplayRemoved(int arg0) {

                }
            };
            // A null handler delivers callbacks on the calling thread's looper.
            displayManager.registerDisplayListener(displayListener, null);
        }
    }

    private void subscribeToShakeValue() {
        // Disposing the old subscription first keeps repeated screen-on events from stacking
        // subscriptions that would each send every shake.
        if (shakeSubscription != null && !shakeSubscription.isDisposed())
            shakeSubscription.dispose();
        shakeSubscription = shakeDetector.observeShakes()
                .subscribe(
                        shakeValue -> sendShake(shakeValue),
                        DialogRx.errorConsumer()
                );
    }

    /**
     * Persists the threshold and updates the cache so `getShakeValue` uses it immediately, shows
     * the formatted value, then sends `SetupShakeDone` asynchronously and logs when that
     * completes.
     */
    public static void saveShakeValue(Context context, float value) {
        SettingsPrefs.setFloat(context, "setupshakevalue", value);
        cachedShakeValue = value;
        IxvoNexHelper.showResultInternal(context, "Set to " + decimalFormat.format(value), true, true, true, true);
        SetupShakeDone message = new SetupShakeDone();
        message.setValue(value);
        message.sendAsync(context, result -> Log.v("SHAKE", "Setup Done and sent to phone"));
    }

    public static void setShouldHandleShake(boolean shouldHandleShake) {
        ServiceIxvoNex.shouldHandleShake = shouldHandleShake;
        Log.v("SHAKE", "Should Handle Shake: " + shouldHandleShake);
    }

    /**
     * Returned from `onBind`, so in-process clients can reach this service instance directly.
     */
    public class LocalBinder extends Binder {
        public ServiceIxvoNex getService() {
            return ServiceIxvoNex.this;
        }

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor mySensor = event.sensor;
        int sensorType = mySensor.getType();
        // Only linear-acceleration events feed double-shake detection; other sensor types are
        // dropped.
        if (sensorType != Sensor.TYPE_LINEAR_ACCELERATION) {
            return;
        }
        detectShake(event);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // The superclass `onCreate` injects fields first, and `serviceContext` and `shakeDetector`
        // are assigned before any code here that uses them.
        super.onCreate();
        serviceContext = this;
        IxvoNexHelper.logService("Service Created!");
        Util.setErrorHandler(IxvoNexHelper::notifyError);
        SyncHelper.startSync(this);
        IxvoNexSettingsWear.setKeepScreenOnSetting(false);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        getPackageManager();


        registerScreenReceivers();
        disableActivitiesInLauncher();
        IxvoNexHelper.sendStateUpdates();
        // Shake listening starts here only when connected at creation and Shake Events is on.
        // Otherwise it waits for a screen-on event.
        if (ConnectionState.isConnected() && IxvoNexHelper.isShakeEventsEnabled(this))
            subscribeToShakeValue();
        wristMonitor = new SensorSource(Sensor.TYPE_LOW_LATENCY_OFFBODY_DETECT, 3, true);
        try {
            // Debouncing by one second handles only the last wrist event of a burst; any throwable
            // while setting up the stream is logged as unsupported, and creation continues.
            wristMonitor.listen().debounce(1L, TimeUnit.SECONDS).subscribe(
                    _event -> {
                        handleWristEvent(_event);
                    },
                    DialogRx.errorConsumer());
        } catch (Throwable throwable) {
            IxvoNexHelper.logService("Watch on Wrist events not supported: " + throwable.getMessage());
        }




        SyncHelper.refreshSync(this);

        // Registration lets `onSendRaiseWatchSettingChanged` receive events; it is undone in
        // `onDestroy`.
        EventBus.getDefault().register(this);
        sensorRecorder = new SensorRecorder();
        sensorSource = ((ComposeHost) EntryPointAccessors.fromApplication(serviceContext, ComposeHost.class)).getContent();
        // Built from the entry-point `sensorSource`; `processSensorCommands` needs this to have
        // run.
        sensorProcessor = new SensorCommandRegistry(serviceContext, sensorSource, sensorRecorder, "Service");
    }

    @Override
    public void onDestroy() {
        // Assumes `onCreate` completed, since the sensor manager, shake detector, wrist monitor
        // and recorder are used without null checks.
        IxvoNexHelper.logService("Service Killed");

        super.onDestroy();
        sensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
        shakeDetector.stopListening();
        if (shakeSubscription != null && !shakeSubscription.isDisposed())
            shakeSubscription.dispose();
        unregisterReceivers();
        removeAllFloatingWindows2();
        wristMonitor.stop();
        sensorRecorder.stop();
    }

    @Subscribe
    public void onSendRaiseWatchSettingChanged(RaiseWatchSettingEvent event) {
        SyncHelper.refreshSync(this);
    }

    /**
     * These static helpers take the service explicitly and forward to its instance members.
     */
    static void registerShakeListener(ServiceIxvoNex service) {
        service.subscribeToShakeValue();
    }

    static Context getContext(ServiceIxvoNex service) {
        return service.serviceContext;
    }

    static void setFirstShakeTime(ServiceIxvoNex service, Long firstShakeTime) {
        service.firstShakeTime = firstShakeTime;
    }

    static void unregisterShakeListenerFor(ServiceIxvoNex service) {
        service.unregisterShakeListener();
    }

    /**
     * Clearing the pending peak and cancelling the timer keeps `onFinish` from firing for a window
     * already resolved.
     */
    private void cancelShakeTimer(CountDownTimer shakeTimer) {
        firstShakeTime = null;
        shakeTimer.cancel();
    }

    private void unregisterReceivers() {
        if (screenReceiver != null) {
            this.unregisterReceiver(screenReceiver);
            // Nulling the fields lets a later `registerScreenReceivers` call register again.
            screenReceiver = null;
        }
        if (displayListener != null && displayManager != null) {
            displayManager.unregisterDisplayListener(this.displayListener);
            displayListener = null;
            displayManager = null;
        }
    }

    private void unregisterShakeListener() {
        // When `preference_shake_screen_off` is true, shake listening continues with the screen
        // off; by default it stops.
        if (!SettingsPrefs.getBooleanOrDefault(serviceContext, "preference_shake_screen_off", false)) {
            shakeDetector.stopListening();
            if (shakeSubscription != null && !shakeSubscription.isDisposed())
                shakeSubscription.dispose();
            Log.v("SENSOR", "Unregistered");
            IxvoNexHelper.logServiceWarning("Unregistered shake listener on screen off");
        }
    }

    @Override
    protected String getPersistentNotificationKey() {
        return "persistent_ixvonex_notification";
    }

    @Override
    protected String getNotificationTitle() {
        return "IxvoNex";
    }

    @Override
    protected String getNotificationText() {
        return "IxvoNex Running. Go to Settings > Notifications > IxvoNex and disable the \"Foreground Service\" notifications to hide this.";
    }

    @Override
    protected com.fenvolia.common8.NotificationInfo getNotificationInfo(String message) {
        MessageObjectDatabase messageObjectDatabase = MessageObjectDatabase.getInstance(this);
        // Falls back to the parent's notification info when no record has this id or the record
        // holds no object; otherwise the object must be a `MessageNotificationWear`.
        MessageObjectRecord record = (MessageObjectRecord) messageObjectDatabase.findById(message);
        if (record == null) return super.getNotificationInfo(message);
        MessageNotificationWear messageNotification = (MessageNotificationWear) record.getObject();
        if (messageNotification == null) return super.getNotificationInfo(message);

        return messageNotification.getNotificationInfoFull();
    }

    @Override
    protected NotificationInfo configureNotificationInfo(NotificationInfo info) {
        // Starts from the parent's info and places it on channel `foreground1`.
        return super.configureNotificationInfo(info).setChannelId("foreground1").setChannelName("Foreground Service").setChannelDescription("Notification for service that keeps IxvoNex running on your watch");
    }

    public void addFloatingIcon(FloatingIcon floatingIcon, Bitmap bitmap) {
        IxvoNexApp.getIxvoNexApp().getFloatingIcons().addOrUpdateFloatingIcon(this, floatingIcon, bitmap);
    }

    public void hideFloatingWindow(String icon) {
        IxvoNexApp.getIxvoNexApp().getFloatingIcons().hide(icon);
    }

    public void processSensorCommands(SensorCommands commands) {
        // `sendSensorData` is passed as the callback that formats and sends each sensor reading.
        sensorProcessor.registerSensors(commands, this::sendSensorData);
    }

    public void removeAllFloatingWindows2() {
        IxvoNexApp.getIxvoNexApp().getFloatingIcons().removeAllFloatingWindows();
    }

    public void removeFloatingWindow(String icon) {
        IxvoNexApp.getIxvoNexApp().getFloatingIcons().removeFloatingWindow(icon);
    }

    // Sends the event at most once every three seconds, and only in the required connection state
    public void sendSensorEvent(String event, float value) {
        boolean isSuperWatch = ConnectionState.isConnected();
        boolean isAlwaysSend = ConnectionState.isUsingBluetooth();
        long newTime = new Date().getTime();
        long threeSeconds = 3000l;
        Long previousTimeObject = (Long) lastSentTimes.get(event);
        long previousTime = previousTimeObject != null ? previousTimeObject : 0;
        // The stored time changes only on a send, e.g. sent at 10,000: at 12,500 the check 9,500 >
        // 10,000 fails, and at 13,001 it passes; an event never sent compares against 0 and
        // passes.
        boolean timePassedByLimit = newTime - threeSeconds > previousTime;
        // Requires isConnected() to be true and isUsingBluetooth() to be false.
        boolean canSend = timePassedByLimit && isSuperWatch && !isAlwaysSend;
        if (canSend) {
            lastSentTimes.put(event, newTime);
            IxvoNexHelper.sendCommandDefault(this, event);
        }
    }

    public void showFloatingWindow(String id) {
        IxvoNexApp.getIxvoNexApp().getFloatingIcons().show(id);
    }
}
