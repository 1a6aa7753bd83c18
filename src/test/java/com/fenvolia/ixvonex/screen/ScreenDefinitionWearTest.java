package com.fenvolia.ixvonex.screen;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvolia.ixvonex.R;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * W14: a screen definition from the phone (played through the data-layer stand-in) runs on the
 * watch as its …Wear class, whose IxvoNexScreenHandlerWear opens the kind's activity with
 * IntentIxvoNexScreen; the screen shows the given texts and sends its commands to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenDefinitionWearTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /** The phone sends a definition of that kind (its …Device class, as the phone has it); returns the screen it opens. */
    static Activity deliverAndOpen(Application app, String kind, String fields) throws Exception {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition" + kind + "Device\",\"object\":"
                + "{\"id\":\"" + kind + "\",\"openNow\":true," + fields + "}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().contains("Screen"));
        assertNotNull("the screen was started", started[0]);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void singleScreenShowsItsTextAndATapSendsItsCommand() throws Exception {
        Activity screen = deliverAndOpen(app, "Single", "\"commands\":{\"text\":\"Hello watch\",\"singleTap\":\"tapped single\"}");
        assertEquals("com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenSingle", screen.getClass().getName());
        TextView text = screen.findViewById(R.id.text);
        waitFor(() -> "Hello watch".contentEquals(text.getText()));
        assertEquals("Hello watch", text.getText().toString());

        tap(screen.findViewById(R.id.touchView));
        waitFor(() -> sentTexts().contains("tapped single"));
        assertTrue(sentTexts().toString(), sentTexts().contains("tapped single"));
    }
}
