package com.fenvolia.ixvonex.app;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.messageobject.MessageObjectDatabase;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * An app action from the phone (the data-layer stand-in plays the phone) runs on the watch as
 * AppWear: its window command deletes the stored object it names, its command goes to the phone
 * (CommandWithId), and the phone gets the Rx response naming that command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWearTest {
    private Context app;
    private MessageObjectDatabase database;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        database = MessageObjectDatabase.getInstance(app);
    }



    private static void deliver(String objectClass, String objectJson) {
        String json = "{\"objectClass\":\"" + objectClass + "\",\"object\":" + objectJson + "}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appActionDeletesTheObjectItNamesAndSendsItsCommand() throws Exception {
        deliver("com.fenvolia.ixvonex.notification.MessageNotificationDevice",
                "{\"id\":\"parcel\",\"notificationInfo\":{\"id\":\"parcel\",\"title\":\"Parcel arrived\"}}");
        assertNotNull("stored", database.findById("parcel"));

        deliver("com.fenvolia.ixvonex.app.AppDevice",
                "{\"id\":\"action\",\"openNow\":true,\"windowCommandCode\":\"Delete\",\"elementId\":\"parcel\",\"command\":\"parcel seen\"}");

        waitFor(() -> database.findById("parcel") == null && sentTexts().size() >= 2);
        assertNull("the window command deleted the stored object", database.findById("parcel"));
        List<String> sent = sentTexts();
        assertTrue("the command went to the phone: " + sent, sent.stream().anyMatch(text ->
                text.contains("com.fenvolia.ixvonex.message.CommandWithId") && text.contains("\"command\":\"parcel seen\"")));
        assertTrue("the Rx response names the command: " + sent,
                sent.stream().anyMatch(text -> text.contains("Command_response") && text.contains("parcel seen")));
    }
}
