package com.fenvolia.ixvonex.service;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import com.google.android.gms.wearable.PeerDevice;
import com.fenvolia.ixvonex.message.MessageListenerService;
import com.fenvolia.ixvonex.notification.MessageNotificationWear;

import ixvonex.app.IxvoNexHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The watch app receives objects from the phone (played through the data-layer stand-in): its
 * listener service dispatches each to the object's …Wear class, which stores it in
 * messageobject.db; the commands it names show, hide and delete it, and the peer connecting and
 * disconnecting runs &CONNECTED& / &DISCONNECTED& and sends the watch's state to the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageListenerWearTest {
    private Context app;
    private MessageObjectDatabase database;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        database = MessageObjectDatabase.getInstance(app);
    }



    /** The phone sends a notification object (its …Device class name, as the phone side has it). */
    private static void deliverNotification(String id, String title, String commands) {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.notification.MessageNotificationDevice\",\"object\":{"
                + "\"id\":\"" + id + "\"," + commands + ","
                + "\"notificationInfo\":{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"texts\":[\"From the phone\"]}}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean isPosted(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) return true;
        }
        return false;
    }

    @Test
    public void storedObjectIsShownHiddenAndDeletedByTheCommandsItNames() throws Exception {
        deliverNotification("parcel", "Parcel arrived",
                "\"commandToOpen\":\"show parcel\",\"commandToHide\":\"hide parcel\",\"commandToClose\":\"delete parcel\"");

        MessageObjectRecord record = (MessageObjectRecord) database.findById("parcel");
        assertNotNull("stored in messageobject.db", record);
        assertEquals(MessageNotificationWear.class.getName(), record.getClassName());
        assertEquals("notification", record.getType());
        assertFalse("not opened now, so not posted yet", isPosted("Parcel arrived"));

        IxvoNexHelper.sendCommand(app, "show parcel", false, false, false);
        waitFor(() -> isPosted("Parcel arrived"));
        assertTrue("shown", isPosted("Parcel arrived"));

        IxvoNexHelper.sendCommand(app, "hide parcel", false, false, false);
        waitFor(() -> !isPosted("Parcel arrived"));
        assertFalse("hidden", isPosted("Parcel arrived"));
        assertNotNull("hiding keeps it stored", database.findById("parcel"));

        IxvoNexHelper.sendCommand(app, "delete parcel", false, false, false);
        waitFor(() -> database.findById("parcel") == null);
        assertNull("deleted", database.findById("parcel"));
        // the commands also went to the phone (sent on a background thread)
        waitFor(() -> sentTexts().containsAll(java.util.Arrays.asList("show parcel", "hide parcel", "delete parcel")));
        assertTrue(sentTexts().containsAll(java.util.Arrays.asList("show parcel", "hide parcel", "delete parcel")));
    }

    @Test
    public void peerConnectingAndDisconnectingRunsItsCommandsAndSendsTheWatchState() throws Exception {
        deliverNotification("welcome", "Phone is back", "\"commandToOpen\":\"&CONNECTED&\"");
        deliverNotification("away", "Phone is away", "\"commandToClose\":\"&DISCONNECTED&\"");
        assertNotNull(database.findById("away"));

        PeerDevice.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MessageListenerService.isWearConnected(app));
        waitFor(() -> database.findById("away") == null);
        assertNull("&DISCONNECTED& deleted the object that names it", database.findById("away"));

        PeerDevice.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageListenerService.isWearConnected(app));
        waitFor(() -> isPosted("Phone is back") && sentTexts().size() >= 3);
        assertTrue("&CONNECTED& showed the object that names it", isPosted("Phone is back"));
        List<String> sent = sentTexts();
        assertTrue(sent.toString(), sent.contains("&SCREENON&") || sent.contains("&SCREENOFF&"));
        assertTrue(sent.toString(), sent.contains("&POWERCONNECTED&") || sent.contains("&POWERDISCONNECTED&"));
        assertTrue(sent.toString(), sent.contains("&BATTERYLOW&") || sent.contains("&BATTERYOK&"));
    }
}
