/*
 * Applies a settings message on the device when it executes: each field of the parent class is
 * written to system settings, radios, audio streams, app preferences or an overlay window, and
 * null fields or DontChange actions change nothing. execute first checks write-settings permission
 * unless Util.isBelowMarshmallow holds and, lacking it, posts a notification asking for it instead
 * of changing anything. Switchable settings go through handleSettingAction, which maps Enable,
 * Disable and Toggle onto two callbacks using the current state. Keep-screen-on state is a shared
 * static ImageView plus a boolean preference that are changed together.
 */
package com.fenvolia.ixvonex.settings;

import android.app.Notification;
import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.IxvoNexHelper;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvolia.ixvonex.IxvoNexApp;
import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.NotificationInfo;
import com.stericson.rootshell.RootShell;
import com.stericson.rootshell.execution.Command;

import com.stericson.rootshell.exceptions.RootDeniedException;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import events.RaiseWatchSettingEvent;

import org.greenrobot.eventbus.EventBus;

public class IxvoNexSettingsWear extends IxvoNexSettings {
    /**
     * Preference key recording whether the overlay is attached; it is the state Toggle reads for
     * keep-screen-on.
     */
    public static final String KEEPSCREENON = "keepscreenon";
    /**
     * Single shared view, attached while keep-screen-on is active and reset to null after each
     * disable attempt.
     */
    private static ImageView imageViewKeepScreenOn;

    public static void setKeepScreenOnSetting(boolean keepScreenOn) {
        SettingsPrefs.setBoolean(IxvoNexAppBase.getInstance2(), KEEPSCREENON, keepScreenOn);
    }

    /**
     * Scales a 0 to 100 percentage onto the stream's range with integer division, e.g. 50 with a
     * maximum of 15 gives 750/100 = 7; the Integer is unboxed, so callers must pass non-null.
     */
    public static int getAdjustedVolume(Integer volumeMedia, int maxVolume)
    {
        return (volumeMedia * maxVolume)/100;
    }

    /**
     * Synchronized lazy creation gives concurrent callers the same view that was added to the
     * window manager, which removeView needs.
     */
    private static synchronized ImageView getImageViewKeepScreenOn() {
        if (imageViewKeepScreenOn == null)
            imageViewKeepScreenOn = new ImageView(IxvoNexAppBase.getInstance2());
        return imageViewKeepScreenOn;
    }

    public static void handleKeepScreenOn(SettingAction action) {
        IxvoNexAppBase ixvoNexAppBase = IxvoNexAppBase.getInstance2();
        WindowManager windowManager = ixvoNexAppBase.getWindowManager();
        // Toggle reads the stored preference, not the window state, so the two must stay in step.
        handleSettingAction(action, isKeepScreenOnEnabled(ixvoNexAppBase), () -> {
            // An invisible overlay window with FLAG_KEEP_SCREEN_ON keeps the screen awake while it is attached
            int windowType = AndroidVersion.isSdkBelow(26) ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            int flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            // Zero-sized translucent window at the top-left corner; it exists only to carry the
            // flags.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0,
                    0,
                    windowType,
                    flags, PixelFormat.TRANSLUCENT
            );
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 0;
            // Window changes run on the main thread, and the preference is set only after addView
            // succeeds, so a failure leaves it unchanged.
            new MainThreadHandler().runOnMainThread(() -> {
                try {
                    windowManager.addView(getImageViewKeepScreenOn(), params);
                    setKeepScreenOnSetting(true);
                    IxvoNexHelper.logSettings("Success keeping screen on");
                } catch (Exception e) {
                    IxvoNexHelper.logSettings("Couldn't turn on keep screen on: " + e.getMessage());
                }
            });
        }, () -> {
            new MainThreadHandler().runOnMainThread(() -> {
                try {
                    // The preference is cleared before removeView, so it reads false even if
                    // removal throws.
                    setKeepScreenOnSetting(false);
                    windowManager.removeView(getImageViewKeepScreenOn());
                    IxvoNexHelper.logSettings("Success turning off keep screen on");
                } catch (Exception e) {
                    IxvoNexHelper.logSettings("Couldn't turn off keep screen on: " + e.getMessage());
                } finally {
                    // Dropping the reference means the next enable creates a fresh ImageView.
                    imageViewKeepScreenOn = null;
                }
            });
        });
    }

    public static boolean isKeepScreenOnEnabled(Context ixvoNexAppBase) {
        return SettingsPrefs.getBooleanOrDefault(ixvoNexAppBase, KEEPSCREENON, false);
    }

    /**
     * enabled is consulted only for Toggle, which runs the opposite of the current state; null and
     * DontChange run neither callback. For example, Toggle with enabled true runs onDisabled.
     */
    public static void handleSettingAction(SettingAction action, boolean enabled, Runnable onEnabled, Runnable onDisabled) {
        if (action == null)
            return;
        switch (action) {
            case Enable:
                onEnabled.run();
                break;
            case Disable:
                onDisabled.run();
                break;
            case Toggle:
                if (enabled)
                    onDisabled.run();
                else
                    onEnabled.run();
                break;
        }
    }

    private void handleKeepScreenOn() {
        handleKeepScreenOn(getKeepScreenOn());
    }

    /**
     * Stores the action as a boolean preference under the given key, with Toggle inverting the
     * value read by SettingsPrefs.getBoolean2.
     */
    private void handleSettingActionPreferences(SettingAction action, String settingName) {
        handleSettingAction(action, SettingsPrefs.getBoolean2(IxvoNexAppBase.getInstance2(), settingName), () -> SettingsPrefs.setBoolean(IxvoNexAppBase.getInstance2(), settingName, true), () -> SettingsPrefs.setBoolean(IxvoNexAppBase.getInstance2(), settingName, false));
    }

    /**
     * Same as the string-key overload, but the key is a resource id.
     */
    private void handleSettingActionPreferences(SettingAction action, int settingName) {
        handleSettingAction(action, SettingsPrefs.getBooleanByResId(IxvoNexAppBase.getInstance2(), settingName), () -> SettingsPrefs.setBooleanByResId(IxvoNexAppBase.getInstance2(), settingName, true), () -> SettingsPrefs.setBooleanByResId(IxvoNexAppBase.getInstance2(), settingName, false));
    }

    private void setAmbientBrightness(ContentResolver contentResolver) {
        Integer ambientBrightness = getAmbientBrightness();
        // Writes the raw value into the sysfs backlight file through a root shell. Nothing is
        // written without a value and a passing RootShell.isAccessGiven().
        if (ambientBrightness != null && RootShell.isAccessGiven())
            try {
                Command command = new Command(0, new String[]{"echo " + ambientBrightness + ">/sys/class/leds/lcd-backlight/brightness"});
                // The command is queued on the shell from getShell(true); failures go to
                // notifyError and the remaining settings still apply.
                RootShell.getShell(true).add(command);
            } catch (IOException | TimeoutException | RootDeniedException e) {
                IxvoNexHelper.notifyError(e);
            }
    }

    private void setBluetooth(ContentResolver contentResolver) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return;
        // Toggle uses adapter.isEnabled() as the current state; without an adapter nothing is
        // done.
        handleSettingAction(getBluetooth(), adapter.isEnabled(), () -> adapter.enable(), () -> adapter.disable());
    }

    public void setBrightness(ContentResolver contentResolver) {
        Integer brightnessToSet = getBrightness();
        // Written as given, with no range check here.
        if (brightnessToSet != null)
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightnessToSet);
    }

    public void setBrightnessMode(ContentResolver contentResolver) {
        BrightnessMode mode = getBrightnessMode();
        if (mode == null)
            return;
        // DontChange has no case, so it writes nothing.
        switch (mode) {
            case Manual:
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                break;
            case Automatic:
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                break;
        }

    }

    private void setDnd(ContentResolver contentResolver) {
        DndSettingsHelper.applyDndSetting(this);
    }

    private void setScreenEvents(ContentResolver contentResolver) {
        // Only the stored boolean preference changes here.
        handleSettingActionPreferences(getScreenEvents(), "preference_screen_events");
    }

    private void setScreenTimeout(ContentResolver contentResolver) {
        Integer screenOffTimeout = getScreenOffTimeout();
        // The value is in seconds and the system setting in milliseconds, e.g. 30 becomes 30000.
        if (screenOffTimeout != null)
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout * 1000);
    }

    private void setShake(ContentResolver contentResolver) {
        handleSettingActionPreferences(getShake(), "preference_shake_events");
    }

    /**
     * Applies one percentage to every listed stream, each scaled against its own maximum; flags 0
     * asks for no extra behaviour such as showing the volume UI.
     */
    private void setVolume(AudioManager audioManager, Integer volume, int... types) {
        if (volume != null)
            for (int currentType : types) {
                audioManager.setStreamVolume(currentType, getAdjustedVolume(volume, audioManager.getStreamMaxVolume(currentType)), 0);
            }
    }

    private void setVolumes(ContentResolver contentResolver) {
        AudioManager audioManager = BaseApplication.getInstance().getSystemService(AudioManager.class);
        setVolume(audioManager, getVolumeMedia(), AudioManager.STREAM_MUSIC);
        setVolume(audioManager, getVolumeAlarm(), AudioManager.STREAM_ALARM);
        // The ring percentage is also applied to the notification stream.
        setVolume(audioManager, getVolumeRing(), AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION);
    }

    private void setWatchRaised(ContentResolver contentResolver) {
        handleSettingActionPreferences(getWatchRaised(), "preference_watch_raised_events");
        // Posted on every call, even when the action changed nothing.
        EventBus.getDefault().post(new RaiseWatchSettingEvent());
    }

    private void setWifi(ContentResolver contentResolver) {
        WifiManager wifiManager = (WifiManager) IxvoNexAppBase.getInstance2().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null)
            return;
        boolean enabled = wifiManager.isWifiEnabled();
        // Toggle uses the isWifiEnabled() value read just before.
        handleSettingAction(getWifi(), enabled, () -> wifiManager.setWifiEnabled(true), () -> wifiManager.setWifiEnabled(false));
    }

    @Override
    public void execute(Context ract, boolean secondAttempt) {
        // super.execute runs before the permission check, whatever the outcome of that check.
        super.execute(ract, secondAttempt);
        // Without write-settings permission nothing below runs; the notification opens the action
        // from Util.getWriteSettingsAction as an activity and dismisses itself when touched.
        if (!Util.isBelowMarshmallow() && !Settings.System.canWrite(ract)) {
            new NotificationInfo(ract).setPriority(Notification.PRIORITY_MAX).setDefaultSound().setVibrationPattern("0,500,200,1000").setChannelId("Permission Needed").setTitle("Permission Needed").setText("Allow IxvoNex to change system settings").setSubText("Click here").setDismissOnTouch(true).setAction(Util.getWriteSettingsAction()).setActionIntentType(NotificationInfo.NotificationInfoActionType.Activity).notifyAutomaticType();
        } else if (this.isOpenNow()) {
            // Reached only when isOpenNow() holds; settings then apply in this fixed order, with
            // keep-screen-on last.
            ContentResolver contentResolver = ract.getContentResolver();
            setBrightness(contentResolver);
            setAmbientBrightness(contentResolver);
            setBrightnessMode(contentResolver);
            setBluetooth(contentResolver);
            setWifi(contentResolver);
            setShake(contentResolver);
            setScreenEvents(contentResolver);
            setDnd(contentResolver);
            setWatchRaised(contentResolver);
            setScreenTimeout(contentResolver);
            setVolumes(contentResolver);
            handleKeepScreenOn();
        }
    }

    @Override
    public ScreenHandler getNewHandler() {
        return new BaseScreenHandler(this) {
            @Override
            protected boolean doExecuteOnShow() {
                return true;
            }
        };
    }
}
