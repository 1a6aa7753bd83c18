/*
 * Receives a plugin fire broadcast, turns it into an action plugin, and runs that action in one of
 * two ways: by starting a long-running foreground service or activity, or by firing it directly.
 * For ordered broadcasts the receiver's pending result stays open and is closed with finishAsync
 * once a result code is known. For plain broadcasts no result is awaited. Each launch kind is
 * reported to analytics through the three track methods, and any failure in the flow goes to the
 * shared exception handler.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.fenvolia.ixvonex.R;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.common8.ForegroundServiceCompat;
import com.fenvolia.common8.NotificationInfo;

import analytics.AnalyticsLifecycle;

import java.util.HashMap;

public abstract class BroadcastReceiverFire extends
		BroadcastReceiverTasker<IntentTaskerActionPlugin> {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		try {
			Log.v("TaskerPlugin",
					"Receiving Start: "
              + intent.getStringExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT"));
			// A null plugin means the intent could not be turned into an action, so nothing is
			// launched and this method sets no result code.
			IntentTaskerActionPlugin iIntentTaskerActionPlugin = getIntentFactoryNotNull()
					.get(intent,false, false);
			if (iIntentTaskerActionPlugin==null) return;
			Class<?> longRunningServiceClass = iIntentTaskerActionPlugin.getLongRunningServiceClass();
            // This only posts a notification; execution continues whether or not the permission
            // has been granted.
            if (iIntentTaskerActionPlugin.needsOverlayPermission()){
            	UtilKt.notifyMissingAndroid10OverlayPermission(context);
			}

			// An ordered broadcast lets the caller wait for a result code, so each branch below
			// ends in finishAsync, either directly or from the fire callback.
			if (isOrderedBroadcast()) {
				if (iIntentTaskerActionPlugin.isLongRunning()) {
					// Set before launching. It is replaced by 2 when the service or activity cannot be started.
					setResultCodeAsync(3);
					Class<?> longRunningActivityClass = iIntentTaskerActionPlugin.getLongRunningActivityClass();
					// A service class takes precedence; the activity class is used only when no
					// service class is given.
					if (longRunningServiceClass != null) {
						startLongRunningService(context, intent, longRunningServiceClass);
						trackService(context, iIntentTaskerActionPlugin);
					} else {
						intent.setClass(context, longRunningActivityClass);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starting an activity from this receiver needs draw-over-other-apps
                        // permission. Without it the activity is not started and the caller gets
                        // code 2.
                        if (com.fenvolia.common.Util.canDrawOverlays()) {
                            context.startActivity(intent);
                            trackActivity(context, iIntentTaskerActionPlugin);
                        } else {
                            setResultCodeAsync(2);
                            UtilKt.notifyMissingAndroid10OverlayPermission(context);
                        }
					}
					finishAsync();
				} else {
					trackDirect(context,iIntentTaskerActionPlugin);
					// The action fires once, on its own thread; the callback sets the variables and
					// result code before finishing the pending result.
					iIntentTaskerActionPlugin
							.fireBase(result -> {
								int resultCode = result
										.getFinishResultCode();
								setVars(context, iIntentTaskerActionPlugin);
								setResultCodeAsync(resultCode);
								finishAsync();
							});
				}
			} else {
				// its normal broadcast, ordered broadcast not used

                int duration = iIntentTaskerActionPlugin.isOrderedBroadcastRequired();
                if (duration!=-1000){
                    new NotificationInfo(context)
                            .setTitle("Can't run "+context.getString(R.string.app_name)+" action")
                            .setText("Please set timeout to more than "+duration/1000+" seconds in the Tasker configuration.")
                            .notifyAutomaticType();
                    return;
                }

                if (iIntentTaskerActionPlugin.isLongRunning()) {
                    setResultCodeAsync(3);
                    Class<?> longRunningActivityClass = iIntentTaskerActionPlugin.getLongRunningActivityClass();
                    if (longRunningServiceClass != null) {
                        startLongRunningService(context, intent, longRunningServiceClass);
                        trackService(context, iIntentTaskerActionPlugin);
                    } else {
                        intent.setClass(context,
                                longRunningActivityClass);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (com.fenvolia.common.Util.canDrawOverlays()) {
                            context.startActivity(intent);
                            trackActivity(context, iIntentTaskerActionPlugin);
                        } else {
                            setResultCodeAsync(2);
                            UtilKt.notifyMissingAndroid10OverlayPermission(context);
                        }
                    }
                    finishAsync();
                } else {
                    trackDirect(context,iIntentTaskerActionPlugin);
                    // No result is awaited here, so the callback is empty and finishAsync runs at
                    // once rather than after the action completes.
                    iIntentTaskerActionPlugin
                            .fireBase(result -> {
                            });
                    finishAsync();
                }
			}
		} catch (Throwable e) {
			HashMap<Class, String> exceptionToMessageMap = new HashMap<>();
			if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.S)) {
				exceptionToMessageMap.put(ForegroundServiceStartNotAllowedException.class,"Error starting service: Please update Tasker to the latest version to fix this issue.");
			}
			// Catching Throwable keeps a failure in the plugin or launch code from propagating out
			// of onReceive.
			com.fenvolia.common.Util.handleException(context, e);
		}
	}

	/**
	 * It catches its own failures, so onReceive still records the service and calls finishAsync;
	 * the caller then sees result code 2 instead of 3.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public void startLongRunningService(Context context, Intent intent, Class<?> service) {
		try {
			intent.setClass(context, service);
			ForegroundServiceCompat.startForegroundCompat(context, intent);
		} catch (Throwable e) {
			setResultCodeAsync(2);
			com.fenvolia.common.Util.handleException(context, e);
		}

	}

	/**
	 * The three track methods differ only in the launch-kind label sent with the receiver and
	 * plugin: activity, direct or service.
	 */
	public void trackActivity(Context context, IntentTaskerActionPlugin iIntentTaskerActionPlugin) {
		AnalyticsLifecycle.track(context, this, iIntentTaskerActionPlugin, "activity");
	}

	public void trackDirect(Context context, IntentTaskerActionPlugin iIntentTaskerActionPlugin) {
		AnalyticsLifecycle.track(context, this, iIntentTaskerActionPlugin, "direct");
	}

	public void trackService(Context context, IntentTaskerActionPlugin iIntentTaskerActionPlugin) {
		AnalyticsLifecycle.track(context, this, iIntentTaskerActionPlugin, "service");
	}
}
