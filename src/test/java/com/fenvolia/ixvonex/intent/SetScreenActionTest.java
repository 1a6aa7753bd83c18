package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolia.common.activity.TouchImageView;
import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenBase;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.ScreenDefinitionWearTest;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/**
 * The screen actions played through Tasker, one kind after another: EDIT_SETTING opens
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
        app = TaskerActionPlay.phone(); // the test buys the full version
    }

    /** Once the action waits for the watch (its sync receiver is up), the watch replies: Tasker's completion intent. */
    static Intent answer(Runnable reply) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND")));
        reply.run();
        assertNotNull("Tasker gets the completion intent", completion());
        return completion();
    }

    @Test
    @Config(application = IxvoNex.class)
    @SuppressWarnings("unchecked")
    public void eachScreenSetInItsEditScreenIsSentToTheWatchAndTaskerGetsTheAnswer() throws Exception {
        for (Object[] kind : KINDS) {
            PeerDevice.clear();
            shadowOf(app).clearBroadcastIntents();
            Intent result = configure((Class<? extends Activity>) Class.forName("com.fenvolia.ixvonex.activity.ActivityConfigSetScreen" + kind[0]), Map.of((String) kind[1], kind[2]));
            assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains((String) kind[2]));

            fire(result.getBundleExtra(BUNDLE));
            String sent = sent("IxvoNexScreenDefinition" + kind[0]);
            assertTrue("the watch gets the field: " + sentTexts(), sent.contains((String) kind[3]));

            Bundle vars = answer(() -> TaskerActionPlay.answer(sent, "CommandWithIdWear", "\"command\":\"yes=:=ok\"")).getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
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
