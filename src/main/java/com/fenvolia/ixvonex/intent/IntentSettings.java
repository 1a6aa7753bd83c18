/*
 * Maps a device-settings message to and from the plugin's stored key values. The stored values
 * cover brightness, mode, timeout, three volumes, do-not-disturb, radio toggles, gesture toggles,
 * keep-screen-on and an open-settings flag. fillFromObject turns the message's numbers and codes
 * into strings, and copyToObject reads them back, parsing only the volumes into integers here. The
 * label getters feed the blurb with display entries looked up from resource arrays. This action
 * runs synchronously, is labelled "Execute", and defaults to no haptic feedback.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSettings;
import com.fenvolia.ixvonex.settings.IxvoNexSettings;
import com.fenvolia.common.Util;

public class IntentSettings extends IntentSendMessageBase<IxvoNexSettings> {
    public IntentSettings(Context context) {
        super(context);
    }

    public IntentSettings(Context context, Intent intent) {
        super(context, intent);
    }

    public String getScreenEvents() {
        return getTaskerValue(R.string.screen_events);
    }

    public String getScreenEventsLabel() {
        // Passes the entries array, the values array and the stored code. The same array pair
        // serves Bluetooth, Wifi, Shake, Screen Events, Watch Raised and Keep Screen On.
        return getEntryFromListValue(R.array.settings, R.array.settings_values, getScreenEvents());
    }

    @Override
    protected int getLayoutResource() {
        // The configuration screen is built from the pref_intent_settings XML resource.
        return R.xml.pref_intent_settings;
    }

    public String getShake() {
        return getTaskerValue(R.string.shake);
    }

    public String getShakeLabel() {
        return getEntryFromListValue(R.array.settings, R.array.settings_values, getShake());
    }

    @Override
    protected Boolean getDefaultHapticFeedback() {
        // Settings actions default to no haptic feedback, whereas IntentTime defaults to true.
        return Boolean.valueOf(false);
    }

    public String getWatchRaised() {
        return getTaskerValue(R.string.watch_raised);
    }

    public String getWatchRaisedLabel() {
        return getEntryFromListValue(R.array.settings, R.array.settings_values, getWatchRaised());
    }

    public String getWifi() {
        return getTaskerValue(R.string.wifi);
    }

    @Override
    protected String getDefaultName() {
        return "Settings";
    }

    public String getWifiLabel() {
        return getEntryFromListValue(R.array.settings, R.array.settings_values, getWifi());
    }

    public String getKeepScreenOn() {
        return getTaskerValue(R.string.keep_screen_on);
    }

    public String getKeepScreenOnLabel() {
        return getEntryFromListValue(R.array.settings, R.array.settings_values, getKeepScreenOn());
    }

    @Override
    protected IxvoNexSettings createMessageObject() {
        return new IxvoNexSettings();
    }

    public Boolean getOpenSettings() {
        // Falls back to false when the open_settings key is unset.
        return getTaskerValue(R.string.open_settings, false);
    }

    public String getScreenTimeout() {
        return getTaskerValue(R.string.screen_timeout);
    }

    public String getVolumeAlarm() {
        return getTaskerValue(R.string.volume_alarm);
    }

    public String getVolumeMedia() {
        return getTaskerValue(R.string.volume_media);
    }

    public String getVolumeRing() {
        return getTaskerValue(R.string.volume_ring);
    }

    @Override
    protected String getActionVerb() {
        return "Execute";
    }

    public void setBluetooth(String str) {
        setTaskerValue(R.string.bluetooth, str);
    }

    protected Boolean getDefaultOption() {
        return Boolean.valueOf(false);
    }

    public void setBrightness(String str) {
        setTaskerValue(R.string.brightness, str);
    }

    public void setAmbientBrightness(String str) {
        setTaskerValue(R.string.ambient_brightness, str);
    }

    public void setBrightnessMode(String str) {
        setTaskerValue(R.string.brightness_mode, str);
    }

    public void setDnd(String str) {
        setTaskerValue(R.string.dnd, str);
    }

    public void setScreenEvents(String str) {
        setTaskerValue(R.string.screen_events, str);
    }

    public void setShake(String str) {
        setTaskerValue(R.string.shake, str);
    }

    public void setWatchRaised(String str) {
        setTaskerValue(R.string.watch_raised, str);
    }

    public void setWifi(String str) {
        setTaskerValue(R.string.wifi, str);
    }

    @Override
    public void fillFromObject(IxvoNexSettings message) {
        super.fillFromObject(message);
        Integer brightness = message.getBrightness();
        // The number is stored as its decimal text, for example 128 becomes "128". A null
        // brightness leaves the key as it was instead of clearing it.
        if (brightness != null) {
            setBrightness(Integer.toString(brightness.intValue()));
        }
        Integer ambientBrightness = message.getAmbientBrightness();
        if (ambientBrightness != null) {
            setAmbientBrightness(Integer.toString(ambientBrightness.intValue()));
        }
        // Unlike the numeric fields, the codes are passed straight through, null included.
        setBrightnessMode(message.getBrightnessModeCode());
        setBluetooth(message.getBluetoothCode());
        setWifi(message.getWifiCode());
        setShake(message.getShakeCode());
        setScreenEvents(message.getScreenEventsCode());
        setDnd(message.getDndCode());
        setWatchRaised(message.getWatchRaisedCode());
        setKeepScreenOn(message.getKeepScreenOnCode());
        Integer screenOffTimeout = message.getScreenOffTimeout();
        // The timeout follows the same rule as brightness: it is stored as decimal text, and a
        // null value skips the write.
        if (screenOffTimeout != null) {
            setScreenTimeout(Integer.toString(screenOffTimeout.intValue()));
        }
        setOpenSettings(message.isOpenSettings());
        // Volumes go through Objects.toString (null stays null). copyToObject parses them back with
        // Util.parseInt, using null as the fallback.
        setVolumeMedia(java.util.Objects.toString(message.getVolumeMedia(), null));
        setVolumeAlarm(java.util.Objects.toString(message.getVolumeAlarm(), null));
        setVolumeRing(java.util.Objects.toString(message.getVolumeRing(), null));
    }

    public void setKeepScreenOn(String str) {
        setTaskerValue(R.string.keep_screen_on, str);
    }

    public void setOpenSettings(Boolean bool) {
        // Unboxes the argument, so the value from message.isOpenSettings() must not be null.
        setTaskerValue(R.string.open_settings, bool.booleanValue());
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        // Fifteen keys are registered, and open_settings is the only boolean one. Their order is
        // the registration order.
        addStringKey(R.string.brightness);
        addStringKey(R.string.brightness_mode);
        addStringKey(R.string.screen_timeout);
        addStringKey(R.string.bluetooth);
        addStringKey(R.string.wifi);
        addStringKey(R.string.shake);
        addStringKey(R.string.watch_raised);
        addStringKey(R.string.screen_events);
        addBooleanKey(R.string.open_settings);
        addStringKey(R.string.keep_screen_on);
        addStringKey(R.string.ambient_brightness);
        addStringKey(R.string.volume_media);
        addStringKey(R.string.volume_alarm);
        addStringKey(R.string.volume_ring);
        addStringKey(R.string.dnd);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // The toggles and the brightness mode show their display entries through the label
        // getters. Brightness, timeout, the volumes and do-not-disturb show the raw stored text.
        appendIfNotNull(sb, "Brightness Mode", getBrightnessModeLabel());
        appendIfNotNull(sb, "Brightness", getBrightness());
        appendIfNotNull(sb, getString(R.string.title_ambient_brightness), getAmbientBrightness());
        appendIfNotNull(sb, "Screen Timeout", getScreenTimeout());
        appendIfNotNull(sb, getString(R.string.media_highest_volume), getVolumeMedia());
        appendIfNotNull(sb, getString(R.string.alarm_volume), getVolumeAlarm());
        appendIfNotNull(sb, getString(R.string.ring_highest_volume), getVolumeRing());
        appendIfNotNull(sb, getString(R.string.title_dnd), getDnd());
        appendIfNotNull(sb, "Bluetooth", getBluetoothLabel());
        appendIfNotNull(sb, "Wifi", getWifiLabel());
        appendIfNotNull(sb, "IxvoNex Shake", getShakeLabel());
        appendIfNotNull(sb, "IxvoNex Screen Events", getScreenEventsLabel());
        appendIfNotNull(sb, "IxvoNex Watch Raised", getWatchRaisedLabel());
        appendIfNotNull(sb, "Keep Screen On", getKeepScreenOnLabel());
        appendIfNotNull(sb, "Open Settings", getOpenSettings());
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void copyToObject(IxvoNexSettings message) {
        super.copyToObject(message);
        // Brightness, ambient brightness, mode, the toggle codes and the timeout go to the message
        // as the stored strings. Only the three volumes are converted to integers in this method.
        message.setBrightness(getBrightness());
        message.setAmbientBrightness(getAmbientBrightness());
        message.setBrightnessMode(getBrightnessMode());
        message.setBluetooth(getBluetooth());
        message.setWifi(getWifi());
        message.setShake(getShake());
        message.setScreenEvents(getScreenEvents());
        message.setDnd(getDnd());
        message.setWatchRaised(getWatchRaised());
        message.setScreenOffTimeout(getScreenTimeout());
        message.setOpenSettings(getOpenSettings());
        message.setKeepScreenOn(getKeepScreenOn());
        // For example, a stored "70" becomes 70, and an unset key gives null.
        message.setVolumeMedia(Util.parseInt(getVolumeMedia(), null));
        message.setVolumeAlarm(Util.parseInt(getVolumeAlarm(), null));
        message.setVolumeRing(Util.parseInt(getVolumeRing(), null));
    }

    public void setScreenTimeout(String str) {
        setTaskerValue(R.string.screen_timeout, str);
    }

    public void setVolumeAlarm(String str) {
        setTaskerValue(R.string.volume_alarm, str);
    }

    public void setVolumeMedia(String str) {
        setTaskerValue(R.string.volume_media, str);
    }

    public void setVolumeRing(String str) {
        setTaskerValue(R.string.volume_ring, str);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSettings.class;
    }

    @Override
    public boolean isAsyncAllowed() {
        // Settings actions run synchronously, unlike the voice screen, which allows asynchronous
        // execution.
        return false;
    }

    public String getBluetooth() {
        return getTaskerValue(R.string.bluetooth);
    }

    public String getBluetoothLabel() {
        return getEntryFromListValue(R.array.settings, R.array.settings_values, getBluetooth());
    }

    public String getAmbientBrightness() {
        return getTaskerValue(R.string.ambient_brightness);
    }

    public String getBrightness() {
        return getTaskerValue(R.string.brightness);
    }

    public String getBrightnessMode() {
        return getTaskerValue(R.string.brightness_mode);
    }

    public String getBrightnessModeLabel() {
        // Brightness mode has its own entries and values arrays, separate from the pair the
        // on/off-style settings share.
        return getEntryFromListValue(R.array.brightness_mode, R.array.brightness_mode_values, getBrightnessMode());
    }

    public String getDnd() {
        return getTaskerValue(R.string.dnd);
    }
}
