/*
 * Runs a long-lived background action as a foreground service driven by plugin intents.
 * onStartCommand turns each intent into an action plugin via setTaskerIntents. It then does one of
 * three things: stops the service, performs a first start (wake lock, persistent notification,
 * status broadcast, firing the action), or forwards the intent to the action already running. The
 * wakeLock field doubles as the marker for whether a first start has happened, and onDestroy
 * undoes the start steps and records the stopped state. A per-class boolean in shared preferences
 * mirrors whether the service is running, so other code can query it statically.
 */
package com.fenvolia.common.tasker;

import callbacks.ValueCallback;

import broadcast.BroadcastSender;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.PowerManager;

import com.fenvolia.common.ServiceUtil;
import com.fenvolia.common.UriFileHelper;
import com.fenvolia.common.SharedPrefs;
import com.fenvolia.common8.NotificationInfo;

public abstract class BackgroundServiceBase extends
		ServiceLongRunningTaskerAction {
	/**
	 * This is the intent action used by the notification's stop button; onStartCommand answers it
	 * with stopSelf.
	 */
	public static final String STOP = "com.fenvolia.common.tasker.STOP";
	
	private IntentTaskerActionPlugin taskerIntent;
	
	/**
	 * Returns the flag written by setServiceStatusPref as the text "true" or "false". The key is
	 * per class, so each subclass tracks its own state.
	 */
	public static String getServiceStatusPref(Context context, Class<?> serviceClass) {
		if (SharedPrefs.getBoolean2(context, getServiceStatusPref(serviceClass))) {
			return "true";
		}
		return "false";
	}
	
	/**
	 * The key is "servicestatus" followed by the fully qualified class name.
	 */
	private static String getServiceStatusPref(Class<?> serviceClass) {
		return "servicestatus" + serviceClass.getName();
	}
	
	/**
	 * This is the same object as taskerIntent, viewed through its background-service type;
	 * setTaskerIntents sets both together.
	 */
	IntentBackgroundServiceBase taskerIntentBackground = null;

	private NotificationInfo notificationInfo;
	PowerManager.WakeLock wakeLock;

	
	
	/**
	 * The id is derived from the default title only, so every post from one subclass reuses it and
	 * replaces the earlier notification instead of adding a new one.
	 */
	private int getForegroundId() {
		return (taskerIntentBackground.getDefaultNotificationTitle() + "Foreground").hashCode();
	}

	private boolean hasForegroundNotification = false;
	
	
	/**
	 * Broadcasts the plugin's notifier action when a plugin is set, and always stores the running
	 * flag, so listeners and getServiceStatusPref stay in step.
	 */
	private void notifyBackgroundServiceChanged(boolean opened) {
		if (taskerIntentBackground != null) {
			Intent broadcast = new Intent(
					taskerIntentBackground.getNotifierAction());
			BroadcastSender.getInstance(context).send(broadcast);
		}
		setServiceStatusPref(context, getClass(), opened);

	}
	
	private static void setServiceStatusPref(Context context, Class<?> serviceClass, boolean isStarted) {
		SharedPrefs.setBoolean(context, getServiceStatusPref(serviceClass), isStarted);
	}

	public void createNotificationIfNeeded(int startId) {
		notificationInfo = NotificationInfo.getBackgroundServiceNotification(com.fenvolia.common.Util
				.getAppContext());
		String title = null;
		String text = null;
		boolean createForegroundNotification = true;
		// With no plugin yet, the notification is still built. A plugin that turns off the
		// persistent notification suppresses the foreground notification entirely.
		if (taskerIntent != null) {
			if (taskerIntentBackground.getPersistentNotification()) {
				title = taskerIntentBackground.getNotificationTitle();
				text = taskerIntentBackground.getNotificationText();
				String icon = taskerIntentBackground.getNotificationIcon();
				Bitmap iconBitmap = null;
				// An empty or missing icon path falls back to the plugin's default drawable;
				// otherwise the icon is read from the given file.
				if ((icon == null) || (icon.equals(""))) {
					iconBitmap = UriFileHelper.getDrawableBitmap(this,
							taskerIntentBackground.getDefaultNotificationIcon());
					notificationInfo.setLargeIconBitmap(iconBitmap);
				} else {
					iconBitmap = UriFileHelper.decodeBitmapFile(icon);
				}
				notificationInfo.setLargeIconBitmap(iconBitmap);
				// LED settings are applied only when a colour is set, and the on and off times
				// come with it.
				if (taskerIntentBackground.getLedColor() != null) {
					notificationInfo.setLedColor(taskerIntentBackground.getLedColor()).setLedOn(taskerIntentBackground.getLedOnInt()).setLedOff(taskerIntentBackground.getLedOffInt());
				}
			} else {
				createForegroundNotification = false;
			}
		}
		if (createForegroundNotification) {
				// The stop button targets this same service class with the STOP action, so tapping
				// it reaches onStartCommand and ends the service.
				Intent stopIntent = new Intent(context, getClass());
				stopIntent.setAction(STOP);
				notificationInfo.setAction(stopIntent)
				.setActionIntentType(NotificationInfo.NotificationInfoActionType.Service);
								
				// A title or text still null here, because there is no plugin or the plugin gave
				// none, falls back to the defaults.
				if (title == null) title = taskerIntentBackground.getDefaultNotificationTitle();
				if (text == null) text = taskerIntentBackground.getDefaultNotificationText();				
				notificationInfo.setStatusBarIcon(taskerIntentBackground.getDefaultStatusBarNotificationIcon())
				.setTitle(title).setText(text);
				notificationInfo.setPriority(Notification.PRIORITY_MIN);

				Notification notification = notificationInfo.getNotification();				
				ServiceUtil.startForeground(this, getForegroundId(), notification);
				// From this point, updateForegroundNotification may repost the notification.
				this.hasForegroundNotification = true;
		}
	}

	/**
	 * This is kept across intents, because setTaskerIntents overwrites it only with a non-null
	 * destroy action.
	 */
	private ValueCallback taskerIntentDestroyAction = null;



	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (taskerIntentDestroyAction != null) {
			taskerIntentDestroyAction.run(getResultCallback(taskerIntent));
		}
		stopForeground(true);
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
				taskerIntentBackground.insertLogBackgroundService("Wakelock Released");
			}
			wakeLock = null;
		}
		notifyBackgroundServiceChanged(false);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// context must be set first, because setTaskerIntents and notifyBackgroundServiceChanged
		// both read it.
		this.context = this;
		startForegroundIfNeeded();
		// START_STICKY lets the system restart the service with a null intent; such a restart does
		// nothing here beyond the foreground step.
		if (intent != null) {
			if ((intent.getAction() != null)
					&& intent.getAction().equals(STOP)) {
				stopSelf();
			} else {
				setTaskerIntents(intent);
				taskerIntentBackground.doAlwaysOnIntentReceived();
				// A non-starting intent stops the service. A starting one takes the first-start
				// path only while wakeLock is null.
				if (taskerIntentBackground.isStarting()) {
					if (wakeLock == null) {
						PowerManager powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
						if ((wakeLock == null) || (!wakeLock.isHeld())) {
							wakeLock = powermanager.newWakeLock(
									PowerManager.PARTIAL_WAKE_LOCK,
									taskerIntentBackground
											.getDefaultNotificationTitle()
											+ "Wakelock");
							// The lock object is created on every first start but held only when
							// the plugin asks for it, which is why onDestroy checks isHeld before
							// releasing.
							if (useWakeLock(taskerIntentBackground)) {
								wakeLock.acquire();
							}
						}

						createNotificationIfNeeded(startId);

						taskerIntentBackground.insertLogBackgroundService("Service started");
						notifyBackgroundServiceChanged(true);
						fireTaskerIntent(taskerIntent);
					} else {
						// When already running, this refreshes the notification with the new
						// intent's settings and lets the running action handle the repeated fire.
						if (taskerIntentBackground != null) {
							createNotificationIfNeeded(startId);
							taskerIntentBackground.fireWhenAlreadyRunningBase(getResultCallback(taskerIntent));
						}
					}
				} else {
					stopSelf();
				}
			}
		}
		return START_STICKY;
	}

	protected boolean useWakeLock(IntentBackgroundServiceBase iIntentBackgroundServiceBase) {
		return iIntentBackgroundServiceBase.getUseWakelock();
	}

	public void setTaskerIntents(Intent intent) {
		// Reusing the plugin keeps the running action's state. The completion intent is replaced
		// so that results go to the latest caller.
		if (taskerIntent != null && IntentTaskerPlugin.isOfType(context, intent, taskerIntent.getClass())) {
			// Same action type: reuse the existing plugin and refresh its extras
			taskerIntent.setExtraBundle(intent);
			taskerIntent.originalIntent.putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", TaskerPlugin.Setting.getExtraCompletionIntent(intent));
		} else {
			taskerIntent = (IntentTaskerActionPlugin) getIntentFactoryNotNull().get(intent);
		}		
		// The cast requires each plugin produced for this service to be an
		// IntentBackgroundServiceBase; the plugin then gets a back reference to this service.
		taskerIntentBackground = (IntentBackgroundServiceBase) taskerIntent;
		taskerIntentBackground.setBackgroundServiceBase(this);
		if (taskerIntentBackground.getDestroyAction() != null) {
			taskerIntentDestroyAction = taskerIntentBackground.getDestroyAction();
		}
	}

	@Override
	protected boolean shouldStopOnSignalFinish() {
		return false;
	}

	/**
	 * Does nothing until a foreground notification has been shown. Null arguments keep the
	 * previous title or text, and the rebuilt notification reuses the same id.
	 */
	public void updateForegroundNotification(String tileReal, String service) {
		if (!hasForegroundNotification) return;
		if (tileReal != null) {
			notificationInfo.setTitle(tileReal);
		}
		if (service != null) {
			notificationInfo.setText(service);
		}
		
		Notification notification = notificationInfo.getNotification();				
		ServiceUtil.startForeground(this, getForegroundId(), notification);
	}

}
