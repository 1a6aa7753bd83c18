package com.fenvolia.ixvonex.screen;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.screen.ScreenDefinitionWearTest.composeTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.intent.IntentSetScreenKeyboard;
import com.fenvolia.ixvonex.intent.IntentSetScreenList;
import com.fenvolia.ixvonex.intent.IntentSetScreenSingle;
import com.fenvolia.ixvonex.intent.IntentSetScreenText;
import com.fenvolia.ixvonex.intent.IntentSetScreenVoice;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * End to end, the watch half of the screen actions Keyboard, List, Single, Text and Voice: the
 * definition the phone's action builds from its values (the message the phone sends) opens the
 * watch's screen of that kind, showing those values.
 */
@RunWith(RobolectricTestRunner.class)
public class SetScreenEndToEndTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The watch gets the action's definition from the phone; returns the screen it opens. */
    private Activity deliver(IntentSendMessageBase<?> action) throws Exception {
        PeerDevice.clear();
        PeerDevice.deliverMessage("/autowearmessage", action.buildMessageObject().toMessageJson().getBytes(StandardCharsets.UTF_8));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theDefinitionsThePhoneActionsSendOpenTheWatchScreensWithTheirValues() throws Exception {
        IntentSetScreenList list = new IntentSetScreenList(app);
        list.setHeader("Rooms");
        list.setLabels("Kitchen,Bedroom");
        assertTrue(composeTexts(deliver(list)).containsAll(Arrays.asList("Rooms", "Kitchen", "Bedroom")));

        IntentSetScreenKeyboard keyboard = new IntentSetScreenKeyboard(app);
        keyboard.setText7("Type a name");
        assertEquals("Type a name", ((TextView) deliver(keyboard).findViewById(R.id.text)).getHint().toString());

        IntentSetScreenSingle single = new IntentSetScreenSingle(app);
        single.setText("Hello watch");
        TextView text = deliver(single).findViewById(R.id.text);
        waitFor(() -> "Hello watch".contentEquals(text.getText()));
        assertEquals("Hello watch", text.getText().toString());

        IntentSetScreenText textScreen = new IntentSetScreenText(app);
        textScreen.setTitle("News");
        textScreen.setText("Line one");
        assertTrue(composeTexts(deliver(textScreen)).containsAll(Arrays.asList("News", "Line one")));

        IntentSetScreenVoice voice = new IntentSetScreenVoice(app);
        voice.setPrompt("Say it");
        voice.setNativeMode(true);
        Activity voiceScreen = deliver(voice);
        waitFor(() -> shadowOf(voiceScreen).peekNextStartedActivityForResult() != null);
        assertEquals("Say it", shadowOf(voiceScreen).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
    }
}
