package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerPlay.BLURB;
import static com.fenvolia.ixvonex.intent.TaskerPlay.BUNDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigCreateNotification;
import com.fenvolia.ixvonex.activity.ActivityConfigIxvoNexToast;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.reactive.ActivityBlankRx;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * CreateNotification and Toast played through Tasker on the phone (edit screen → bundle and
 * blurb → FIRE_SETTING → object to the watch → completion), then the object the phone's action
 * builds delivered to the watch app, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationToastActionsTest {
    @Test
    @Config(application = IxvoNex.class)
    public void theNotificationSetInItsEditScreenIsSentToTheWatch() throws Exception {
        TaskerPlay.boughtApp();
        Intent result = TaskerPlay.configure(ActivityConfigCreateNotification.class, screen -> {
            ((EditTextPreference) screen.findPreference("notification_title2")).setText("Door");
            ((EditTextPreference) screen.findPreference("notification_text4")).setText("Someone rang");
        });
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("Door") && blurb.contains("Someone rang"));

        TaskerPlay.fire(result.getBundleExtra(BUNDLE));
        String sent = TaskerPlay.sent("MessageNotification");
        assertTrue(sent, sent.contains("Door") && sent.contains("Someone rang"));
        assertEquals(-1, TaskerPlay.completionResult());
    }

    @Test
    public void theWatchPostsTheNotificationThePhoneBuilds() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        IntentCreateNotification action = new IntentCreateNotification(app);
        action.setId2("Notification");
        action.setOpenNow(true);
        action.setTitle3("Door");
        action.setText4("Someone rang");
        PeerDevice.deliverMessage("/autowearmessage", action.buildMessageObject().toMessageJson().getBytes(StandardCharsets.UTF_8));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> "Door".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
        assertTrue("the notification is posted", shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Door".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        && "Someone rang".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    @Test
    @Config(application = IxvoNex.class)
    public void theToastSetInItsEditScreenIsSentToTheWatch() throws Exception {
        TaskerPlay.boughtApp();
        Intent result = TaskerPlay.configure(ActivityConfigIxvoNexToast.class, screen -> {
            ((EditTextPreference) screen.findPreference("pref_ixvonex_toast_text")).setText("Parcel arrived");
            ((ListPreference) screen.findPreference("pref_ixvonex_toast_length")).setValue("0");
        });
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("Parcel arrived") && blurb.contains("Short"));

        TaskerPlay.fire(result.getBundleExtra(BUNDLE));
        String toast = TaskerPlay.sent("IxvoNexToast");
        assertTrue(toast, toast.contains("\"text\":\"Parcel arrived\"") && toast.contains("\"toastLenght\":0"));
        assertEquals(-1, TaskerPlay.completionResult());
    }

    @Test
    public void theWatchShowsTheToastThePhoneBuilds() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        IntentIxvoNexToast action = new IntentIxvoNexToast(app);
        action.setText2("Parcel arrived");
        action.setToastLength("0");
        PeerDevice.deliverMessage("/autowearmessage", action.buildMessageObject().toMessageJson().getBytes(StandardCharsets.UTF_8));

        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ActivityBlankRx.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildActivity(ActivityBlankRx.class, started[0]).create();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("a toast is shown", toast);
        assertEquals("Parcel arrived", ((TextView) toast.getView().findViewById(R.id.card_text)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
