package com.fenvolia.ixvonex.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.messageobject.MessageObjectDatabase;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list of commands the phone listens for (sent by the phone, stored by ListenedCommandsWear):
 * only its enabled entries match, with Tasker-style patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenedCommandsTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    @Test
    public void onlyEnabledEntriesMatchACommand() {
        Context app = RuntimeEnvironment.getApplication();
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.message.ListenedCommandsDevice\",\"object\":{\"commands\":["
                + "{\"command\":\"lights*\",\"enabled\":true},{\"command\":\"music\",\"enabled\":false}]}}";
        // the phone sends it as a data item at /listenedcommands (ListenedCommands.sendAsync)
        DataMap item = new DataMap();
        item.putString("message", json);
        PeerDevice.deliverDataItem("/listenedcommands", item);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("stored", MessageObjectDatabase.getInstance(app).findById(ListenedCommands.AUTO_WEAR_LISTENED_COMMANDS_ID));
        ListenedCommandsWear listened = ListenedCommandsWear.getListenedCommands(app);
        assertTrue(listened.contains(app, "lights=:=on"));
        assertFalse("disabled entry", listened.contains(app, "music"));
        assertFalse(listened.contains(app, "volume"));
    }
}
