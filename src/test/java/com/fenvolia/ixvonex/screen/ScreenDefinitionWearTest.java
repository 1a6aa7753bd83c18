package com.fenvolia.ixvonex.screen;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.fenvolia.ixvonex.R;
import com.fenvolia.common.Util;
import com.fenvolia.common.activity.TouchImageView;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;

/**
 * A screen definition from the phone (played through the data-layer stand-in) runs on the
 * watch as its …Wear class, whose IxvoNexScreenHandlerWear opens the kind's activity with
 * IntentIxvoNexScreen; the screen shows the given texts and sends its commands to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDefinitionWearTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The phone sends a definition of that kind (its …Device class, as the phone has it), with a
     * small picture under each given asset id; returns the screen it opens.
     */
    public static Activity deliverAndOpen(Application app, String kind, String fields, String... assetIds) throws Exception {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition" + kind + "Device\",\"object\":"
                + "{\"id\":\"" + kind + "\",\"openNow\":true," + fields + "}}";
        if (assetIds.length == 0) {
            PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        } else {
            DataMap item = new DataMap();
            item.putString("message", json);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFFFFC107); // a solid amber picture, so that it shows
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            for (String assetId : assetIds) item.putAsset(assetId, Asset.createFromBytes(png.toByteArray()));
            PeerDevice.deliverDataItem("/assets", item);
        }
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().contains("Screen"));
        assertNotNull("the screen was started", started[0]);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(View view) {
        tap(view, 10, 10);
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void singleScreenShowsItsTextAndATapSendsItsCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "Single", "\"commands\":{\"text\":\"Hello watch\",\"singleTap\":\"tapped single\"}");
        assertEquals("com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenSingle", screen.getClass().getName());
        TextView text = screen.findViewById(R.id.text);
        waitFor(() -> "Hello watch".contentEquals(text.getText()));
        assertEquals("Hello watch", text.getText().toString());

        tap(screen.findViewById(R.id.touchView));
        waitFor(() -> sentTexts().contains("tapped single"));
        assertTrue(sentTexts().toString(), sentTexts().contains("tapped single"));
    }

    /** The activity the screen started for a result (a recognizer), once it has. */
    private static Intent startedForResult(Activity screen) throws InterruptedException {
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static void assertSent(String command) throws InterruptedException {
        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains(command)));
        assertTrue(sentTexts().toString(), sentTexts().stream().anyMatch(t -> t.contains(command)));
    }

    @Test
    public void buttonsScreenShowsItsIconButtonsAndATapSendsTheButtonsCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "Buttons", "\"columnCount\":\"2\",\"assetIds\":[\"lamp0\",\"fan0\"],\"items\":["
                + "{\"iconId\":\"lamp\",\"commands\":{\"singleTap\":\"lamp on\"}},{\"iconId\":\"fan\",\"commands\":{\"singleTap\":\"fan on\"}}]",
                "lamp0", "fan0");
        LinearLayout row = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.rows)).getChildAt(0);
        assertEquals("both buttons in one row of two", 2, row.getChildCount());
        assertNotNull(((ImageView) row.getChildAt(1)).getDrawable());
        tap(row.getChildAt(1));
        assertSent("fan on");
    }

    @Test
    public void confirmScreenShowsItsTextsAndTheCancelButtonSendsTheCancelCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "Confirm", "\"header\":\"Garage\",\"message\":\"Close the door?\",\"confirmMessage\":\"Stop\","
                + "\"waitTime\":30,\"okCommand\":\"door close\",\"cancelCommand\":\"door keep\"");
        assertEquals("Garage", ((TextView) screen.findViewById(R.id.header)).getText().toString());
        assertEquals("Close the door?", ((TextView) screen.findViewById(R.id.message)).getText().toString());
        TextView confirm = screen.findViewById(R.id.confirm);
        assertEquals("Stop", confirm.getText().toString());
        confirm.performClick();
        assertSent("door keep");
        assertTrue(screen.isFinishing());
        assertFalse("only one of the two commands", sentTexts().toString().contains("door close"));
    }

    @Test
    public void dialogScreenShowsItsTextsAndYesSendsTheOkCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "Dialog", "\"message\":\"Lock the car?\",\"confirmMessage\":\"It is open\",\"okCommand\":\"car lock\"");
        assertEquals("Lock the car?", ((TextView) screen.findViewById(R.id.message)).getText().toString());
        assertEquals("It is open", ((TextView) screen.findViewById(R.id.confirmMessage)).getText().toString());
        screen.findViewById(R.id.button_yes).performClick();
        assertSent("car lock");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emojiScreenOpensTheHandwritingRecognizerAndSendsWhatItRecognized() throws Exception {
        Activity screen = deliverAndOpen(app, "Emoji", "\"commandPrefix\":\"emoji\"");
        Intent[] recognizer = {startedForResult(screen)};
        assertEquals("com.google.android.clockwork.input.handwriting.EmojiRecognizerActivity", recognizer[0].getComponent().getClassName());
        shadowOf(screen).receiveResult(recognizer[0], Activity.RESULT_OK, new Intent().putExtra("result_text", "smile"));
        assertSent("emoji=:=smile");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fourScreenSendsTheCommandOfTheTappedSection() throws Exception {
        Activity screen = deliverAndOpen(app, "Four", "\"sections\":[{\"text\":\"Right\",\"singleTap\":\"go right\",\"color\":\"#2E7D32\"},"
                + "{\"text\":\"Down\",\"singleTap\":\"go down\"},{\"text\":\"Left\",\"singleTap\":\"go left\"},{\"text\":\"Up\",\"singleTap\":\"go up\"}]");
        View four = screen.findViewById(R.id.screen);
        tap(four, four.getWidth() * 0.1f, four.getHeight() / 2f);
        assertSent("go left");
    }

    @Test
    public void fourScreenWritesATextOffItsIconAwayFromTheCenter() throws Exception {
        Activity screen = deliverAndOpen(app, "Four", "\"sections\":[{\"text\":\"Right\"},{\"text\":\"Down\"},{\"text\":\"Left\"},{\"text\":\"Up\"}],"
                + "\"assetIds\":[\"icon20\",\"icon40\"]", "icon20", "icon40");
        View four = screen.findViewById(R.id.screen);
        List<Float> iconTops = new ArrayList<>();
        Map<String, float[]> texts = new HashMap<>();
        four.draw(new Canvas(Bitmap.createBitmap(four.getWidth(), four.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                iconTops.add(top);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.put(text, new float[]{y - paint.getTextSize(), y});
            }
        });
        // the icons of Down and Up, drawn 64 pixels high
        assertEquals(2, iconTops.size());
        assertTrue("Down's text is below its icon", texts.get("Down")[0] >= iconTops.get(0) + 63.5f);
        assertTrue("Up's text is above its icon", texts.get("Up")[1] <= iconTops.get(1) + 0.5f);
    }

    @Test
    public void imageScreenShowsTheImageAtTheGivenZoom() throws Exception {
        Activity screen = deliverAndOpen(app, "Image", "\"zoom\":250,\"backgroundImage\":\"photo.png\",\"assetIds\":[\"singlebackground0\"]", "singlebackground0");
        TouchImageView image = screen.findViewById(R.id.image);
        assertNotNull("the picture the phone sent", image.getDrawable());
        assertEquals(2.5f, image.getZoom(), 0.001f);
    }

    @Test
    public void keyboardScreenSendsTheTypedText() throws Exception {
        Activity screen = deliverAndOpen(app, "Keyboard", "\"text\":\"Type a name\",\"hideAfterSend\":true");
        TextView input = screen.findViewById(R.id.text);
        assertEquals("Type a name", input.getHint().toString());
        // the keys the user releases, as the keyboard view reports them to its listener
        java.lang.reflect.Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(screen.findViewById(R.id.keyboardView));
        for (int code : new int[]{'h', 'i', 'x', 8592}) keys.onRelease(code);
        assertEquals("hi", input.getText().toString());
        keys.onRelease(8594);
        assertSent("hi");
        assertTrue("closes after sending", screen.isFinishing());
    }

    @Test
    public void voiceScreenSendsWhatWasHeardAsVoiceResults() throws Exception {
        Activity screen = deliverAndOpen(app, "Voice", "\"prompt\":\"Say it\",\"nativeMode\":true,\"commandPrefix\":\"voice\"");
        Intent[] recognizer = {startedForResult(screen)};
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer[0].getAction());
        assertEquals("Say it", recognizer[0].getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        shadowOf(screen).receiveResult(recognizer[0], Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("lights on", "light son"))));
        assertSent("VoiceResults");
        String results = sentTexts().stream().filter(t -> t.contains("VoiceResults")).findFirst().get();
        assertTrue(results, results.contains("lights on") && results.contains("\"commandPrefix\":\"voice\""));
    }

    /** In its default mode the voice screen listens itself: the recognizer hears the partials, then the result. */
    private String say(String result, String... partials) throws Exception {
        PeerDevice.clear();
        TextView status = deliverAndOpen(app, "Voice", "\"prompt\":\"Say it\"").findViewById(R.id.text);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        for (String partial : partials) {
            recognizer.triggerOnPartialResults(heard(partial));
            assertEquals("shown while listening", partial, status.getText().toString());
        }
        recognizer.triggerOnResults(heard(result));
        assertSent("VoiceResults");
        return sentTexts().stream().filter(t -> t.contains("VoiceResults")).findFirst().get();
    }

    private static android.os.Bundle heard(String text) {
        android.os.Bundle results = new android.os.Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    @Test
    public void voiceScreenInItsDefaultModeSendsWhatWasSaid() throws Exception {
        String results = say("turn on the light", "turn", "turn on the");
        assertTrue(results, results.contains("\"commands\":[\"turn on the light\"]"));
        results = say("open the garage");
        assertTrue(results, results.contains("\"commands\":[\"open the garage\"]"));
    }

    @Test
    public void closeAllBroadcastAndThePhonesDeleteAllFinishTheOpenScreens() throws Exception {
        Activity first = deliverAndOpen(app, "Single", "\"commands\":{\"text\":\"First\"}");
        Util.sendBroadcast(app, "com.fenvolia.ixvonex.ACTION_CLOSE_ALL_WINDOWS");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closed by the close-all broadcast", first.isFinishing());

        Activity second = deliverAndOpen(app, "Dialog", "\"message\":\"Second\"");
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.app.AppDevice\",\"object\":{\"id\":\"closer\",\"openNow\":true,\"windowCommandCode\":\"DeleteAll\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        waitFor(second::isFinishing);
        assertTrue("closed by the phone's app action (ACTION_APP)", second.isFinishing());
    }

    @Test
    public void screenOpenedWithoutADefinitionClosesAndSendsAppOpened() throws Exception {
        Activity screen = Robolectric.buildActivity(com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenSingle.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertSent("&APPOPENED&");
    }

    /** The texts a Compose screen shows, read from its semantics tree. */
    public static List<String> composeTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collectTexts(findComposeRoot(screen.getWindow().getDecorView()).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        return texts;
    }

    private static ViewRootForTest findComposeRoot(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest root = findComposeRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) return root;
            }
        }
        return null;
    }

    private static void collectTexts(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString line : text) texts.add(line.getText());
        for (SemanticsNode child : node.getChildren()) collectTexts(child, texts);
    }

    @Test
    public void textScreenShowsItsTitleAndLinesAndATapSendsItsCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "Text", "\"title\":\"News\",\"commands\":{\"text\":\"Line one\\nLine two\",\"singleTap\":\"read news\"}");
        assertEquals("com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenTextCompose", screen.getClass().getName());
        List<String> texts = composeTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News", "Line one", "Line two")));
        tap(screen.getWindow().getDecorView(), 100, 100);
        assertSent("read news");
    }

    private void setBattery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, level).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressScreenShowsLiveBatteryAndTimeAndATapSendsItsCommand() throws Exception {
        setBattery(42);
        Activity screen = deliverAndOpen(app, "Progress", "\"title\":\"Power\",\"text\":\"<battery>% at <time>\","
                + "\"progress\":\"<battery>\",\"min\":\"0\",\"max\":\"100\",\"tap\":\"progress tapped\"");
        List<String> texts = composeTexts(screen);
        assertTrue(texts.toString(), texts.contains("Power") && texts.stream().anyMatch(t -> t.startsWith("42% at ") && !t.contains("<time>")));

        setBattery(57);
        waitFor(() -> composeTexts(screen).stream().anyMatch(t -> t.startsWith("57% at ")));
        assertTrue("the battery value is live", composeTexts(screen).stream().anyMatch(t -> t.startsWith("57% at ")));

        tap(screen.getWindow().getDecorView(), 100, 100);
        assertSent("progress tapped");
    }

    @Test
    public void listScreenShowsItsHeaderAndItemsAndATapSendsTheItemsCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "List", "\"header\":\"Rooms\",\"items\":[{\"commands\":{\"text\":\"Kitchen\",\"singleTap\":\"kitchen lights\"}},"
                + "{\"commands\":{\"text\":\"Bedroom\",\"singleTap\":\"bedroom lights\"}}]");
        assertTrue(composeTexts(screen).toString(), composeTexts(screen).containsAll(Arrays.asList("Rooms", "Kitchen", "Bedroom")));
        SemanticsNode row = findComposeNode(findComposeRoot(screen.getWindow().getDecorView()).getSemanticsOwner().getUnmergedRootSemanticsNode(), "Bedroom");
        while (!row.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) row = row.getParent();
        row.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        assertSent("bedroom lights");
    }

    private static SemanticsNode findComposeNode(SemanticsNode node, String text) {
        List<String> texts = new ArrayList<>();
        List<AnnotatedString> own = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (own != null && own.stream().anyMatch(line -> line.getText().equals(text))) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findComposeNode(child, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void voiceScreenWithACancelScreenSendsTheResultsWhenTheConfirmScreensTimerEnds() throws Exception {
        Activity voice = deliverAndOpen(app, "Voice", "\"nativeMode\":true,\"cancelScreen\":true,\"cancelWait\":1");
        Intent[] recognizer = {startedForResult(voice)};
        shadowOf(voice).receiveResult(recognizer[0], Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("open garage"))));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenConfirm", started.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenConfirm.class, started).setup().get();
        assertEquals("open garage", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        assertFalse("nothing sent before the wait ends", sentTexts().toString().contains("open garage"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSent("VoiceResults");
        assertTrue(sentTexts().toString(), sentTexts().toString().contains("open garage"));
    }

    @Test
    public void rotaryInputSendsItsCommandAndTheTimeoutClosesTheScreen() throws Exception {
        Activity screen = deliverAndOpen(app, "Single", "\"commands\":{\"text\":\"Volume\"},\"commandRotaryDown\":\"volume down\","
                + "\"commandRotaryUp\":\"volume up\",\"timeOut\":2");
        screen.onGenericMotionEvent(MotionEvent.obtain(0, 0, com.fenvolia.ixvonex.activity.ScreenDelegate.rotaryInputAction, 0, 3, 0));
        assertSent("volume down");
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("closed when its time ran out", screen.isFinishing());
    }
}
