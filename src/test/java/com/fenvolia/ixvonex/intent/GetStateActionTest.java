package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.ixvonex.activity.ActivityConfigGetState;
import com.fenvolia.ixvonex.broadcastreceiver.BroadcastReceiverFire;
import com.fenvolia.ixvonex.message.v2.handlers.GetStateRequest;
import com.fenvolia.ixvonex.service.ServiceLongRunningTaskerActionIxvoNex;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * GetState (the dynamic action) played through Tasker: EDIT_SETTING opens its edit screen,
 * which gives back the bundle, blurb and the variables it will set; FIRE_SETTING asks the watch
 * for its state (a v2 request) and, once the watch answers, Tasker gets the state as variables in
 * the completion intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class GetStateActionTest {
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final String COMPLETED = "net.dinglisch.android.tasker.ACTION_PLUGIN_DONE";

    @Test
    public void theWatchStateComesBackAsTaskerVariables() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", "android.permission.POST_NOTIFICATIONS");

        Activity edit = Robolectric.buildActivity(ActivityConfigGetState.class,
                new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(app, ActivityConfigGetState.class.getName())).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        Bundle bundle = result.getBundleExtra(BUNDLE);
        assertNotNull("the input is stored", bundle.getString("parameters"));
        assertNotNull(result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        String relevant = Arrays.toString(result.getStringArrayExtra("net.dinglisch.android.tasker.RELEVANT_VARIABLES"));
        assertTrue(relevant, relevant.contains("%awbatterylevel"));

        Intent fire = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setClassName(app, BroadcastReceiverFire.class.getName()).putExtra(BUNDLE, bundle)
                .putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", new Intent(COMPLETED).toUri(Intent.URI_INTENT_SCHEME));
        int[] code = {Integer.MIN_VALUE};
        app.sendOrderedBroadcast(fire, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(3, code[0]);
        Robolectric.buildService(ServiceLongRunningTaskerActionIxvoNex.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // the watch gets the request and answers it for its id
        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains(GetStateRequest.class.getName())));
        String sent = sentTexts().stream().filter(t -> t.contains(GetStateRequest.class.getName())).findFirst().orElse("{}");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", JsonParser.parseString(sent).getAsJsonObject().get("id").getAsString());
        answer.addProperty("type", "RESPONSE");
        answer.addProperty("payload", "{\"screenOn\":true,\"powerConnected\":false,\"batteryLevel\":42,\"batteryLow\":false}");
        answer.addProperty("className", GetStateRequest.class.getName());
        PeerDevice.deliverMessage("/autowearmessage", answer.toString().getBytes(StandardCharsets.UTF_8));

        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> COMPLETED.equals(i.getAction())));
        Intent done = shadowOf(app).getBroadcastIntents().stream().filter(i -> COMPLETED.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull("Tasker gets the completion intent", done);
        Bundle vars = done.getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        assertEquals(String.valueOf(vars), "42", vars.getString("%awbatterylevel"));
        assertEquals(String.valueOf(vars), "true", vars.getString("%awscreenon"));
        assertEquals("false", vars.getString("%awpowerconnected"));
        assertEquals("false", vars.getString("%awbatterylow"));
    }
}
