package com.fenvolia.ixvonex.keyboard;

import static com.fenvolia.common.activity.PickersTest.find;
import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvolia.common.InstalledApps;
import com.fenvolia.common.NamedItem;
import com.fenvolia.ixvonex.accessibility.InputElement;
import com.fenvolia.ixvonex.accessibility.ResponseClickByTextItems;
import com.fenvolia.ixvonex.activity.ActivityConfigAdbWifi;
import com.fenvolia.ixvonex.activity.ActivityConfigInput;
import com.fenvolia.ixvonex.activity.ActivityConfigKeyboard;
import com.fenvolia.ixvonex.app.ResponseApps;
import com.fenvolia.ixvonex.message.CommandWithId;
import com.fenvolia.ixvonex.message.MessageContainer;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/**
 * The command pickers of the Keyboard, Input and ADB Wifi edit screens: a click on the
 * command's preference, Yes to "Need help?", the choices made, and the command lands in the
 * preference. The pickers that need the watch's screen or apps ask the watch (played here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class CommandPickersTest {
    private Application app;
    private EditTextPreference pref;
    private int shown;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /** Tasker opens the edit screen; a click on the preference, then Yes to the picker's question. */
    private void open(Class<? extends PreferenceActivity> screen, String key) throws InterruptedException {
        PreferenceActivity activity = Robolectric.buildActivity(screen,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, screen.getName())).setup().get();
        pref = (EditTextPreference) activity.findPreference(key);
        shown = ShadowDialog.getShownDialogs().size();
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        button(next(), AlertDialog.BUTTON_POSITIVE);
    }

    /** The next dialog the picker shows. */
    private Dialog next() throws InterruptedException {
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertTrue("a new dialog shows", ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getShownDialogs().get(shown++);
    }

    private static void button(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    private void choose(String label) throws InterruptedException {
        Dialog dialog = next();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(label)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(label + " is not listed in " + shadowOf(dialog).getTitle());
    }

    /** Types the text into the next input dialog (null keeps what it offers) and presses OK. */
    private void type(String text) throws InterruptedException {
        Dialog dialog = next();
        if (text != null) find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        button(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private void assertValue(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(pref.getText()));
        assertEquals(expected, pref.getText());
    }

    /** The watch answers the request the phone sent it with its reply, as its …Wear class does. */
    private void watchAnswers(String request, MessageContainerObject reply) throws InterruptedException {
        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains(request))
                && shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND")));
        String sent = sentTexts().stream().filter(t -> t.contains(request)).findFirst().orElse("");
        MessageContainerObject asked = new MessageContainer<>(sent, true).getContainerObject();
        PeerDevice.deliverMessage("/autowearmessage", new CommandWithId(reply.toMessageJson(), asked).toMessageJson().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aKeyWithAModifierAndThenCustomTextAreAddedToTheKeyboardCommand() throws Exception {
        open(ActivityConfigKeyboard.class, "is_keyboard_command");
        choose("A");
        choose("Shift");
        assertValue("Shift+A");

        // a second command is added after the first one
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        button(next(), AlertDialog.BUTTON_POSITIVE);
        button(next(), AlertDialog.BUTTON_POSITIVE); // Add
        choose("Custom Text");
        type("hello");
        assertValue("Shift+A,'hello'");
    }

    @Test
    public void aKeyPickedIntoAnEmptyKeyboardCommandIsStoredAlone() throws Exception {
        open(ActivityConfigKeyboard.class, "is_keyboard_command");
        pref.setText(""); // the command holds an empty text, as a cleared field leaves it
        choose("A");
        choose("Shift");
        assertValue("Shift+A");
    }

    @Test
    public void anInputClickOnAnItemTheWatchShowsTakesItsShortenedText() throws Exception {
        open(ActivityConfigInput.class, "is_commands");
        choose("Click");
        ResponseClickByTextItems items = new ResponseClickByTextItems();
        items.setItems(Collections.singletonList(new InputElement("com.example:id/dnd", "Do not disturb off", new Point(100, 200))));
        watchAnswers("RequestClickByTextItems", items);
        choose("text - Do not disturb off");
        type("Do not disturb");
        assertValue("click(text,Do not disturb)");
    }

    @Test
    public void whenNothingIsClickableOnTheWatchTheUserIsToldAndNoClickIsSet() throws Exception {
        open(ActivityConfigInput.class, "is_commands");
        choose("Click");
        watchAnswers("RequestClickByTextItems", new ResponseClickByTextItems());
        String told = "No items are clickable on your watch. Open a different screen and try again.";
        waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertNull("no click is set", pref.getText());
    }

    @Test
    public void anAdbCommandGrantsAPermissionToAnAppOnTheWatch() throws Exception {
        open(ActivityConfigAdbWifi.class, "command");
        choose("Grant Permission");
        ResponseApps apps = new ResponseApps();
        apps.setApps(new InstalledApps(Arrays.asList(app("com.example.music", "Music"), app("com.example.maps", "Maps"))));
        watchAnswers("RequestApps", apps);
        choose("Maps");
        type(null);
        assertValue("pm grant com.example.maps android.permission.WRITE_SECURE_SETTINGS");
    }

    private static NamedItem app(String packageName, String label) {
        NamedItem item = new NamedItem();
        item.setName(packageName);
        item.setLabel(label);
        return item;
    }
}
