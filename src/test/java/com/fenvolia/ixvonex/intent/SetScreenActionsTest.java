package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenKeyboard;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenList;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenProgress;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenSingle;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenText;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenVoice;
import com.fenvolia.ixvonex.message.MessageContainer;
import com.fenvolia.ixvonex.message.VoiceResults;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionVoiceWear;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screen actions Keyboard, List, Progress, Single, Text and Voice played through Tasker: EDIT_SETTING
 * opens the action's edit screen, whose values come back in the bundle and blurb; FIRE_SETTING sends
 * the screen definition with those values to the watch, and once the watch answers with the
 * screen's command, Tasker gets the completion intent with that command in its variables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class SetScreenActionsTest {
    private Application app;

    @Before
    public void setUp() {
        app = phone(); // the test buys the full version
    }

    /**
     * Tasker fires the bundle; the watch gets the definition and answers the screen's command,
     * which Tasker gets in the completion's variables. Returns the definition the watch got.
     */
    private String fireAndAnswer(Bundle bundle, String kind, String answer, String... heard) throws InterruptedException {
        fire(bundle);
        String sent = sent("IxvoNexScreenDefinition" + kind + "\"");
        Runnable reply = heard.length == 0 ? () -> TaskerActionPlay.answer(sent, "CommandWithIdWear", "\"command\":\"" + answer + "\"")
                : () -> deliver(voiceResults(sent, heard));
        Intent completion = SetScreenActionTest.answer(reply);
        assertEquals(String.valueOf(completion.getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES")), -1, completion.getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
        Bundle variables = completion.getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        assertTrue("the answered command is a variable: " + variables, String.valueOf(variables).contains(answer));
        return sent;
    }

    /** The watch's voice screen heard these: its VoiceResults for the definition it got (as ActivityIxvoNexScreenVoice builds them), Command event on. */
    private static String voiceResults(String sent, String... heard) {
        IxvoNexScreenDefinitionVoiceWear definition = (IxvoNexScreenDefinitionVoiceWear) new MessageContainer<>(sent, true).getContainerObject();
        VoiceResults results = new VoiceResults().setCommands(new ArrayList<>(Arrays.asList(heard))).setCommandPrefix(definition.getCommandPrefix()).setChoices(definition.getChoices());
        results.setCommandId(definition.getCommandId());
        results.setTriggerCommandEvent(true);
        return new MessageContainer<>(results).toJson();
    }

    private static void assertHas(String text, String... parts) {
        for (String part : parts) assertTrue(part + " in " + text, text.contains(part));
    }

    @Test
    public void listScreenSendsItsItemsAndTaskerGetsTheTappedItemsCommand() throws Exception {
        Intent result = configure(ActivityConfigSetScreenList.class, Map.of("list_header", "Rooms", "list_labels", "Kitchen,Bedroom", "list_taps", "kitchen on,bedroom on"));
        assertHas(result.getStringExtra(BLURB), "Rooms", "Kitchen,Bedroom");
        String sent = fireAndAnswer(result.getBundleExtra(BUNDLE), "List", "bedroom on");
        assertHas(sent, "\"header\":\"Rooms\"", "\"text\":\"Kitchen\"", "\"singleTap\":\"bedroom on\"", "\"text\":\"Bedroom\"");

        // with its labels left empty, the list goes to the watch with no items
        PeerDevice.clear();
        shadowOf(app).clearBroadcastIntents();
        Intent empty = configure(ActivityConfigSetScreenList.class, Map.of("list_header", "Nothing listed"));
        assertHas(fireAndAnswer(empty.getBundleExtra(BUNDLE), "List", "back"), "\"header\":\"Nothing listed\"");
    }

    @Test
    public void keyboardScreenSendsItsTextAndTaskerGetsWhatWasTyped() throws Exception {
        Intent result = configure(ActivityConfigSetScreenKeyboard.class, Map.of("keyboard_text", "Type a name", "keyboard_hide_after_send", true));
        assertHas(result.getStringExtra(BLURB), "Type a name");
        assertHas(fireAndAnswer(result.getBundleExtra(BUNDLE), "Keyboard", "Anna"), "\"text\":\"Type a name\"", "\"hideAfterSend\":true");
    }

    @Test
    public void singleScreenSendsItsTextAndTapCommand() throws Exception {
        Intent result = configure(ActivityConfigSetScreenSingle.class, Map.of("screen_text", "Hello watch", "screen_single_tap", "said hello"));
        assertHas(result.getStringExtra(BLURB), "Hello watch", "said hello");
        assertHas(fireAndAnswer(result.getBundleExtra(BUNDLE), "Single", "said hello"), "\"text\":\"Hello watch\"", "\"singleTap\":\"said hello\"");
    }

    @Test
    public void textScreenSendsItsTitleAndText() throws Exception {
        Intent result = configure(ActivityConfigSetScreenText.class, Map.of("screen_title", "News", "screen_text", "Line one", "screen_long_tap", "read later"));
        assertHas(result.getStringExtra(BLURB), "News", "Line one");
        assertHas(fireAndAnswer(result.getBundleExtra(BUNDLE), "Text", "read later"), "\"title\":\"News\"", "\"text\":\"Line one\"", "\"longTap\":\"read later\"");
    }

    @Test
    public void progressScreenIsSentWithItsValuesAndTaskerIsToldAtOnce() throws Exception {
        Intent result = configure(ActivityConfigSetScreenProgress.class, Map.of("progress_title", "Power", "progress_progress", "42", "progress_indicator_color", "#2E7D32"));
        assertHas(result.getStringExtra(BLURB), "Power", "42");
        fire(result.getBundleExtra(BUNDLE));
        assertHas(sent("IxvoNexScreenDefinitionProgress"), "\"title\":\"Power\"", "\"progress\":\"42\"", "\"indicatorColor\":\"#2E7D32\"");
        assertNotNull("Tasker gets the completion intent", completion());
    }

    /** The watch heard "lites": the phone (VoiceResultsDevice) gives Tasker the closest choice, "lights", and raises the Command event with it. */
    @Test
    public void voiceScreenSendsItsPromptAndChoicesAndTaskerGetsTheClosestChoice() throws Exception {
        Intent result = configure(ActivityConfigSetScreenVoice.class, Map.of("voice_prompt", "Say it", "voice_choices", "lights,music", "voice_native_mode", true));
        assertHas(result.getStringExtra(BLURB), "Say it", "lights,music");
        assertHas(fireAndAnswer(result.getBundleExtra(BUNDLE), "Voice", "lights", "lites"), "\"prompt\":\"Say it\"", "\"choices\":[\"lights\",\"music\"]", "\"nativeMode\":true");
        BooleanSupplier commandEvent = () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.twofortyfouram.locale.intent.action.REQUEST_QUERY".equals(i.getAction())
                && String.valueOf(i.getExtras()).contains("lights"));
        waitFor(commandEvent);
        assertTrue("the Command event is raised with the choice", commandEvent.getAsBoolean());
    }
}
