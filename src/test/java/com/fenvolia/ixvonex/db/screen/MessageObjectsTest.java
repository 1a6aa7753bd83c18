package com.fenvolia.ixvonex.db.screen;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import app.messageobject.MessageObjectDatabase;
import app.messageobject.MessageObjectRecord;

import attachments.AttachmentStore;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PeerDevice;
import com.fenvolia.ixvonex.time.IxvoNexTimeWear;

import ixvonex.app.IxvoNexHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.function.BooleanSupplier;

/**
 * A stored object is shown and deleted by the commands it names, when the watch sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageObjectsTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }


    @Test
    public void storedObjectIsShownAndDeletedByItsCommands() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.time.IxvoNexTime\",\"object\":{"
                + "\"id\":\"timer2\",\"command\":\"&TIMER&\",\"timeToTrigger\":\"7:15|2030-3-4|1|Hours\","
                + "\"commandToOpen\":\"start timer\",\"commandToClose\":\"stop timer\",\"assetIds\":[\"picture0\"]}}";
        // sent with an image, as a data item
        DataMap item = new DataMap();
        item.putString("message", json);
        item.putAsset("picture0", Asset.createFromBytes(new byte[]{7, 8, 9}));
        PeerDevice.deliverDataItem("/assets", item);
        shadowOf(Looper.getMainLooper()).idle();
        MessageObjectDatabase database = MessageObjectDatabase.getInstance(app);
        MessageObjectRecord record = (MessageObjectRecord) database.findById("timer2");
        assertNotNull(record);
        AttachmentStore attachments = AttachmentStore.getInstance(app);
        assertArrayEquals(new byte[]{7, 8, 9}, attachments.findByScreenAndAttachmentId("timer2", "picture0").getByteArray());

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        alarmManager.cancel(((IxvoNexTimeWear) record.getObject()).getAlarmPendingIntent(app));
        assertNull(alarms.peekNextScheduledAlarm());

        IxvoNexHelper.sendCommand(app, "start timer", false, false, false);
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        assertNotNull("shown: run again, so its alarm is set again", alarms.peekNextScheduledAlarm());

        IxvoNexHelper.sendCommand(app, "stop timer", false, false, false);
        waitFor(() -> database.findById("timer2") == null && alarms.peekNextScheduledAlarm() == null);
        assertNull("deleted from messageobject.db", database.findById("timer2"));
        assertNull("its alarm is cancelled", alarms.peekNextScheduledAlarm());
        assertNull("its attachments are deleted", attachments.findByScreenAndAttachmentId("timer2", "picture0"));
    }
}
