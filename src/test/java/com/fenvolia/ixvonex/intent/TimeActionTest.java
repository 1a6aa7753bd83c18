package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerActionPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.ActivityConfigTime;
import com.fenvolia.ixvonex.service.ServiceCommandsTime;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

/**
 * The Time action: its edit screen's time and command come back in the bundle and blurb
 * and reach the watch in the time object; on the watch that object sets the alarm whose service
 * sends the command to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeActionTest {
    @Test
    @Config(application = IxvoNex.class)
    public void theTimeAndCommandSetInTheEditScreenGoToTheWatch() throws Exception {
        phone();
        Intent result = configure(ActivityConfigTime.class, Map.of("time_to_trigger", "8:30|2030-1-2", "command", "lights on"));
        assertTrue(result.getStringExtra(BLURB), result.getStringExtra(BLURB).contains("lights on"));

        fire(result.getBundleExtra(BUNDLE));
        String time = sent("IxvoNexTime");
        assertTrue(time, time.contains("\"command\":\"lights on\"") && time.contains("\"timeToTrigger\":\"8:30|2030-1-2\""));
        assertEquals(-1, completion().getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0));
    }

    @Test
    @Config(application = IxvoNex.class)
    public void aTriggerTimeWhoseHourIsNotANumberLeavesTheTimeOutOfTheBlurb() throws Exception {
        phone();
        Intent result = configure(ActivityConfigTime.class, Map.of("time_to_trigger", "xx:30|n-n-n", "command", "lights on"));
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("lights on") && !blurb.contains("Next time"));
    }

    @Test
    public void onTheWatchTheTimeObjectSetsTheAlarmThatSendsTheCommand() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        IntentTime action = new IntentTime(app);
        action.setTimeToTrigger("8:30|2030-1-2");
        action.setCommand("lights on");
        action.setOpenNow(true);
        action.setId2("Time");
        deliverToWatch(action);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("the alarm is set", alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ServiceCommandsTime.class.getName(), fired.getComponent().getClassName());

        Robolectric.buildService(ServiceCommandsTime.class, fired).create().startCommand(0, 1);
        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("lights on")));
        assertTrue(sentTexts().toString(), sentTexts().stream().anyMatch(t -> t.contains("lights on")));
    }
}
