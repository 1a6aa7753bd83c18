package com.fenvolia.ixvonex.util;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.fenvolia.ixvonex.activity.ActivityConfigCommand;
import com.fenvolia.ixvonex.broadcastreceiver.BroadcastReceiverQuery;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.genericactions.ServiceGenericActions;
import com.fenvolia.trial.ApiTrialKt;
import com.fenvolia.trial.CommunicatorTrial;
import com.fenvolia.trial.ConstantsCommonTrial;
import com.fenvolia.trial.UtilTrial;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import helpers.AppHelper;
import loopback.TrialServer;

/**
 * The Tasker "Command" event. Tasker (played here) configures it through its edit screen; a
 * command the watch sends (through the data-layer stand-in) makes the app ask Tasker to query
 * (REQUEST_QUERY naming the edit screen, with the command as pass-through data); the query
 * (QUERY_CONDITION) answers 16 with the command's variables when the filter matches, 17 otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class CommandEventTest {
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String EDIT_EVENT = "net.dinglisch.android.tasker.ACTION_EDIT_EVENT";
    static final String REQUEST_QUERY = "com.twofortyfouram.locale.intent.action.REQUEST_QUERY";
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");
    }

    /** Tasker opens the edit screen, the user sets it up and goes back: the plug-in's bundle. */
    static Bundle configure(Class<? extends PreferenceActivity> screen, String action, Consumer<PreferenceActivity> userInput) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceActivity activity = Robolectric.buildActivity(screen, new Intent(action).setClassName(app, screen.getName())).setup().get();
        userInput.accept(activity);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getBundleExtra(BUNDLE);
    }

    /** The last REQUEST_QUERY the app sent for that edit screen. */
    static Intent lastRequestQuery(Class<?> screen) {
        Intent found = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (REQUEST_QUERY.equals(sent.getAction()) && screen.getName().equals(sent.getStringExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY")))
                found = sent;
        }
        return found;
    }

    /** Tasker's QUERY_CONDITION to the plug-in's receiver (ordered): the result code and extras. */
    static Object[] query(Bundle bundle, Intent requestQuery) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .setClassName(app, BroadcastReceiverQuery.class.getName()).putExtra(BUNDLE, bundle);
        if (requestQuery != null) intent.putExtras(requestQuery.getExtras());
        Object[] result = new Object[2];
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                result[0] = getResultCode();
                result[1] = getResultExtras(true);
            }
        }, null, 0, null, null);
        waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void aWatchCommandRaisesTheEventWithItsVariablesWhenTheFilterMatches() throws InterruptedException {
        Bundle lights = configure(ActivityConfigCommand.class, EDIT_EVENT, a -> ((EditTextPreference) a.findPreference("command")).setText("lights"));
        Bundle doors = configure(ActivityConfigCommand.class, EDIT_EVENT, a -> ((EditTextPreference) a.findPreference("command")).setText("doors"));

        PeerDevice.deliverMessage("/autowearmessage", "kitchen lights=:=on".getBytes(StandardCharsets.UTF_8));
        waitFor(() -> lastRequestQuery(ActivityConfigCommand.class) != null);
        Intent requestQuery = lastRequestQuery(ActivityConfigCommand.class);
        assertNotNull("REQUEST_QUERY for the Command event", requestQuery);

        // a fresh install: no trial, no privacy-policy notice, nothing blocks the event
        Object[] matching = query(lights, requestQuery);
        assertEquals(16, matching[0]);
        Bundle vars = ((Bundle) matching[1]).getBundle("net.dinglisch.android.tasker.extras.VARIABLES");
        assertEquals("kitchen lights=:=on", vars.getString("%commtext"));
        assertEquals("on", vars.getString("%commcommand"));
        assertEquals("lights", vars.getString("%commparams2"));

        assertEquals(17, query(doors, requestQuery)[0]);
    }

    @Test
    public void aQueryWhoseBundleNamesNoPluginIsAnsweredUnknown() throws InterruptedException {
        // an empty bundle: no plug-in type, so no condition can be built from it
        assertEquals(18, query(new Bundle(), null)[0]);
    }

    @Test
    public void onceATrialHasStartedTheEventWaitsForThePrivacyPolicyItsNoticeAsksFor() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        TrialServer server = new TrialServer(ConstantsCommonTrial.getAppTrialDays(app.getPackageName()));
        try {
            SettingsPrefs.setString(app, CommunicatorTrial.PREF_TRIAL_SERVER, server.url());
            shadowOf(AccountManager.get(app)).addAccount(new Account("new@example.com", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
            UtilTrial.setSavedAccountName("new@example.com");
            UtilTrial.startTrial(null);
        } finally {
            server.stop();
        }
        ApiTrialKt.createNotificationIfNotAgreedToPrivacyPolicyTrial(app); // as the app's start does
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification("privacypolicyagree".hashCode()) != null);
        Notification notice = shadowOf(manager).getNotification("privacypolicyagree".hashCode());
        assertNotNull("the notice tells the user to agree", notice);

        Bundle lights = configure(ActivityConfigCommand.class, EDIT_EVENT, a -> ((EditTextPreference) a.findPreference("command")).setText("lights"));
        PeerDevice.deliverMessage("/autowearmessage", "kitchen lights=:=on".getBytes(StandardCharsets.UTF_8));
        waitFor(() -> lastRequestQuery(ActivityConfigCommand.class) != null);
        assertEquals(17, query(lights, lastRequestQuery(ActivityConfigCommand.class))[0]);

        // dismissing the notice agrees (its delete action)
        Robolectric.buildService(ServiceGenericActions.class, shadowOf(notice.deleteIntent).getSavedIntent()).create().startCommand(0, 1);
        waitFor(() -> !AppHelper.isBlocked(app));
        assertEquals(16, query(lights, lastRequestQuery(ActivityConfigCommand.class))[0]);
    }
}
