package com.fenvolia.ixvonex.util;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.util.CommandEventTest.configure;
import static com.fenvolia.ixvonex.util.CommandEventTest.lastRequestQuery;
import static com.fenvolia.ixvonex.util.CommandEventTest.query;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.fenvolia.ixvonex.activity.ActivityConfigWearState;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * The Tasker "Wear State" condition answers from the state the watch reports: set up for
 * "Screen On", it is satisfied (16) after the watch sends &SCREENON& and unsatisfied (17) after
 * &SCREENOFF&; each report asks Tasker to query it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class WearStateConditionTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");
    }

    private void watchSends(String state) throws InterruptedException {
        shadowOf(app).clearBroadcastIntents();
        PeerDevice.deliverMessage("/autowearmessage", state.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> lastRequestQuery(ActivityConfigWearState.class) != null);
        assertEquals(state + " asks Tasker to query", true, lastRequestQuery(ActivityConfigWearState.class) != null);
    }

    @Test
    public void theConditionFollowsTheScreenStateTheWatchReports() throws InterruptedException {
        Bundle screenOn = configure(ActivityConfigWearState.class, "com.twofortyfouram.locale.intent.action.EDIT_CONDITION",
                a -> ((CheckBoxPreference) a.findPreference("input_screen_on")).setChecked(true));

        watchSends("&SCREENON&");
        assertEquals(16, query(screenOn, null)[0]);

        watchSends("&SCREENOFF&");
        assertEquals(17, query(screenOn, null)[0]);
    }
}
