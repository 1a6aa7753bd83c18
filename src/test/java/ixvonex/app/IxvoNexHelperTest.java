package ixvonex.app;

import com.fenvolia.ixvonex.PeerTestSupport;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gms.wearable.PeerDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvolia.ixvonex.message.IxvoNexException;
import com.fenvolia.ixvonex.service.ServiceCommands;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands the watch sends to the phone (played through the data-layer stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexHelperTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static List<String> sentTexts() {
        return PeerTestSupport.sentTexts("/autowearmessage");
    }


    @Test
    public void prefixedCommandReachesThePhoneAsItsText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IxvoNexHelper.sendCommand(app, "lights=:=on", false, false, false);
        waitFor(() -> sentTexts().contains("lights=:=on"));
        assertEquals(java.util.Collections.singletonList("lights=:=on"), sentTexts());
    }

    @Test
    public void errorNotificationActionSendsTheErrorToThePhone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IxvoNexHelper.notifyError(new IllegalStateException("sensor gone"));
        waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .anyMatch(n -> "Error".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        // Only the error notice: background work of an earlier test in this sandbox may post its own.
        List<Notification> posted = new java.util.ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        posted.removeIf(n -> !"Error".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(1, posted.size());
        Notification.Action report = posted.get(0).actions[0];
        Intent reportIntent = shadowOf(report.actionIntent).getSavedIntent();
        assertEquals(ServiceCommands.class.getName(), reportIntent.getComponent().getClassName());

        Robolectric.buildIntentService(ServiceCommands.class, reportIntent).handleIntent();
        waitFor(() -> !sentTexts().isEmpty());
        assertEquals(1, sentTexts().size());
        JsonObject container = JsonParser.parseString(sentTexts().get(0)).getAsJsonObject();
        assertEquals(IxvoNexException.class.getName(), container.get("objectClass").getAsString());
        assertEquals("sensor gone", container.getAsJsonObject("object").get("notificationText").getAsString());
    }

    @Test
    public void turningTheScreenOnFailsWhenItsOverlayCannotBeAttached() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        TestObserver<Void> first = IxvoNexHelper.turnScreenOn().test();
        shadowOf(Looper.getMainLooper()).idle();
        first.assertComplete();
        // the same overlay view, still attached
        TestObserver<Void> second = IxvoNexHelper.turnScreenOn().test();
        shadowOf(Looper.getMainLooper()).idle();
        second.assertError(IllegalStateException.class);
    }

    @Test
    public void httpCommandIsCalledAsAGetAndNotSentToThePhone() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/hook?state=on";
            IxvoNexHelper.sendCommand(RuntimeEnvironment.getApplication(), url, false, false, false);
            waitFor(() -> !requests.isEmpty());
            assertEquals(java.util.Collections.singletonList("GET /hook?state=on"), requests);
            assertTrue("nothing is sent to the phone", sentTexts().isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
