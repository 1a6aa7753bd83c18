package com.fenvolia.ixvonex.screen;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.screen.ScreenDefinitionWearTest.composeTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.intent.IntentSetScreenKeyboard;
import com.fenvolia.ixvonex.intent.IntentSetScreenList;
import com.fenvolia.ixvonex.intent.IntentSetScreenProgress;
import com.fenvolia.ixvonex.intent.IntentSetScreenSingle;
import com.fenvolia.ixvonex.intent.IntentSetScreenText;
import com.fenvolia.ixvonex.intent.IntentSetScreenVoice;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * End to end, the watch half of the screen actions Keyboard, List, Progress, Single, Text and Voice: the
 * definition the phone's action builds from its values (the message the phone sends) opens the
 * watch's screen of that kind, showing those values.
 */
@RunWith(RobolectricTestRunner.class)
public class SetScreenEndToEndTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The watch gets the definition the action builds (as the phone sends it); returns the screen it opens. */
    private Activity deliver(String kind, IntentSendMessageBase<?> action) throws Exception {
        PeerDevice.clear();
        String json = action.buildMessageObject().toJson();
        return ScreenDefinitionWearTest.deliverAndOpen(app, kind, json.substring(1, json.length() - 1));
    }

    @Test
    public void theDefinitionsThePhoneActionsSendOpenTheWatchScreensWithTheirValues() throws Exception {
        IntentSetScreenList list = new IntentSetScreenList(app);
        list.setHeader("Rooms");
        list.setLabels("Kitchen,Bedroom");
        assertTrue(composeTexts(deliver("List", list)).containsAll(Arrays.asList("Rooms", "Kitchen", "Bedroom")));

        IntentSetScreenKeyboard keyboard = new IntentSetScreenKeyboard(app);
        keyboard.setText7("Type a name");
        assertEquals("Type a name", ((TextView) deliver("Keyboard", keyboard).findViewById(R.id.text)).getHint().toString());

        IntentSetScreenSingle single = new IntentSetScreenSingle(app);
        single.setText("Hello watch");
        TextView text = deliver("Single", single).findViewById(R.id.text);
        waitFor(() -> "Hello watch".contentEquals(text.getText()));
        assertEquals("Hello watch", text.getText().toString());

        IntentSetScreenText textScreen = new IntentSetScreenText(app);
        textScreen.setTitle("News");
        textScreen.setText("Line one");
        assertTrue(composeTexts(deliver("Text", textScreen)).containsAll(Arrays.asList("News", "Line one")));

        IntentSetScreenProgress progress = new IntentSetScreenProgress(app);
        progress.setTitle("Power");
        progress.setText("Charging");
        progress.setProgress("50");
        assertTrue(composeTexts(deliver("Progress", progress)).containsAll(Arrays.asList("Power", "Charging")));

        IntentSetScreenVoice voice = new IntentSetScreenVoice(app);
        voice.setPrompt("Say it");
        voice.setNativeMode(true);
        Activity voiceScreen = deliver("Voice", voice);
        waitFor(() -> shadowOf(voiceScreen).peekNextStartedActivityForResult() != null);
        assertEquals("Say it", shadowOf(voiceScreen).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
    }
}
