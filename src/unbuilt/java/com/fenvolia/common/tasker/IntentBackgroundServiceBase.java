/*
 * Tasker action that starts or stops a long-running service and carries its settings: notification
 * title, text and icon, persistent notification, LED colour and on and off values, and wake lock
 * use. The plugin is itself the intent. startService and stopService point it at the class from
 * getLongRunningServiceClass, set the starting flag and send it with Context.startService.
 * Subclasses supply the defaults and what to do when the service is already running. After
 * setBackgroundServiceBase links a running service, requestStop and updateForegroundNotification
 * act on it.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;

public abstract class IntentBackgroundServiceBase extends IntentTaskerActionPlugin {
	protected abstract String getNotifierAction();
	
	private BackgroundServiceBase backgroundService;
	
	@Override
	protected void addKeysToList() {
		super.addKeysToList();
        // These keys back the getters and setters below.
        addBooleanKey(PrefKeys.key_starting);
        addBooleanKey(PrefKeys.key_persistent_notification);
        addStringKey(PrefKeys.key_notification_title);
        addStringKey(PrefKeys.key_notification_text);
        addStringKey(PrefKeys.key_notification_icon);
        addStringKey(PrefKeys.key_led_color);
        addStringKey(PrefKeys.key_led_on);
        addStringKey(PrefKeys.key_led_off);
        addBooleanKey(PrefKeys.key_use_wakelock);
	}
    
	public IntentBackgroundServiceBase(Context context) {
		super(context);
	}

	public IntentBackgroundServiceBase(Context context, Intent intent) {
		super(context, intent);
	}
	
	public void startService(){
		Class<?> serviceClass = getLongRunningServiceClass();
		setClass(context, serviceClass);
		// Starting always stores a persistent notification as well.
		setStarting(true);
		setPersistentNotification(true);
		context.startService(this);
	}
	
	public void stopService(){
		Class<?> serviceClass = getLongRunningServiceClass();
		setClass(context, serviceClass);
		setStarting(false);
		// Stopping sends the same intent to the same service with a stop action, so the service
		// can tell it apart from a start.
		setAction("com.appmaker.common.tasker.STOP");
		context.startService(this);
	}

    protected void doAlwaysOnIntentReceived() {

    }

    /**
     * In an alpha build without an alpha licence, the user is notified and the callback gets a
     * failed result instead of running the action; otherwise the subclass handles it.
     */
    public void fireWhenAlreadyRunningBase(ValueCallback<ActionFireResult> callback){
        if(isAlpha()&&!isLicensedAlpha()){
            notifyAlphaNotSubscribed();
            callback.run(new ActionFireResult(false,"asub","Alpha - not subscribed"));
        } else
            fireWhenAlreadyRunning(callback);
    }

	public abstract void fireWhenAlreadyRunning(ValueCallback<ActionFireResult> callback);

	protected abstract void insertLogBackgroundService(String message);

	protected abstract int getDefaultNotificationIcon();
	protected abstract String getDefaultNotificationTitle();
	protected abstract String getDefaultNotificationText();
	public abstract String getServiceName();

	/**
	 * Defaults to the notification icon; subclasses may return a different status bar icon.
	 */
	protected int getDefaultStatusBarNotificationIcon(){
		return getDefaultNotificationIcon();
	}

	@Override
	protected void appendToStringBlurb(StringBuilder toString) {
		// The summary starts on a new line with Starting or Stopping and the service name, and the
		// parent's text comes last.
		toString.append("\n");
		toString.append(isStarting()?"Starting":"Stopping");
		toString.append(" ");
		toString.append(getServiceName());
		appendIfNotNull(toString, "Persistent Notification", getPersistentNotification());
		appendIfNotNull(toString, "Notification Title", getNotificationTitle());
		appendIfNotNull(toString, "Notification Text", getNotificationText());
		appendIfNotNull(toString, "LED Color ", getLedColor());
		appendIfNotNull(toString, "Led On", getLedOn());
		appendIfNotNull(toString, "Led Off", getLedOff());
		appendIfNotNull(toString, "Keep Awake", getUseWakelock());
		super.appendToStringBlurb(toString);
	}

	public Boolean getPersistentNotification() {
		// From Android O on, this returns true whatever value is stored.
		if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.O))
			return true;

		return getTaskerValue(PrefKeys.key_persistent_notification, false);
	}

	public Boolean getUseWakelock() {
		return getTaskerValue(PrefKeys.key_use_wakelock, false);
	}

	public boolean isStarting() {
		// An unset flag means stopping.
		return getTaskerValue(PrefKeys.key_starting, false);
	}

	public String getNotificationTitle() {
		return getTaskerValue(PrefKeys.key_notification_title);
	}

	public String getNotificationText() {
		return getTaskerValue(PrefKeys.key_notification_text);
	}

	public abstract ValueCallback getDestroyAction();

	public String getLedColor() {
		return getTaskerValue(PrefKeys.key_led_color);
	}

	public int getLedColorInt() {
		// Passes white as the fallback colour for the stored colour text.
		return Util.parseColor(getLedColor(), Color.WHITE);
	}

	public String getLedOn() {
		return getTaskerValue(PrefKeys.key_led_on);
	}

	public int getLedOnInt() {
		return Util.parseInt(getLedOn());
	}

	public String getLedOff() {
		return getTaskerValue(PrefKeys.key_led_off);
	}

	public int getLedOffInt() {
		return Util.parseInt(getLedOff());
	}
	
	/**
	 * Does nothing until a service has been linked through setBackgroundServiceBase.
	 */
	protected void requestStop(){
		if (backgroundService != null)
			backgroundService.stopSelf();
	}

	public void setBackgroundServiceBase(BackgroundServiceBase backgroundService) {
		this.backgroundService = backgroundService;
	}

	public void setPersistentNotification(Boolean persistentNotification) {
		setTaskerValue(PrefKeys.key_persistent_notification, persistentNotification);
	}

	public void setUseWakelock(Boolean useWakelock) {
		setTaskerValue(PrefKeys.key_use_wakelock, useWakelock);
	}

	public void setStarting(Boolean isStarting) {
		setTaskerValue(PrefKeys.key_starting, isStarting);
	}

	public void setNotificationTitle(String title) {
		setTaskerValue(PrefKeys.key_notification_title, title);
	}

	public void setNotificationText(String text) {
		setTaskerValue(PrefKeys.key_notification_text, text);
	}

	public String getNotificationIcon() {
		return getTaskerValue(PrefKeys.key_notification_icon);
	}

	public void setNotificationIcon(String icon) {
		setTaskerValue(PrefKeys.key_notification_icon, icon);
	}

	public void setLedColor(String ledColor) {
		setTaskerValue(PrefKeys.key_led_color, ledColor);
	}

	public void setLedOn(String ledOn) {
		setTaskerValue(PrefKeys.key_led_on, ledOn);
	}

	public void setLedOff(String ledOff) {
		setTaskerValue(PrefKeys.key_led_off, ledOff);
	}
	
	/**
	 * Needs setBackgroundServiceBase to have been called first, since the running service does the
	 * update.
	 */
	protected void updateForegroundNotification(String title, String notificationText) {
		backgroundService.updateForegroundNotification(title, notificationText);
	}
}
