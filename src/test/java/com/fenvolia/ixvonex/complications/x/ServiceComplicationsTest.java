package com.fenvolia.ixvonex.complications.x;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.complications.data.ComplicationType;
import androidx.wear.watchface.complications.data.RangedValueComplicationData;
import androidx.wear.watchface.complications.data.ShortTextComplicationData;
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceService;
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceUpdateRequester;
import androidx.wear.watchface.complications.datasource.ComplicationRequest;

import com.fenvolia.ixvonex.service.ServiceCommands;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Instant;

/**
 * Complications objects from the phone configure ServiceComplications1 (short text) and 5
 * (ranged value); the watch face (played here) gets their data, a tap sends the command, and the
 * phone's complication-description request is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceComplicationsTest {
    private Application app;

    @Before
    public void setUp() {
        PeerDevice.clear();
        app = RuntimeEnvironment.getApplication();
    }

    private static void deliver(String objectClass, String object) {
        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.complications." + objectClass + "\",\"object\":" + object + "}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
    }

    private ComplicationData request(Class<? extends ServiceComplicationsBase> serviceClass, ComplicationType type) throws Exception {
        waitFor(() -> ComplicationDataSourceUpdateRequester.getUpdateRequests().contains(new ComponentName(app, serviceClass)));
        Intent bind = new Intent(ComplicationDataSourceService.ACTION_COMPLICATION_UPDATE_REQUEST);
        ServiceComplicationsBase service = Robolectric.buildService(serviceClass, bind).create().get();
        ComplicationData[] data = new ComplicationData[1];
        ((ComplicationDataSourceService.DataSource) service.onBind(bind)).requestComplication(new ComplicationRequest(1, type), d -> data[0] = d);
        waitFor(() -> data[0] != null);
        assertNotNull(type.name(), data[0]);
        return data[0];
    }

    @Test
    public void complicationsObjectsConfigureTheDataWhoseTapSendsTheCommand() throws Exception {
        deliver("IxvoNexComplicationsDevice", "{\"openNow\":true,\"complicationsNumber\":1,\"text\":\"21 C\",\"command\":\"weather\",\"isClearUnset\":true}");
        deliver("IxvoNexComplicationsDevice", "{\"openNow\":true,\"complicationsNumber\":5,\"rangedValue\":150,\"minValue\":0,\"maxValue\":100,\"rangeType\":\"Percentage\"}");

        ShortTextComplicationData shortText = (ShortTextComplicationData) request(ServiceComplications1.class, ComplicationType.SHORT_TEXT);
        assertEquals("21 C", shortText.getText().getTextAt(null, Instant.now()).toString());
        RangedValueComplicationData ranged = (RangedValueComplicationData) request(ServiceComplications5.class, ComplicationType.RANGED_VALUE);
        assertEquals("clamped to its range", 100f, ranged.getValue(), 0f);
        assertEquals(RangedValueComplicationData.TYPE_PERCENTAGE, ranged.getValueType());

        shortText.getTapAction().send();
        Intent tap = shadowOf(app).getNextStartedService();
        assertEquals(ServiceCommands.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildIntentService(ServiceCommands.class, tap).handleIntent();
        waitFor(() -> sentTexts().contains("weather"));
        assertTrue(sentTexts().toString(), sentTexts().contains("weather"));

        deliver("RequestComplicationDescriptions", "{\"id\":\"complications\",\"openNow\":true}");
        waitFor(() -> sentTexts().toString().contains("ServiceComplications12"));
        String sent = sentTexts().toString();
        assertTrue(sent, sent.contains(ServiceComplications1.class.getName()) && sent.contains("RANGED_VALUE"));
    }

    @Test
    public void theShortTextPreviewForTheWatchFaceEditorIsShortText() {
        ServiceComplicationsBase service = Robolectric.buildService(ServiceComplications1.class).create().get();
        ComplicationData preview = service.getPreviewData(ComplicationType.SHORT_TEXT);
        assertEquals(ComplicationType.SHORT_TEXT, preview.getType());
        assertEquals("IxvoNex", ((ShortTextComplicationData) preview).getText().getTextAt(null, Instant.now()).toString());
    }
}
