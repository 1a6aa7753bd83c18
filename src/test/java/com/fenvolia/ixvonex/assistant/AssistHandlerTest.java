package com.fenvolia.ixvonex.assistant;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The assistant button (ACTION_ASSIST) opens AssistHandler, which sends &ASSISTANT& to the phone and closes. */
@RunWith(RobolectricTestRunner.class)
public class AssistHandlerTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    @Test
    public void assistIntentSendsTheAssistantCommandAndFinishes() throws Exception {
        Intent assist = new Intent(Intent.ACTION_ASSIST).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(assist, 0);
        assertEquals(AssistHandler.class.getName(), resolved.activityInfo.name);

        ActivityController<AssistHandler> controller = Robolectric.buildActivity(AssistHandler.class, assist).create();
        Activity activity = controller.get();
        assertTrue("it closes at once", activity.isFinishing());

        waitFor(() -> sentTexts().contains("&ASSISTANT&"));
        assertTrue("the phone got the command: " + sentTexts(), sentTexts().contains("&ASSISTANT&"));
    }
}
