package com.fenvolia.common.activity;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.ixvonex.activity.ActivityConfigSay;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.reactive.ActivityBlankRx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Each picker kind opened the way an edit screen opens it (a click on its preference of the
 * Say action's edit screen, the host of these tests) writes the chosen value into that preference.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class PickersTest {
    private Application app;
    private PreferenceActivitySingle<?> screen;
    private EditTextPreference pref;
    private int shown;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(ActivityConfigSay.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, ActivityConfigSay.class.getName())).setup().get();
        pref = (EditTextPreference) screen.findPreference("say_text");
        pref.setText(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shown = ShadowDialog.getShownDialogs().size();
    }

    /** A click on the preference, then Yes to the picker's "Need help?" question. */
    private void open() throws InterruptedException {
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        button(next(), AlertDialog.BUTTON_POSITIVE);
    }

    /** The next dialog the picker shows. */
    private Dialog next() throws InterruptedException {
        Dialog dialog;
        do { // progress dialogs aside
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
            assertTrue("a new dialog shows", ShadowDialog.getShownDialogs().size() > shown);
            dialog = ShadowDialog.getShownDialogs().get(shown++);
        } while (dialog instanceof android.app.ProgressDialog);
        return dialog;
    }

    private static Dialog button(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        return dialog;
    }

    private static Dialog choose(Dialog dialog, String label) {
        if (find(dialog.getWindow().getDecorView(), ListView.class) == null && !(dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null))
            throw new AssertionError("no list in " + dialog + " " + shadowOf(dialog).getTitle());
        ListView list = dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                ? ((AlertDialog) dialog).getListView() : find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(label)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return dialog;
            }
        }
        throw new AssertionError(label + " is not listed in " + dialog + " " + shadowOf(dialog).getTitle());
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void assertValue(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(pref.getText()));
        assertEquals(expected, pref.getText());
    }

    @Test
    public void aSoundFileIsPickedThroughTheSystemFilePicker() throws Exception {
        new BrowseForSound(screen, 5, pref);
        // the "pick from a folder" hint was already seen once
        SettingsPrefs.setBoolean(app, "pickimagefrompathnotshortcuts", false);
        open();
        button(next(), AlertDialog.BUTTON_POSITIVE); // Files
        // the picker asks for the file on a blank activity the system starts
        ActivityBlankRx blank = Robolectric.buildActivity(ActivityBlankRx.class, waitForStarted()).setup().get();
        ShadowActivity.IntentForResult[] asked = {null};
        waitFor(() -> (asked[0] = shadowOf(blank).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked[0].intent.getAction());
        assertEquals("audio/*", asked[0].intent.getType());
        shadowOf(blank).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Music/bell.mp3")));
        assertValue("/sdcard/Music/bell.mp3");
    }

    private Intent waitForStarted() throws InterruptedException {
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("an activity is started", started[0]);
        return started[0];
    }

    @Test
    public void anImageBrowserOffersItsSourcesAndTakesADirectUrl() throws Exception {
        // as the image screens use it: one image, Ipack and app icons and URLs offered
        new BrowseForFiles(screen, 26, pref, false, "image/*", true);
        open();
        Dialog sources = choose(next(), "Web URL");
        Dialog input = next();
        find(input.getWindow().getDecorView(), EditText.class).setText("https://example.org/a.png");
        button(input, AlertDialog.BUTTON_POSITIVE);
        assertValue("https://example.org/a.png");
    }

    @Test
    public void anAppIsPickedByPackageOrByName() throws Exception {
        PackageInfo music = new PackageInfo();
        music.packageName = "org.example.music";
        music.applicationInfo = new android.content.pm.ApplicationInfo();
        music.applicationInfo.packageName = music.packageName;
        music.applicationInfo.nonLocalizedLabel = "Music Player";
        shadowOf(app.getPackageManager()).installPackage(music);

        new BrowseForAppPackage(screen, 7, pref, false);
        open();
        choose(next(), "Music Player");
        assertValue("org.example.music");

        EditTextPreference name = (EditTextPreference) screen.findPreference(app.getString(com.fenvolia.ixvonex.R.string.appPrefId2));
        pref = name;
        new BrowseForAppName(screen, 8, name, false);
        open();
        choose(next(), "Music Player");
        assertValue("Music Player");
    }

    @Test
    public void aNotificationChannelIsPickedById() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("alerts", "Alerts", NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel("quiet", "Quiet", NotificationManager.IMPORTANCE_LOW));
        new BrowseForNotificationChannel(screen, 9, pref);
        open();
        choose(next(), "Quiet");
        assertValue("quiet");
    }

    @Test
    public void aPickerSubclassCanBeMadeWithoutAnEditScreen() {
        // the protected constructor that subclasses use: no screen and no preference
        assertNotNull(new BrowseForLanguage() {});
    }

    @Test
    public void anIconPackIsPickedByPackage() throws Exception {
        // an installed launcher icon pack (the only one, so it is taken without a list)
        android.content.pm.ResolveInfo pack = new android.content.pm.ResolveInfo();
        pack.activityInfo = new android.content.pm.ActivityInfo();
        pack.activityInfo.packageName = "org.example.icons";
        pack.activityInfo.name = "org.example.icons.Main";
        pack.nonLocalizedLabel = "Example Icons";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        new BrowseForIconPack(screen, 14, pref);
        open();
        assertValue("org.example.icons");
    }

    @Test
    public void aNotificationIconIsPickedFromTheAppsDrawables() throws Exception {
        // as the notification screen uses it: an icon preference listing the app's drawables
        com.fenvolia.systemicons.SystemIconPreference icon = new com.fenvolia.systemicons.SystemIconPreference(screen, null);
        icon.setKey("notification_icon");
        icon.setDrawableClass(com.fenvolia.ixvonex.R.drawable.class);
        screen.getPreferenceScreen().addPreference(icon);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int position = 0;
        while (screen.getPreferenceScreen().getRootAdapter().getItem(position) != icon) position++;
        screen.getPreferenceScreen().onItemClick(screen.getListView(), null, position, position);
        Dialog list;
        do list = next(); while (find(list.getWindow().getDecorView(), ListView.class) == null);
        choose(list, "eye");
        waitFor(() -> "Icon: eye".equals(String.valueOf(icon.getSummary())));
        assertEquals("Icon: eye", String.valueOf(icon.getSummary()));
    }

    @Test
    public void aDateAndTimeArePickedAsJson() throws Exception {
        new BrowseForDateTime(screen, 10, pref);
        open();
        DatePickerDialog date = (DatePickerDialog) next();
        date.updateDate(2027, 0, 15);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) next();
        time.updateTime(8, 30);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertValue("{\"dateResult\":{\"year\":2027,\"monthOfYear\":0,\"dayOfMonth\":15},\"timeResult\":{\"hour\":8,\"minute\":30}}");
    }

    /** The speech engine's languages (Robolectric's engine lists none). */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeechLanguages extends ShadowTextToSpeech {
        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            return new HashSet<>(Arrays.asList(Locale.US, Locale.GERMANY));
        }
    }

    @Test
    @Config(shadows = ShadowSpeechLanguages.class)
    public void theSayScreensLanguageIsPickedFromTheSpeechEngineAsATag() throws Exception {
        pref = (EditTextPreference) screen.findPreference("say_language");
        open();
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        choose(next(), "German (Germany)");
        assertValue("de-DE");
    }

    @Test
    public void aPairedBluetoothDeviceIsPickedByNameOrAddress() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(watch).setName("Watch");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(watch));
        new BrowseForPairedBluetoothDevice(screen, 11, pref);
        open();
        Dialog devices = choose(next(), "Watch");
        button(next(), AlertDialog.BUTTON_NEGATIVE); // MAC
        assertValue("00:11:22:33:44:55");
    }

    private ShadowActivity.IntentForResult waitForResultAsked() throws InterruptedException {
        ShadowActivity.IntentForResult[] asked = {null};
        waitFor(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertNotNull("an activity is asked for a result", asked[0]);
        return asked[0];
    }

    @Test
    public void aColourFromTheColourPickerAppGetsTheChosenTransparency() throws Exception {
        ColorPicker picker = new ColorPicker(screen, 12, pref, true);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        button(next(), AlertDialog.BUTTON_POSITIVE);
        Intent asked = waitForResultAsked().intent;
        assertEquals("org.openintents.action.PICK_COLOR", asked.getAction());
        // the host forwards the colour app's answer
        picker.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("org.openintents.extra.COLOR", 0xFF3366CC));
        Dialog alpha = next();
        find(alpha.getWindow().getDecorView(), android.widget.SeekBar.class).setProgress(50);
        button(alpha, AlertDialog.BUTTON_POSITIVE);
        assertValue("#7F3366CC");
    }

    @Test
    public void aTappedVibrationPatternComesBackFromItsScreen() throws Exception {
        VibrationPatternPicker picker = new VibrationPatternPicker(screen, 13, pref);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        button(next(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult asked = waitForResultAsked();
        assertEquals("com.fenvolia.common.ACTION_PICK_VIBRATION_PATTERN", asked.intent.getAction());
        assertNotNull("the pattern screen answers it", app.getPackageManager().resolveActivity(asked.intent, 0));

        ActivityVibrationPattern patternScreen = Robolectric.buildActivity(ActivityVibrationPattern.class, asked.intent).setup().get();
        ((Button) patternScreen.findViewById(com.fenvolia.ixvonex.R.id.buttonMode)).performClick();
        ((EditText) patternScreen.findViewById(com.fenvolia.ixvonex.R.id.editTextPattern)).setText("0,200,100,300");
        ((Button) patternScreen.findViewById(com.fenvolia.ixvonex.R.id.buttonDone)).performClick();
        assertTrue(patternScreen.isFinishing());
        picker.onActivityResult(13, shadowOf(patternScreen).getResultCode(), shadowOf(patternScreen).getResultIntent());
        assertValue("0,200,100,300");
    }

    @Test
    public void aTapAfterATypedVibrationPatternStartsANewPulseAfterIt() throws Exception {
        ActivityVibrationPattern patternScreen = Robolectric.buildActivity(ActivityVibrationPattern.class,
                new Intent("com.fenvolia.common.ACTION_PICK_VIBRATION_PATTERN")).setup().get();
        Button mode = patternScreen.findViewById(com.fenvolia.ixvonex.R.id.buttonMode);
        mode.performClick();
        ((EditText) patternScreen.findViewById(com.fenvolia.ixvonex.R.id.editTextPattern)).setText("0,200");
        mode.performClick(); // back to touch input, then a tap
        View tapArea = patternScreen.findViewById(com.fenvolia.ixvonex.R.id.textViewPattern);
        tapArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tapArea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ((Button) patternScreen.findViewById(com.fenvolia.ixvonex.R.id.buttonDone)).performClick();
        String pattern = shadowOf(patternScreen).getResultIntent().getStringExtra("com.fenvolia.common.EXTRA_PATTERN");
        assertTrue(pattern, pattern.startsWith("0,200,0,"));
    }
}
