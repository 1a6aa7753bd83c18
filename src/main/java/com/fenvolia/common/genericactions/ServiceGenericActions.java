/*
 * Runs GenericAction instances on an IntentService worker thread and reports completion to the
 * caller. startInService stores a CompletableSubject in a static map under the action's id, then
 * starts the service in the foreground with an intent carrying the action's JSON, class name and
 * id. onHandleIntent rebuilds the action by reflection and Gson and runs it. It then completes or
 * fails the subject stored under that id and removes it from the map.
 */
package com.fenvolia.common.genericactions;

import callbacks.ValueCallback;

import pending.PendingActionMap;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.subjects.CompletableSubject;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.Util;
import com.fenvolia.common8.ForegroundServiceCompat;
import com.fenvolia.common8.NotificationInfo;

public class ServiceGenericActions extends IntentService {
    private static PendingActionMap pendingActions = null;

    public ServiceGenericActions() {
        super("ServiceNotificationActions");
    }

    private static CompletableSubject registerCallback(GenericAction genericAction) {
        final CompletableSubject subject = CompletableSubject.create();
        getPendingActions().put(genericAction.getId(), subject);
        return subject;
    }

    /**
     * Unknown or already-handled ids are ignored; removing the entry before signalling means each
     * subject is signalled at most once.
     */
    private static void invokeCallback(String id, ValueCallback<CompletableSubject> callback) {
        final CompletableSubject subject = (CompletableSubject) getPendingActions().get(id);
        if (subject == null) return;
        getPendingActions().remove(id);
        callback.run(subject);
    }

    private static void failCallback(String id, Throwable error) {
        invokeCallback(id, subject -> subject.onError(error));
    }

    private static void completeCallback(GenericAction genericAction) {
        invokeCallback(genericAction.getId(), CompletableSubject::onComplete);
    }

    /**
     * Returns null when the id, class name or JSON is empty, when the class cannot be loaded, or
     * when Gson yields null. A class that is not a GenericAction makes the cast throw
     * ClassCastException, which is not caught here.
     */
    public static GenericAction createAction(String id, String className, String json, Bundle originalExtras) {
        try {
            if (Util.isEmpty(id)) return null;
            if (Util.isEmpty(className)) return null;
            if (Util.isEmpty(json)) return null;
            final Class<?> clazz = Class.forName(className);
            final GenericAction genericAction = (GenericAction) GsonHolder.getGson().fromJson(json, clazz);
            if (genericAction == null) return null;
            // The id comes from the intent, not the JSON, so the rebuilt action matches the key
            // its subject was stored under.
            genericAction.setId(id);
            genericAction.setOriginalExtras(originalExtras);
            return genericAction;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static GenericAction getActionFromIntent(Intent intent) {
        if (intent == null) return null;
        // The id and class name are read from the same keys buildIntent writes.
        return createAction(intent.getStringExtra("EXTRA_ID"), intent.getStringExtra("EXTRA_CLASS_NAME"), intent.getStringExtra("com.fenvolia.common.EXTRA_JSON_PAYLOAD"), intent.getExtras());
    }

    /**
     * Synchronized so that first calls from the caller thread and the worker thread create only
     * one map.
     */
    private synchronized static PendingActionMap getPendingActions() {
        if (pendingActions == null) {
            pendingActions = new PendingActionMap();
        }
        return pendingActions;
    }

    public static Intent buildIntent(GenericAction genericAction) {
        final BaseApplication instance = BaseApplication.getInstance();
        Bundle bundle = Util.toJsonBundle(genericAction);
        // The class name lets createAction pick the concrete subclass for Gson, since the JSON
        // alone does not name it.
        bundle.putString("EXTRA_CLASS_NAME", genericAction.getClass().getName());
        bundle.putString("EXTRA_ID", genericAction.getId());

        final Intent intent = new Intent(instance, ServiceGenericActions.class);
        intent.putExtras(bundle);
        return intent;
    }

    public static Completable startInService(GenericAction genericAction) {
        // Registered before launching, so the subject is already in the map when the worker thread
        // looks it up.
        final CompletableSubject subject = registerCallback(genericAction);
        launchService(buildIntent(genericAction));
        return subject;
    }

    public static void launchService(Intent intent) {
        if (intent == null) return;
        BaseApplication instance = BaseApplication.getInstance();
        // The component is set explicitly, so even an intent built elsewhere targets this service.
        intent.setComponent(new ComponentName(instance, ServiceGenericActions.class));
        ForegroundServiceCompat.startForegroundCompat(instance, intent);
    }

    @Override
    protected void onHandleIntent(Intent originalIntent) {
        if (originalIntent == null) return;
        // Enters the foreground with its own notification channel before any work, since the
        // service is launched through startForegroundCompat.
        NotificationInfo.startForegroundServiceIfNeeded(this, "Background Action", notificationInfo -> notificationInfo.setChannelId("generic_background_service").setChannelName("Generic Background").setChannelDescription("Some actions need to be ran in the background which have to create this notification to run"));
        String id = originalIntent.getStringExtra("EXTRA_ID");
        GenericAction action = getActionFromIntent(originalIntent);
        // If the action cannot be rebuilt, the caller's Completable errors with the id in the
        // message.
        if (action == null) {
            failCallback(id, new RuntimeException("Generic Action Not Found: " + id));
            return;
        }
        // execute runs synchronously on the worker thread; the subject is completed only after it
        // returns.
        action.execute(this);
        completeCallback(action);
    }
}
