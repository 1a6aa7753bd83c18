package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.activity.ActivityConfigApp;
import com.fenvolia.ixvonex.util.IxvoNex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The App action: the app package set in its edit screen comes back in the bundle and blurb,
 * reaches the watch in the app object, and once the watch answers Tasker gets the completion.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActionTest {
    @Test
    @Config(application = IxvoNex.class)
    public void theAppSetInTheEditScreenGoesToTheWatch() throws Exception {
        phone();
        Intent result = configure(ActivityConfigApp.class, Map.of("config_key_launchpower_package", "com.example.clock"));
        assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains("com.example.clock"));

        fire(result.getBundleExtra(BUNDLE));
        String app = sent("com.fenvolia.ixvonex.app.App");
        assertTrue(app, app.contains("\"appToLaunchPackage\":\"com.example.clock\""));
        answer(app);
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
    }

    @Test
    @Config(application = IxvoNex.class)
    public void cancellingTheFilePickerKeepsTheEditScreenWorking() throws Exception {
        phone();
        Intent result = configure(ActivityConfigApp.class, screen -> {
            // the file picker (request 61) comes back cancelled, without data
            shadowOf(screen).callOnActivityResult(61, Activity.RESULT_CANCELED, null);
            ((EditTextPreference) screen.findPreference("config_key_launchpower_package")).setText("com.example.clock");
        });
        assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains("com.example.clock"));
    }
}
