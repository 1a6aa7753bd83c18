package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.google.android.gms.wearable.PeerDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Tasker, played by the phone's tests: an action's edit screen, its FIRE_SETTING and its completion. */
final class TaskerPlay {
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    static final String COMPLETED = "net.dinglisch.android.tasker.ACTION_PLUGIN_DONE";

    private TaskerPlay() {
    }

    /** What the user does in an edit screen. */
    interface FillIn {
        void fill(PreferenceActivity screen) throws Exception;
    }

    /** The phone app with Tasker's permission, bought (the test's own purchase), talking to no one yet. */
    static Application boughtApp() {
        return TaskerActionPlay.phone();
    }

    /** EDIT_SETTING opens the screen, the user fills it in and goes back: Tasker's result intent. */
    static Intent configure(Class<? extends PreferenceActivity> screen, FillIn fillIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceActivity activity = Robolectric.buildActivity(screen,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, screen.getName())).setup().get();
        fillIn.fill(activity);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** FIRE_SETTING with the bundle answers 3 (pending); the service it starts then runs the action. */
    static void fire(Bundle bundle) throws InterruptedException {
        TaskerActionPlay.fire(bundle);
    }

    /** The first message sent to the watch whose text holds the marker, once it is sent. */
    static String sent(String marker) throws InterruptedException {
        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains(marker)));
        return sentTexts().stream().filter(t -> t.contains(marker)).findFirst().orElse("");
    }

    /** The watch answers the object the phone sent with a command id: an Rx result or a command with that id. */
    static void answer(String sentObject, String answerClass, String answer) {
        String commandId = sentObject.replaceAll(".*\"commandId\":\"([^\"]+)\".*", "$1");
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.message." + answerClass + "\",\"object\":{\"commandId\":\""
                + commandId + "\"," + answer + "}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Tasker's completion intent once it came, with the action's result code (-1 is success). */
    static int completionResult() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> COMPLETED.equals(i.getAction())));
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> COMPLETED.equals(i.getAction())).findFirst()
                .map(i -> i.getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0)).orElse(0);
    }
}
