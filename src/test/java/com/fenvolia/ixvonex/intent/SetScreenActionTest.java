package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.SayActionTest.BLURB;
import static com.fenvolia.ixvonex.intent.SayActionTest.BUNDLE;
import static com.fenvolia.ixvonex.intent.SayActionTest.COMPLETED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.activity.TouchImageView;
import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenBase;
import com.fenvolia.ixvonex.broadcastreceiver.BroadcastReceiverFire;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.ScreenDefinitionWearTest;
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
import java.time.Duration;

/**
 * P2 / W14, the screen actions played through Tasker, one kind after another: EDIT_SETTING opens
 * the kind's edit screen, a field set there comes back in the bundle and blurb; FIRE_SETTING sends
 * the screen definition with that field to the watch and, once the watch answers with the
 * screen's command, Tasker gets the completion intent with the command's variables. End to end,
 * the definition the phone's action builds from the same field opens the watch's screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetScreenActionTest {
    /** How a watch screen shows what it was given. */
    interface Shows {
        boolean test(Activity screen) throws Exception;
    }

    /** A kind, the preference its edit screen sets, the value, what the watch gets, and how its screen shows it. */
    private static final Object[][] KINDS = {
            {"Buttons", "list_icon_paths", "lamp.png", "\"icon\":\"lamp.png\"",
                    (Shows) s -> ((ViewGroup) ((ViewGroup) s.findViewById(R.id.rows)).getChildAt(0)).getChildCount() == 1},
            {"Confirm", "param_header", "Garage", "\"header\":\"Garage\"",
                    (Shows) s -> "Garage".equals(((TextView) s.findViewById(R.id.header)).getText().toString())},
            {"Dialog", "param_message", "Lock the car?", "\"message\":\"Lock the car?\"",
                    (Shows) s -> "Lock the car?".equals(((TextView) s.findViewById(R.id.message)).getText().toString())},
            {"Emoji", "appPrefBackgroundColorHexadecimal", "#303F9F", "\"backgroundColor\":\"#303F9F\"",
                    (Shows) s -> ((ActivityIxvoNexScreenBase) s).getBackgroundColor() == Color.parseColor("#303F9F")},
            {"Four", "four_tap_right", "go right", "\"singleTap\":\"go right\"", (Shows) s -> {
                View four = s.findViewById(R.id.screen);
                long now = SystemClock.uptimeMillis();
                four.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, four.getWidth() * 0.9f, four.getHeight() / 2f, 0));
                four.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, four.getWidth() * 0.9f, four.getHeight() / 2f, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("go right")));
                return sentTexts().stream().anyMatch(t -> t.contains("go right"));
            }},
            {"Image", "param_zoom", "250", "\"zoom\":250",
                    (Shows) s -> ((TouchImageView) s.findViewById(R.id.image)).getZoom() == 2.5f},
    };
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");
    }

    /** Tasker opens the action's edit screen, the user sets one text field and goes back: the result intent. */
    @SuppressWarnings("unchecked")
    static Intent configure(Application app, String activityClass, String key, String value) throws ClassNotFoundException {
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, activityClass);
        PreferenceActivity activity = (PreferenceActivity) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(activityClass), edit).setup().get();
        ((EditTextPreference) activity.findPreference(key)).setText(value);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Tasker's ordered FIRE_SETTING with the bundle and a completion intent; runs the service it starts; the result code. */
    static int fire(Application app, Bundle bundle) throws InterruptedException {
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
        assertEquals(ServiceLongRunningTaskerActionIxvoNex.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ServiceLongRunningTaskerActionIxvoNex.class, started).create().startCommand(0, 1);
        return result[0];
    }

    /** The watch answers the sent object's command id with a command once the action waits for it; the completion intent. */
    static Intent answer(Application app, String sent, String command) throws InterruptedException {
        String commandId = sent.replaceAll(".*\"commandId\":\"([^\"]+)\".*", "$1");
        waitFor(() -> shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND")));
        String reply = "{\"objectClass\":\"com.fenvolia.ixvonex.message.CommandWithIdWear\",\"object\":{\"commandId\":\""
                + commandId + "\",\"command\":\"" + command + "\"}}";
        PeerDevice.deliverMessage("/autowearmessage", reply.getBytes(StandardCharsets.UTF_8));
        Intent[] completion = {null};
        waitFor(() -> (completion[0] = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> COMPLETED.equals(i.getAction())).findFirst().orElse(null)) != null);
        assertNotNull("Tasker gets the completion intent", completion[0]);
        return completion[0];
    }

    @Test
    @Config(application = IxvoNex.class)
    public void eachScreenSetInItsEditScreenIsSentToTheWatchAndTaskerGetsTheAnswer() throws Exception {
        // the test buys the full version
        SettingsPrefs.setBoolean(app, "islicensed" + app.getPackageName(), true);
        for (Object[] kind : KINDS) {
            PeerDevice.clear();
            shadowOf(app).clearBroadcastIntents();
            Intent result = configure(app, "com.fenvolia.ixvonex.activity.ActivityConfigSetScreen" + kind[0], (String) kind[1], (String) kind[2]);
            assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains((String) kind[2]));

            assertEquals(3, fire(app, result.getBundleExtra(BUNDLE)));
            String type = "IxvoNexScreenDefinition" + kind[0];
            waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains(type)));
            String sent = sentTexts().stream().filter(t -> t.contains(type)).findFirst().orElse("");
            assertTrue("the watch gets the field: " + sentTexts(), sent.contains((String) kind[3]));

            Bundle vars = answer(app, sent, "yes=:=ok").getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
            assertEquals(kind[0] + ": " + vars, "ok", vars.getString("%awcommand"));
        }
    }

    @Test
    public void theDefinitionTheActionBuildsOpensTheWatchsScreenWithItsField() throws Exception {
        for (Object[] kind : KINDS) {
            PeerDevice.clear();
            IntentSetScreenBase<?> action = (IntentSetScreenBase<?>) Class.forName("com.fenvolia.ixvonex.intent.IntentSetScreen" + kind[0])
                    .getConstructor(Context.class).newInstance(app);
            action.setTaskerValue((String) kind[1], (String) kind[2]);
            String[] assets = "Image".equals(kind[0]) ? new String[]{"singlebackground0"} : "Buttons".equals(kind[0]) ? new String[]{"icon00"} : new String[0];
            if ("Image".equals(kind[0])) action.setBackgroundImage("photo.png");
            MessageContainerObject definition = action.buildMessageObject();
            // the phone uploads the picture and names its asset in the definition
            for (String asset : assets) definition.addAssetId(asset);
            String json = definition.toJson();
            Activity screen = ScreenDefinitionWearTest.deliverAndOpen(app, (String) kind[0], json.substring(1, json.length() - 1), assets);
            assertTrue(kind[0] + " screen shows " + kind[2], ((Shows) kind[4]).test(screen));
            screen.finish();
        }
    }
}
