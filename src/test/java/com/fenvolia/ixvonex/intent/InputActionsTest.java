package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.view.accessibility.AccessibilityNodeInfo;


import com.fenvolia.ixvonex.accessibility.ServiceAccessibility;
import com.fenvolia.ixvonex.activity.ActivityConfigAdbWifi;
import com.fenvolia.ixvonex.activity.ActivityConfigInput;
import com.fenvolia.ixvonex.activity.ActivityConfigKeyboard;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityService;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

/**
 * The AdbWifi, Input and Keyboard actions: their edit screens' fields come
 * back in the bundle and blurb and reach the watch, Tasker is told; on the watch the input step is
 * performed and the keyboard message is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class InputActionsTest {
    private static final String GRANT = "pm grant com.fenvolia.ixvonex android.permission.WRITE_SECURE_SETTINGS";

    @Test
    @Config(application = IxvoNex.class)
    public void theCommandsSetInTheEditScreensGoToTheWatch() throws Exception {
        phone();
        Intent adb = configure(ActivityConfigAdbWifi.class, Map.of("command", GRANT));
        assertTrue(adb.getStringExtra(BLURB), adb.getStringExtra(BLURB).contains(GRANT));
        fire(adb.getBundleExtra(BUNDLE));
        String adbSent = sent("IxvoNexAdbWifi");
        assertTrue(adbSent, adbSent.contains("\"adbCommand\":\"" + GRANT + "\""));
        answer(adbSent);
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));

        PeerDevice.clear();
        Intent input = configure(ActivityConfigInput.class, Map.of("is_commands", "click(text,Start),back", "appPrefOpenNow", true));
        assertTrue(input.getStringExtra(BLURB), input.getStringExtra(BLURB).contains("click(text,Start),back"));
        fire(input.getBundleExtra(BUNDLE));
        String inputSent = sent("IxvoNexInput");
        assertTrue(inputSent, inputSent.contains("\"commands\":\"click(text,Start),back\"") && inputSent.contains("\"openNow\":true"));
        // the watch answers: the send ends (sends wait for each other's answers)
        answer(inputSent);
        waitLong(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> COMPLETED.equals(i.getAction())).count() == 2);
    }

    @Test
    @Config(application = IxvoNex.class)
    public void theKeyboardActionRunNowCompletesWhenTheWatchAnswers() throws Exception {
        phone();
        Intent keyboard = configure(ActivityConfigKeyboard.class, Map.of("is_keyboard_command", "Shift+A", "appPrefOpenNow", true));
        long fired = System.currentTimeMillis();
        fire(keyboard.getBundleExtra(BUNDLE));
        // the watch app answers the object with an RxResponse at once
        answer(sent("IxvoNexKeyboard"));
        Intent completed = completion();
        assertTrue("Tasker is told before the 60 s timeout", completed != null && System.currentTimeMillis() - fired < 30000);
        assertEquals(-1, completed.getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
    }

    @Test
    public void onTheWatchTheObjectsDoTheirJobs() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        // (the ADB object at the watch is adbwifi/IxvoNexAdbWifiWearTest's: the same object, the daemon stand-in)
        ServiceAccessibility service = Robolectric.setupService(ServiceAccessibility.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain());
        ShadowAccessibilityService shadow = shadowOf(service);
        // the objects the phone builds from what the user set in the edit screens (granting what they ask for)
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");
        deliverToWatch(new IntentInput(app, configure(ActivityConfigInput.class, Map.of("is_commands", "back", "appPrefOpenNow", true))));
        waitLong(() -> !shadow.getGlobalActionsPerformed().isEmpty());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadow.getGlobalActionsPerformed());

        PeerDevice.clear();
        deliverToWatch(new IntentKeyboard(app, configure(ActivityConfigKeyboard.class, Map.of("is_keyboard_command", "a", "appPrefOpenNow", true))));
        waitLong(() -> sentTexts().stream().anyMatch(t -> t.contains("RxResponse")));
        assertTrue(sentTexts().toString(), sentTexts().stream().anyMatch(t -> t.contains("RxResponse") && t.contains("\"success\":true")));
    }
}
