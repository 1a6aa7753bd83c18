package com.fenvolia.ixvonex.notificationlistener;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.service.notification.NotificationListenerService;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The phone's settings action asks for do-not-disturb; the connected notification listener
 * sets the interruption filter (the system binds the listener; here the test does).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationListenerTest {

    @Test
    public void dndRequestFromThePhoneSetsTheInterruptionFilter() throws Exception {
        NotificationListenerService listener = Robolectric.buildService(ServiceNotificationListener.class).create().get();
        listener.onListenerConnected();

        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.settings.IxvoNexSettingsDevice\",\"object\":"
                + "{\"openNow\":true,\"dnd\":\"Enable\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> listener.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_NONE);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, listener.getCurrentInterruptionFilter());
        listener.onListenerDisconnected();
    }
}
