package com.fenvolia.ixvonex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import com.google.android.gms.wearable.PeerDevice;
import com.fenvolia.ixvonex.message.MessageListenerService;
import com.fenvolia.ixvonex.time.IxvoNexTimeWear;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * W2: the watch app receives an object from the phone (played through the data-layer stand-in):
 * its listener service dispatches it to the object's …Wear class, which stores it in
 * messageobject.db and runs it; the peer connecting and disconnecting is tracked and the watch's
 * state is sent to the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageListenerWearTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static List<String> sentTexts() {
        List<String> texts = new ArrayList<>();
        for (PeerDevice.SentMessage sent : PeerDevice.sentMessages()) texts.add(sent.getText());
        return texts;
    }

    @Test
    public void objectFromThePhoneIsStoredAndRunAndPeerEventsAreTracked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the phone side sends its IxvoNexTimeDevice; the watch loads the …Wear class
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.time.IxvoNexTimeDevice\",\"object\":{"
                + "\"id\":\"timer1\",\"command\":\"&TIMER&\",\"timeToTrigger\":\"8:30|2030-1-2|10|Minutes\","
                + "\"commandToOpen\":\"start timer\",\"commandToClose\":\"stop timer\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();

        MessageObjectRecord record = (MessageObjectRecord) MessageObjectDatabase.getInstance(app).findById("timer1");
        assertNotNull("stored in messageobject.db", record);
        assertEquals(IxvoNexTimeWear.class.getName(), record.getClassName());
        assertEquals("time", record.getType());
        assertEquals("start timer", record.getCommand());
        assertEquals("stop timer", record.getCommandToDelete());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("running it set its alarm", alarm);
        assertEquals(10 * 60 * 1000L, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ServiceCommandsTime.class.getName(), fired.getComponent().getClassName());
        assertEquals("&TIMER&", fired.getStringExtra("command"));

        PeerDevice.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MessageListenerService.isWearConnected(app));

        PeerDevice.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageListenerService.isWearConnected(app));
        // connecting sends the watch's current state to the peer
        waitFor(() -> sentTexts().size() >= 3);
        List<String> sent = sentTexts();
        assertTrue(sent.toString(), sent.contains("&SCREENON&") || sent.contains("&SCREENOFF&"));
        assertTrue(sent.toString(), sent.contains("&POWERCONNECTED&") || sent.contains("&POWERDISCONNECTED&"));
        assertTrue(sent.toString(), sent.contains("&BATTERYLOW&") || sent.contains("&BATTERYOK&"));
    }
}
