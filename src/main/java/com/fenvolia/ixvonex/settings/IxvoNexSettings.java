/*
 * Holds a settings message as parsed values: nullable integers for brightness, screen timeout and
 * volumes, and for each switchable setting a SettingAction plus the string code it came from or
 * was turned into. The String setters take incoming text, and the enum setters derive the code
 * through Util, so both fields of a pair are written together whichever setter is used. The
 * wearable subclass reads these getters to apply each value, and a null value leaves that setting
 * untouched there.
 */
package com.fenvolia.ixvonex.settings;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;

/**
 * The MessageObjectType here matches the string that getObjectType returns.
 */
@IxvoNexMessageContainerObjectMetaData(CanHide = false,MessageObjectType = "settings",Name = "Settings",ShowString = "Apply Now")
public class IxvoNexSettings extends MessageContainerObject{
    /**
     * Integer rather than int so that an absent value stays null and the brightness is then not
     * written.
     */
    private Integer brightness;
    private BrightnessMode brightnessMode;
    private String brightnessModeCode;
    private Integer ambientBrightness;
    /**
     * Each SettingAction field has a companion code String that its setters keep in step with it.
     */
    private SettingAction bluetooth;
    private String bluetoothCode;
    private SettingAction screenEvents;
    private String screenEventsCode;
    private SettingAction shake;
    private String shakeCode;
    private SettingAction wifi;
    private String wifiCode;
    /**
     * Held in seconds; the wearable subclass multiplies it by 1000 before writing the system
     * setting.
     */
    private Integer screenOffTimeout;
    private SettingAction keepScreenOn;
    private String keepScreenOnCode;
    private SettingAction dnd;
    private String dndCode;
    /**
     * Plain boolean, so it defaults to false and has no code field.
     */
    private boolean openSettings;
    private SettingAction watchRaised;
    private String watchRaisedCode;
    /**
     * Volumes are percentages of each stream's maximum, scaled by getAdjustedVolume; null leaves
     * that stream alone.
     */
    private Integer volumeMedia;
    private Integer volumeRing;
    private Integer volumeAlarm;

    /**
     * The text overloads pass the string to Util.parseInteger with null as its second argument and
     * store the result through the Integer setter.
     */
    public void setAmbientBrightness(String ambientBrightness) {
        setAmbientBrightness(Util.parseInteger(ambientBrightness ,null));
    }
    public void setScreenOffTimeout(String screenOffTimeout) {
        setScreenOffTimeout(Util.parseInteger(screenOffTimeout ,null));
    }
    public void setBrightness(String brightness) {
        setBrightness(Util.parseInteger(brightness,null));
    }
    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public enum BrightnessMode{
        DontChange,
        Manual,
        Automatic
    }
    /**
     * Shared by every switchable setting: DontChange and null both mean no change, Enable and
     * Disable force a state, and Toggle flips whatever state the applying code reads as current.
     */
    public enum SettingAction{
        DontChange,
        Enable,
        Disable,
        Toggle
    }

    public void setBrightnessMode(BrightnessMode brightnessMode) {
        this.brightnessMode = brightnessMode;
        // Deriving the code from the enum keeps getBrightnessModeCode consistent with the value
        // just set.
        this.brightnessModeCode = Util.getEnumCode(brightnessMode, BrightnessMode.class);
    }

    /**
     * The enum is looked up from the code, and the code itself is kept exactly as given.
     */
    public void setBrightnessMode(String brightnessModeCode) {
        this.brightnessMode = Util.getEnumFromCode(brightnessModeCode, BrightnessMode.class);
        this.brightnessModeCode = brightnessModeCode;
    }

    public BrightnessMode getBrightnessMode() {
        return brightnessMode;
    }

    public String getBrightnessModeCode() {
        return brightnessModeCode;
    }

    public Integer getAmbientBrightness() {
        return ambientBrightness;
    }

    public void setAmbientBrightness(Integer ambientBrightness) {
        this.ambientBrightness = ambientBrightness;
    }

    public SettingAction getBluetooth() {
        return bluetooth;
    }

    /**
     * Setting through the enum also rewrites the code, so getBluetoothCode reflects this value
     * rather than an earlier parsed string.
     */
    public void setBluetooth(SettingAction bluetooth) {
        this.bluetooth = bluetooth;
        this.bluetoothCode = Util.getEnumCode(bluetooth,SettingAction.class);
    }

    public void setBluetooth(String bluetoothCode) {
        this.bluetooth = Util.getEnumFromCode(bluetoothCode,SettingAction.class);
        this.bluetoothCode = bluetoothCode;
    }

    public String getBluetoothCode() {
        return bluetoothCode;
    }

    @Override
    public String getObjectType() {
        return "settings";
    }

    public SettingAction getScreenEvents() {
        return screenEvents;
    }

    /**
     * screenEvents, shake, dnd and watchRaised have only this code-based setter, so their enum is
     * always resolved from a code string.
     */
    public void setScreenEvents(String screenEventsCode) {
        this.screenEvents = Util.getEnumFromCode(screenEventsCode,SettingAction.class);
        this.screenEventsCode = screenEventsCode;
    }

    public String getScreenEventsCode() {
        return screenEventsCode;
    }

    public SettingAction getShake() {
        return shake;
    }

    public void setShake(String shakeCode) {
        this.shake = Util.getEnumFromCode(shakeCode,SettingAction.class);
        this.shakeCode = shakeCode;
    }

    public String getShakeCode() {
        return shakeCode;
    }

    public SettingAction getWifi() {
        return wifi;
    }

    public void setWifi(SettingAction wifi) {
        this.wifi = wifi;
        this.wifiCode = Util.getEnumCode(wifi, SettingAction.class);
    }

    public void setWifi(String wifiCode) {
        this.wifi = Util.getEnumFromCode(wifiCode, SettingAction.class);
        this.wifiCode = wifiCode;
    }

    public String getWifiCode() {
        return wifiCode;
    }

    public Integer getScreenOffTimeout() {
        return screenOffTimeout;
    }

    public void setScreenOffTimeout(Integer screenOffTimeout) {
        this.screenOffTimeout = screenOffTimeout;
    }

    public SettingAction getKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(SettingAction keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        this.keepScreenOnCode = Util.getEnumCode(keepScreenOn, SettingAction.class);
    }

    public void setKeepScreenOn(String keepScreenOnCode) {
        this.keepScreenOn = Util.getEnumFromCode(keepScreenOnCode, SettingAction.class);
        this.keepScreenOnCode = keepScreenOnCode;
    }

    public String getKeepScreenOnCode() {
        return keepScreenOnCode;
    }

    public SettingAction getDnd() {
        return dnd;
    }

    /**
     * DndSettingsHelper reads the action through getDnd, not through the code.
     */
    public void setDnd(String dndCode) {
        this.dnd = Util.getEnumFromCode(dndCode, SettingAction.class);
        this.dndCode = dndCode;
    }

    public String getDndCode() {
        return dndCode;
    }

    public boolean isOpenSettings() {
        return openSettings;
    }

    public void setOpenSettings(boolean openSettings) {
        this.openSettings = openSettings;
    }

    /**
     * Returns the same text as the annotation's Name.
     */
    @Override
    public String getNiceName() {
        return "Settings";
    }

    public SettingAction getWatchRaised() {
        return watchRaised;
    }

    public void setWatchRaised(String watchRaisedCode) {
        this.watchRaised = Util.getEnumFromCode(watchRaisedCode, SettingAction.class);
        this.watchRaisedCode = watchRaisedCode;
    }

    public String getWatchRaisedCode() {
        return watchRaisedCode;
    }

    public Integer getVolumeMedia() {
        return volumeMedia;
    }

    public void setVolumeMedia(Integer volumeMedia) {
        this.volumeMedia = volumeMedia;
    }
    public Integer getVolumeRing() {
        return volumeRing;
    }

    public void setVolumeRing(Integer volumeRing) {
        this.volumeRing = volumeRing;
    }

    public Integer getVolumeAlarm() {
        return volumeAlarm;
    }

    public void setVolumeAlarm(Integer volumeAlarm) {
        this.volumeAlarm = volumeAlarm;
    }
}
