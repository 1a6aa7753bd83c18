package com.fenvolia.ixvonex.toast;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolia.ixvonex.R;
import com.fenvolia.reactive.ActivityBlankRx;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * A toast object from the phone (played through the data-layer stand-in) runs on the watch as
 * IxvoNexToastWear, which shows its text (HTML) as a card toast (CardViewHelper) from a blank activity.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvoNexToastWearTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void toastFromThePhoneIsShownAsACardWithItsText() throws Exception {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.toast.IxvoNexToastDevice\",\"object\":"
                + "{\"id\":\"toast\",\"openNow\":true,\"text\":\"Parcel <b>arrived</b>\",\"toastLenght\":1}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        // the card is shown from a blank activity, which the system would create on its start
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("the blank activity was started", started[0]);
        assertEquals(ActivityBlankRx.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildActivity(ActivityBlankRx.class, started[0]).create();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("a toast is shown", toast);
        TextView text = toast.getView().findViewById(R.id.card_text);
        assertEquals("Parcel arrived", text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
