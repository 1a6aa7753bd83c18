package com.fenvolia.ixvonex.util;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvolia.common.Util;
import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.message.AchievementMessage;
import com.fenvolia.ixvonex.message.IxvoNexException;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.OpenUrl;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's listener runs the watch's replies as their …Device classes: the answer to a
 * request (the apps list, wrapped in a CommandWithId) is handed to the request waiting for it by
 * its command id; the watch's error report opens an e-mail, its achievement goes to Play Games and
 * its URL opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class PhoneListenerTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) if (action.equals(sent.getAction())) found = sent;
        return found;
    }

    @Test
    public void theWatchsAnswerReachesTheRequestWaitingForIt() throws InterruptedException {
        String apps = "{\"objectClass\":\"com.fenvolia.ixvonex.app.ResponseAppsWear\",\"object\":{\"apps\":[{\"name\":\"com.example.mail\",\"label\":\"Mail\"}]}}";
        String reply = "{\"objectClass\":\"com.fenvolia.ixvonex.message.CommandWithIdWear\",\"object\":{\"commandId\":\"req-7\",\"command\":"
                + org.json.JSONObject.quote(apps) + "}}";
        PeerDevice.deliverMessage("/autowearmessage", reply.getBytes(StandardCharsets.UTF_8));
        waitFor(() -> lastBroadcast("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND") != null);

        Intent answer = lastBroadcast("com.fenvolia.ixvonex.ACTION_SYNC_COMMAND");
        assertEquals("req-7", answer.getStringExtra("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND_ID"));
        assertEquals(apps, answer.getStringExtra("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND"));
    }

    private void deliver(MessageContainerObject object) {
        PeerDevice.deliverMessage("/autowearmessage", object.toMessageJson().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theWatchsErrorReportAchievementAndUrlRunOnThePhone() throws InterruptedException {
        IllegalStateException error = new IllegalStateException("No sensor");
        IxvoNexException report = new IxvoNexException();
        report.setNotificationTitle(Util.getErrorTitle(error));
        report.setNotificationText(Util.getErrorText(error));
        report.setEmailSubject(Util.getErrorEmailSubject(error, "IxvoNex Watch"));
        report.setEmailText(Util.getErrorEmailText(app, error).toString());
        deliver(report);
        String achievementId = app.getString(R.string.achivement_variable_replacements);
        deliver(new AchievementMessage(achievementId));
        OpenUrl openUrl = new OpenUrl();
        openUrl.setUrl("https://apps.example/ixvonex/help");
        deliver(openUrl);

        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
            return started.size() == 2;
        });
        Intent email = started.get(0);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("IxvoNex Watch Error: IllegalStateException", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("No sensor"));
        assertTrue(ShadowLog.getLogsForTag("PlayGames").get(0).msg.contains(achievementId));
        assertEquals(Intent.ACTION_VIEW, started.get(1).getAction());
        assertEquals("https://apps.example/ixvonex/help", started.get(1).getDataString());
    }
}
