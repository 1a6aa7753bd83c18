package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.ixvonex.activity.ActivityConfigSay;
import com.fenvolia.ixvonex.util.IxvoNex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The Say action played through Tasker: EDIT_SETTING opens its edit screen, whose values come
 * back in the bundle and blurb; FIRE_SETTING with that bundle answers 3 (pending) and starts the
 * action's service, which sends the say object to the watch and, once the watch answers, sends
 * Tasker the completion intent; FIRE_SETTING to the plug-in's fire service does the same.
 * Unlicensed (lite), the action ends in error and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class SayActionTest {
    @Test
    public void theTextSetInTheEditScreenIsSaidOnTheWatchAndTaskerIsTold() throws Exception {
        phone(); // the test buys the full version
        Intent result = configure(ActivityConfigSay.class, Map.of("say_text", "Good morning"));
        assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains("Good morning"));

        fire(result.getBundleExtra(BUNDLE));
        String say = sent("IxvoNexSay");
        assertTrue("the watch gets the text: " + sentTexts(), say.contains("\"text\":\"Good morning\""));

        // the watch answers for the object's command id
        answer(say);
        assertNotNull("Tasker gets the completion intent", completion());
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
    }

    @Test
    public void taskerFiringThePlugInsFireServiceSaysTheTextToo() throws Exception {
        phone();
        fireThroughService(configure(ActivityConfigSay.class, Map.of("say_text", "Good evening")).getBundleExtra(BUNDLE));
        String say = sent("IxvoNexSay");
        assertTrue("the watch gets the text: " + sentTexts(), say.contains("\"text\":\"Good evening\""));

        answer(say);
        assertNotNull("Tasker gets the completion intent", completion());
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
    }

    @Test
    public void theLiteVersionSendsNothingAndEndsInError() throws Exception {
        Application app = phone();
        SettingsPrefs.setBoolean(app, "islicensed" + app.getPackageName(), false);
        fire(configure(ActivityConfigSay.class, Map.of("say_text", "Good morning")).getBundleExtra(BUNDLE));

        Bundle vars = completion().getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        assertTrue(String.valueOf(vars), vars.getString("%errmsg").contains("lite"));
        assertTrue("nothing goes to the watch", sentTexts().stream().noneMatch(t -> t.contains("IxvoNexSay")));
    }
}
