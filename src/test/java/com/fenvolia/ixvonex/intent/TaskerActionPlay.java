package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.ixvonex.broadcastreceiver.BroadcastReceiverFire;
import com.fenvolia.ixvonex.message.MessageContainer;
import com.fenvolia.ixvonex.message.RxResponse;
import com.fenvolia.ixvonex.service.ServiceLongRunningTaskerActionIxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plays Tasker and the watch for the action tests: EDIT_SETTING on an
 * edit screen whose preferences the user sets, FIRE_SETTING with its bundle, the watch's answer,
 * and the phone's object delivered to the watch app.
 */
final class TaskerActionPlay {
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    static final String COMPLETED = "net.dinglisch.android.tasker.ACTION_PLUGIN_DONE";

    private TaskerActionPlay() {
    }

    /** The phone app, licensed by the test itself, with Tasker's permissions. */
    static Application phone() {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");
        SettingsPrefs.setBoolean(app, "islicensed" + app.getPackageName(), true);
        return app;
    }

    /** Opens the edit screen from EDIT_SETTING, sets the preferences (key → text, list value or checked) and goes back. */
    static Intent configure(Class<? extends Activity> screen, Map<String, Object> values) throws Exception {
        return configure(screen, activity -> {
            for (Map.Entry<String, Object> value : values.entrySet()) {
                Preference preference = activity.findPreference(value.getKey());
                if (preference instanceof CheckBoxPreference) ((CheckBoxPreference) preference).setChecked((Boolean) value.getValue());
                else if (preference instanceof ListPreference) ((ListPreference) preference).setValue((String) value.getValue());
                else ((EditTextPreference) preference).setText((String) value.getValue());
            }
        });
    }

    /** Opens the edit screen from EDIT_SETTING, the user fills it in and goes back: Tasker's result intent. */
    static Intent configure(Class<? extends Activity> screen, TaskerPlay.FillIn fillIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceActivity activity = (PreferenceActivity) Robolectric.buildActivity(screen,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, screen.getName())).setup().get();
        fillIn.fill(activity);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Tasker's FIRE_SETTING (ordered) with the bundle: answers 3, then the action's service runs. */
    static void fire(Bundle bundle) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setClassName(app, BroadcastReceiverFire.class.getName()).putExtra(BUNDLE, bundle)
                .putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", new Intent(COMPLETED).toUri(Intent.URI_INTENT_SCHEME));
        int[] result = {Integer.MIN_VALUE};
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                result[0] = getResultCode();
            }
        }, null, 0, null, null);
        waitFor(() -> result[0] != Integer.MIN_VALUE);
        assertEquals(3, result[0]);
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !ServiceLongRunningTaskerActionIxvoNex.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedService();
        assertNotNull("the action's service is started", started);
        // the service runs the action on its own thread
        Robolectric.buildService(ServiceLongRunningTaskerActionIxvoNex.class, started).create().startCommand(0, 1);
    }

    /**
     * Tasker's FIRE_SETTING to the service the manifest offers for it: the fire service hands the
     * action on, from its own thread, to the action's service, which runs it.
     */
    static void fireThroughService(Bundle bundle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").setPackage(app.getPackageName())
                .putExtra(BUNDLE, bundle)
                .putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", new Intent(COMPLETED).toUri(Intent.URI_INTENT_SCHEME));
        ResolveInfo fireService = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("the manifest offers Tasker a FIRE_SETTING service", fireService);
        String name = fireService.serviceInfo.name;
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent.setClassName(app, name)).create().startCommand(0, 1);
        Intent[] started = {null};
        waitLong(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); started[0] == null && i != null; i = shadowOf(app).getNextStartedService())
                if (ServiceLongRunningTaskerActionIxvoNex.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        });
        assertNotNull("the fire service starts the action's service", started[0]);
        Robolectric.buildService(ServiceLongRunningTaskerActionIxvoNex.class, started[0]).create().startCommand(0, 1);
    }

    /** Waits up to about 20 s: on a busy machine the action's thread and the watch's handlers take a while. */
    static void waitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 4 && !condition.getAsBoolean(); i++) waitFor(condition);
    }

    /** The first message to the watch whose text holds the object's class, once it is sent ("" if none). */
    static String sent(String objectClass) throws InterruptedException {
        waitLong(() -> sentTexts().stream().anyMatch(t -> t.contains(objectClass)));
        return sentTexts().stream().filter(t -> t.contains(objectClass)).findFirst().orElse("");
    }

    /** The watch answers the Rx object it got (by its command id) with success. */
    static void answer(String sentObject) {
        answer(sentObject, "RxResponseWear", "\"result\":{\"success\":true}");
    }

    /**
     * The watch answers the object it got (by its command id) with an object of that class (message package) and
     * fields, once the phone listens for the answer: the phone starts to after its send, and an answer before that is lost.
     */
    static void answer(String sentObject, String answerClass, String fields) {
        try {
            waitLong(() -> answerClass.startsWith("RxResponse") ? EventBus.getDefault().hasSubscriberForEvent(RxResponse.class)
                    : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND")));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        String commandId = sentObject.replaceAll(".*\"commandId\":\"([^\"]+)\".*", "$1");
        deliver("{\"objectClass\":\"com.fenvolia.ixvonex.message." + answerClass + "\",\"object\":{\"commandId\":\""
                + commandId + "\"," + fields + "}}");
    }

    /** The watch sends the phone a message object's JSON. */
    static void deliver(String json) {
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Tasker's completion intent, once it comes (null if none). */
    static Intent completion() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitLong(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> COMPLETED.equals(i.getAction())));
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> COMPLETED.equals(i.getAction())).findFirst().orElse(null);
    }

    /** On the watch: the object the phone's action builds from its settings, delivered as the phone sends it. */
    static void deliverToWatch(IntentSendMessageBase<?> action) {
        deliver(new MessageContainer(action.buildMessageObject()).toJson());
    }
}
