package com.fenvolia.ixvonex.intent;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/** Tasker, played by the phone's tests: an action's edit screen, its FIRE_SETTING and its completion (TaskerActionPlay's). */
final class TaskerPlay {
    static final String BUNDLE = TaskerActionPlay.BUNDLE;
    static final String BLURB = TaskerActionPlay.BLURB;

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
        return TaskerActionPlay.configure(screen, fillIn);
    }

    /** FIRE_SETTING with the bundle answers 3 (pending); the service it starts then runs the action. */
    static void fire(Bundle bundle) throws InterruptedException {
        TaskerActionPlay.fire(bundle);
    }

    /** The first message sent to the watch whose text holds the marker, once it is sent. */
    static String sent(String marker) throws InterruptedException {
        return TaskerActionPlay.sent(marker);
    }

    /** The watch answers the object the phone sent with a command id: an Rx result or a command with that id. */
    static void answer(String sentObject, String answerClass, String answer) {
        TaskerActionPlay.answer(sentObject, answerClass, answer);
    }

    /** Tasker's completion intent once it came, with the action's result code (-1 is success). */
    static int completionResult() throws InterruptedException {
        Intent completion = TaskerActionPlay.completion();
        return completion == null ? 0 : completion.getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0);
    }
}
