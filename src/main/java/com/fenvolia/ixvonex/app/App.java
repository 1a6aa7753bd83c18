/*
 * Holds the settings of an "app" action message object: a named app, a package or
 * package/activity, a built-in system target, a window command with an element id, a command
 * string, a shell command, a sound file, timer values, sensor settings and a screen-on flag. Plain
 * setters store the values, and AppWear reads them back through the getters when the action
 * executes. The system app is stored both as a SystemApp value and as its code string, and each of
 * the two setters writes both fields, so the two forms stay in step.
 */
package com.fenvolia.ixvonex.app;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType = "app", Name = "App Action", ShowString = "Execute", CanHide = false)
public class App extends MessageContainerObject {
    /**
     * Built-in targets that AppWear.launchSystemApp turns into an intent or broadcast; the code
     * string kept alongside is converted to and from these values by Util.parseEnum and
     * Util.enumToString.
     */
    public enum SystemApp {
        None,
        Stopwatch,
        Agenda,
        Alarms,
        SetTimer,
        SetAlarm,
        Steps,
        HeartRate,
        Settings,
        WatchFace,
        VoiceRecognition,
        TicWatchEssentialMode
    }

    /**
     * The raw code is stored first, but the enum overload then overwrites it with
     * Util.enumToString of the parsed value, so the kept code is the round-tripped form and not
     * necessarily the string passed in.
     */
    public void setSystemAppToLaunch(String systemAppToLaunchCode) {
        this.systemAppToLaunchCode = systemAppToLaunchCode;
        setSystemAppToLaunch(Util.parseEnum(systemAppToLaunchCode, SystemApp.class));
    }

    /**
     * Derives the code string from the enum, so either setter leaves getSystemAppToLaunch and
     * getSystemAppToLaunchCode in agreement.
     */
    public void setSystemAppToLaunch(SystemApp systemAppToLaunch) {
        this.systemAppToLaunch = systemAppToLaunch;
        this.systemAppToLaunchCode = Util.enumToString(systemAppToLaunch, SystemApp.class);
    }

    /**
     * Payload key under which AppWear.handleCommand puts the command text into its RxResponse.
     */
    public static final String ARG_COMMAND_RESPONSE = "Command_response";

    private String appToLaunch;
    public String getAppToLaunch() {
        return appToLaunch;
    }
    public void setAppToLaunch(String appToLaunch) {
        this.appToLaunch = appToLaunch;
    }

    private String appToLaunchPackage;
    public String getAppToLaunchPackage() {
        return appToLaunchPackage;
    }
    public void setAppToLaunchPackage(String appToLaunchPackage) {
        this.appToLaunchPackage = appToLaunchPackage;
    }

    private String windowCommandCode;
    private SystemApp systemAppToLaunch;
    private String systemAppToLaunchCode;

    /**
     * Parses the stored code again on every call; AppWear.handleWindowCommand does nothing when
     * this returns null.
     */
    public WindowCommand getWindowCommand() {
        return Util.parseEnum(getWindowCommandCode(), WindowCommand.class);
    }
    public String getWindowCommandCode() {
        return windowCommandCode;
    }
    /**
     * Returns this so calls can be chained, unlike the other setters here.
     */
    public App setWindowCommandCode(String windowCommandCode) {
        this.windowCommandCode = windowCommandCode;
        return this;
    }

    private String elementId;
    public String getElementId() {
        return elementId;
    }
    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    @Override
    public String getNiceName() {
        return "App command";
    }

    private String command;

    /**
     * The stored command goes through the inherited replace before it is returned, so the result
     * can differ from what setCommand stored; AppWear always reads the command through this
     * getter.
     */
    public String getCommand() {
        return replace(command);
    }
    public void setCommand(String command) {
        this.command = command;
    }

    private String shellCommand;

    public String getShellCommand() {
        return shellCommand;
    }
    public void setShellCommand(String shellCommand) {
        this.shellCommand = shellCommand;
    }

    private String soundFile;
    public String getSoundFile() {
        return soundFile;
    }
    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    private boolean hapticFeedbackCommand;

    /**
     * Boxed so that "not set" can be told apart from false; getTurnScreenOn maps null to false.
     */
    private Boolean turnScreenOn;
    public boolean getTurnScreenOn() {
        if (turnScreenOn != null) return turnScreenOn;
        return false;
    }
    public void setTurnScreenOn(Boolean turnScreenOn) {
        this.turnScreenOn = turnScreenOn;
    }

    /**
     * Boxed; AppWear adds the timer length extra only when this is non-null, while the message
     * extra is added even when it is null.
     */
    private Integer timerSeconds;
    private String timerMessage;

    /**
     * Raw text that AppWearActionsKt.applySensorSettings parses with
     * SensorCommandsKt.parseSensorCommands.
     */
    private String sensorSettings;
    public String getSensorSettings() {
        return sensorSettings;
    }
    public void setSensorSettings(String sensorSettings) {
        this.sensorSettings = sensorSettings;
    }

    /**
     * Matches the MessageObjectType given in the class annotation.
     */
    @Override
    public String getObjectType() {
        return "app";
    }

    public Integer getTimerSeconds() {
        return timerSeconds;
    }

    public void setTimerSeconds(Integer timerSeconds) {
        this.timerSeconds = timerSeconds;
    }

    public String getTimerMessage() {
        return timerMessage;
    }

    public void setTimerMessage(String timerMessage) {
        this.timerMessage = timerMessage;
    }

    public SystemApp getSystemAppToLaunch() {
        return systemAppToLaunch;
    }

    public String getSystemAppToLaunchCode() {
        return systemAppToLaunchCode;
    }

    /**
     * Commands AppWear.handleWindowCommand applies to stored message objects: Enable, Disable,
     * Show, Hide and Delete act on the record named by elementId, HideAll and DeleteAll act on
     * every record, and Unchanged has no case there, so it changes nothing.
     */
    public enum WindowCommand {
        Unchanged,
        OpenCurrent,
        DeleteAll,
        Delete,
        Show,
        Hide,
        HideAll,
        Enable,
        Disable,
    }
}
