package com.fenvolia.ixvonex.util;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.genericactions.ServiceGenericActions;
import com.fenvolia.reactive.ActivityBlankRx;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * A generic action from a notification runs. Without Tasker's command permission, forwarding a
 * watch command to Tasker fails and a notification offers to grant it; tapping it runs its generic
 * action through ServiceGenericActions, which asks for the permission from the blank activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class GenericActionFromNotificationTest {
    private static final String PERMISSION = "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND";

    @Test
    public void tappingTheGrantNotificationRunsItsAction() throws InterruptedException {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = "RequestPermissionforTaskerCommands".hashCode();

        PeerDevice.deliverMessage("/autowearmessage", "hello".getBytes(StandardCharsets.UTF_8));
        waitFor(() -> shadowOf(manager).getNotification(id) != null);
        Notification notification = shadowOf(manager).getNotification(id);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ServiceGenericActions.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildService(ServiceGenericActions.class, tap).create().startCommand(0, 1);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ActivityBlankRx.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildActivity(ActivityBlankRx.class, started[0]).create();

        waitFor(() -> PreferenceUtilKt.wasPermissionAsked(app, PERMISSION));
        assertTrue("the action asked for Tasker's command permission", PreferenceUtilKt.wasPermissionAsked(app, PERMISSION));
    }
}
