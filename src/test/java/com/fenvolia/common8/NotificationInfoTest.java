package com.fenvolia.common8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.genericactions.ServiceGenericActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowService;

import java.util.List;

/**
 * The notification builder as the watch uses it: a notification described on the phone arrives
 * as JSON, gets its action intents and is posted in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationInfoTest {
    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager shadowManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowManager = shadowOf(manager);
    }

    private Notification awaitPosted(String id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Notification notification = shadowManager.getNotification(id.hashCode());
            if (notification != null) return notification;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void notificationFromThePhoneIsPostedWithChannelAndActions() throws Exception {
        String json = new NotificationInfo(app).setId("msg1").setTitle("Hello").setText("From the phone")
                .setChannelId("wtnms").setChannelName("Watch Notification Messages")
                .setAction1Label("Reply").setAction2Label("Done").toJson();

        NotificationInfo info = NotificationInfo.fromJson(app, json);
        Intent reply = new Intent(app, ServiceGenericActions.class).setAction("reply");
        info.setAction1(reply);
        info.setAction2(new Intent(app, ServiceGenericActions.class).setAction("done"));
        info.notifyAutomaticType();

        Notification posted = awaitPosted("msg1");
        assertNotNull(posted);
        assertEquals("Hello", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("From the phone", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("wtnms", posted.getChannelId());
        assertEquals("Watch Notification Messages", manager.getNotificationChannel("wtnms").getName().toString());
        assertEquals(2, posted.actions.length);
        assertEquals("Reply", posted.actions[0].title.toString());
        assertEquals("Done", posted.actions[1].title.toString());
        ShadowPendingIntent replyIntent = shadowOf(posted.actions[0].actionIntent);
        assertTrue(replyIntent.isServiceIntent());
        assertEquals("reply", replyIntent.getSavedIntent().getAction());
    }

    private static String template(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEMPLATE);
    }

    @Test
    public void styleIsChosenFromActionsPictureTextsAndTextLength() {
        String thirty = "123456789012345678901234567890";
        assertNull(template(new NotificationInfo(app).setText(thirty).notifyAutomaticType(true)));
        assertEquals(Notification.BigTextStyle.class.getName(), template(new NotificationInfo(app).setText(thirty + "1").notifyAutomaticType(true)));
        assertEquals(Notification.BigTextStyle.class.getName(), template(new NotificationInfo(app).setText("a\nb").notifyAutomaticType(true)));
        Notification list = new NotificationInfo(app).setTexts(new String[]{"one", "two"}).notifyAutomaticType(true);
        assertEquals(Notification.InboxStyle.class.getName(), template(list));
        assertEquals("2 lines", list.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        Notification picture = new NotificationInfo(app).setTexts(new String[]{"one", "two"})
                .setPictureBitmap(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)).notifyAutomaticType(true);
        assertEquals(Notification.BigPictureStyle.class.getName(), template(picture));
        // Action 4 makes it a media notification, before the picture and the texts are looked at.
        Notification media = new NotificationInfo(app).setTexts(new String[]{"one", "two"})
                .setAction1(new Intent("a")).setAction4(new Intent("d")).notifyAutomaticType(true);
        assertEquals(Notification.MediaStyle.class.getName(), template(media));
        // Built only: nothing was posted.
        assertEquals(0, shadowManager.size());
    }

    @Test
    public void listNotificationShowsItsTitleWhenExpanded() {
        Notification list = new NotificationInfo(app).setTitle("Groceries").setTexts(new String[]{"milk", "eggs"}).notifyAutomaticType(true);
        assertEquals("Groceries", list.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
    }

    @Test
    public void mediaArgsGiveAMediaNotification() {
        NotificationInfo info = new NotificationInfo(app).setTitle("Now playing").setAction1(new Intent("a")).setAction4(new Intent("d"));
        info.addExtenderArgs(new ArgsNotificationInfoMedia("Track", "Album", "Artist"));
        Notification media = info.notifyAutomaticType(true);
        assertNotNull(media);
        assertEquals(Notification.MediaStyle.class.getName(), template(media));
        assertNotNull(media.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void channelImportanceFollowsPriorityAndAlerts() {
        new NotificationInfo(app).setId("quiet").setText("x").setChannelId("quiet").notifyAutomaticTypeSync();
        NotificationChannel quiet = manager.getNotificationChannel("quiet");
        assertEquals(NotificationManager.IMPORTANCE_LOW, quiet.getImportance());
        assertFalse(quiet.canShowBadge());
        assertEquals("Default Notification Channel", quiet.getDescription());

        new NotificationInfo(app).setId("buzz").setText("x").setChannelId("buzz").setVibrationPattern("0, 200,,100").notifyAutomaticTypeSync();
        NotificationChannel buzz = manager.getNotificationChannel("buzz");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, buzz.getImportance());
        assertTrue(buzz.shouldVibrate());
        assertEquals(3, buzz.getVibrationPattern().length);

        new NotificationInfo(app).setId("warn").setText("x").setWarningChannel().notifyAutomaticTypeSync();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("warnings").getImportance());

        // Without a channel id the default channel is used.
        assertEquals(NotificationInfo.DEFAULT_NOTIFICATION_CHANNEL_ID, new NotificationInfo(app).setText("x").notifyAutomaticType(true).getChannelId());
    }

    @Test
    public void timeoutGoesToTheNotificationAndTheCancelJobRemovesIt() throws Exception {
        Notification posted = new NotificationInfo(app).setId("timed").setText("x").setTimeout(5000L).notifyAutomaticTypeSync();
        assertEquals(5000L, posted.getTimeoutAfter());
        assertNotNull(shadowManager.getNotification("timed".hashCode()));

        BaseApplication.getDefaultJobManager().addJobInBackground(new CancelNotificationJob(0, "timed"));
        for (int i = 0; i < 100 && shadowManager.getNotification("timed".hashCode()) != null; i++) Thread.sleep(50);
        assertNull(shadowManager.getNotification("timed".hashCode()));

        new NotificationInfo(app).setId("other").setText("x").notifyAutomaticTypeSync();
        new NotificationInfo(app).setId("other").cancel();
        assertNull(shadowManager.getNotification("other".hashCode()));
    }

    @Test
    public void foregroundServiceGetsTheQuietBackgroundServiceNotification() {
        ServiceGenericActions service = Robolectric.setupService(ServiceGenericActions.class);
        NotificationInfo.startForegroundServiceIfNeeded(service);

        ShadowService shadowService = shadowOf(service);
        assertEquals(41881, shadowService.getLastForegroundNotificationId());
        Notification notification = shadowService.getLastForegroundNotification();
        assertEquals(app.getString(com.fenvolia.common.PrefKeys.DEFAULT_TITLE), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Running...", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("background_service", notification.getChannelId());
        NotificationChannel channel = manager.getNotificationChannel("background_service");
        assertEquals(NotificationManager.IMPORTANCE_NONE, channel.getImportance());
        assertFalse(channel.canShowBadge());
    }
}
