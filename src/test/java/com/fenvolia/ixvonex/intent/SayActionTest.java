package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.ixvonex.activity.ActivityConfigSay;
import com.fenvolia.ixvonex.broadcastreceiver.BroadcastReceiverFire;
import com.fenvolia.ixvonex.service.ServiceLongRunningTaskerActionIxvoNex;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * P2, the Say action played through Tasker: EDIT_SETTING opens its edit screen, whose values come
 * back in the bundle and blurb; FIRE_SETTING with that bundle answers 3 (pending) and starts the
 * action's service, which sends the say object to the watch and, once the watch answers, sends
 * Tasker the completion intent. Unlicensed (lite), the action ends in error and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class SayActionTest {
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    static final String COMPLETED = "net.dinglisch.android.tasker.ACTION_PLUGIN_DONE";
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");
    }

    /** Tasker opens the edit screen, the user types the text and goes back: the result intent. */
    private Intent configureSay(String text) {
        PreferenceActivity activity = Robolectric.buildActivity(ActivityConfigSay.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, ActivityConfigSay.class.getName())).setup().get();
        ((EditTextPreference) activity.findPreference("say_text")).setText(text);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Tasker's FIRE_SETTING (ordered) with the bundle: the result code; then runs the service it started. */
    private int fire(Bundle bundle) throws InterruptedException {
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
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the action's service is started", started);
        assertEquals(ServiceLongRunningTaskerActionIxvoNex.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ServiceLongRunningTaskerActionIxvoNex.class, started).create().startCommand(0, 1);
        return result[0];
    }

    private Intent completion() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> COMPLETED.equals(i.getAction())).findFirst().orElse(null);
    }

    private static Optional<String> sentSay() {
        return sentTexts().stream().filter(t -> t.contains("IxvoNexSay")).findFirst();
    }

    @Test
    public void theTextSetInTheEditScreenIsSaidOnTheWatchAndTaskerIsTold() throws Exception {
        Intent result = configureSay("Good morning");
        assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains("Good morning"));
        // the test buys the full version
        SettingsPrefs.setBoolean(app, "islicensed" + app.getPackageName(), true);

        assertEquals(3, fire(result.getBundleExtra(BUNDLE)));
        waitFor(() -> sentSay().isPresent());
        String say = sentSay().orElse("");
        assertTrue("the watch gets the text: " + sentTexts(), say.contains("\"text\":\"Good morning\""));

        // the watch answers for the object's command id
        String commandId = say.replaceAll(".*\"commandId\":\"([^\"]+)\".*", "$1");
        String response = "{\"objectClass\":\"com.fenvolia.ixvonex.message.RxResponseWear\",\"object\":{\"commandId\":\""
                + commandId + "\",\"result\":{\"success\":true}}}";
        PeerDevice.deliverMessage("/autowearmessage", response.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> completion() != null);
        assertNotNull("Tasker gets the completion intent", completion());
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
    }

    @Test
    public void theLiteVersionSendsNothingAndEndsInError() throws Exception {
        Bundle bundle = configureSay("Good morning").getBundleExtra(BUNDLE);

        assertEquals(3, fire(bundle));
        waitFor(() -> completion() != null);
        Bundle vars = completion().getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        assertTrue(String.valueOf(vars), vars.getString("%errmsg").contains("lite"));
        assertTrue("nothing goes to the watch", !sentSay().isPresent());
    }
}
