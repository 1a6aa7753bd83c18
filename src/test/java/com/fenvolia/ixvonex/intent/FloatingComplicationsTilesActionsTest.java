package com.fenvolia.ixvonex.intent;

import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;
import static com.fenvolia.ixvonex.intent.TaskerPlay.BLURB;
import static com.fenvolia.ixvonex.intent.TaskerPlay.BUNDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.WindowManager;

import androidx.wear.tiles.TileService;
import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.complications.data.ComplicationType;
import androidx.wear.watchface.complications.data.ShortTextComplicationData;
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceService;
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceUpdateRequester;
import androidx.wear.watchface.complications.datasource.ComplicationRequest;

import com.fenvolia.ixvonex.activity.ActivityConfigComplications;
import com.fenvolia.ixvonex.activity.ActivityConfigFloatingIcon;
import com.fenvolia.ixvonex.activity.ActivityConfigTiles;
import com.fenvolia.ixvonex.complications.ComplicationDescription;
import com.fenvolia.ixvonex.complications.ComplicationDescriptions;
import com.fenvolia.ixvonex.complications.ResponseComplicationDescriptions;
import com.fenvolia.ixvonex.complications.x.ServiceComplications1;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.ixvonex.tiles.ResponseTileDescriptions;
import com.fenvolia.ixvonex.tiles.TileDescription;
import com.fenvolia.ixvonex.tiles.TileDescriptions;
import com.fenvolia.ixvonex.tiles.TileService1;
import com.fenvolia.ixvonex.tiles.TileServiceTest;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.google.android.gms.wearable.PeerDevice;

import floatingview.IconView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * FloatingIcon, Complications and Tiles played through Tasker on the phone (edit screen →
 * bundle and blurb → FIRE_SETTING → object to the watch → completion), then the objects the phone's
 * actions build delivered to the watch app: the icon is shown, the complication gets its text, the
 * tile shows its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingComplicationsTilesActionsTest {
    private static void deliver(String json) {
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    @Config(application = IxvoNex.class)
    public void theFloatingIconSetInItsEditScreenIsSentToTheWatch() throws Exception {
        TaskerPlay.boughtApp();
        Intent result = TaskerPlay.configure(ActivityConfigFloatingIcon.class, screen -> {
            ((EditTextPreference) screen.findPreference("floatingicon_text")).setText("Doorbell");
            ((EditTextPreference) screen.findPreference("single_tap")).setText("open door");
            ((ListPreference) screen.findPreference("floatingicon_scale_type")).setValue("CENTER_CROP");
        });
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("Doorbell") && blurb.contains("Crop to fill"));

        TaskerPlay.fire(result.getBundleExtra(BUNDLE));
        String icon = TaskerPlay.sent("FloatingIcon");
        assertTrue(icon, icon.contains("\"text\":\"Doorbell\"") && icon.contains("\"singleTap\":\"open door\"") && icon.contains("\"x\":50"));
        assertEquals(-1, TaskerPlay.completionResult());
    }

    @Test
    @Config(application = IxvoNex.class)
    public void theComplicationChosenFromTheWatchsListGetsItsText() throws Exception {
        TaskerPlay.boughtApp();
        ComplicationDescriptions descriptions = new ComplicationDescriptions();
        descriptions.add(new ComplicationDescription(1, "IxvoNex Complication 1", "SHORT_TEXT", ServiceComplications1.class.getName()));
        Intent result = TaskerPlay.configure(ActivityConfigComplications.class, screen -> {
            // the screen asks the watch for its complications; the watch answers
            String request = TaskerPlay.sent("RequestComplicationDescriptions");
            TaskerPlay.answer(request, "CommandWithIdWear", "\"command\":" + JSONObject.quote(new ResponseComplicationDescriptions(descriptions).toMessageJson()));
            ListPreference number = (ListPreference) screen.findPreference("complication_number");
            waitFor(number::isEnabled);
            number.setValue("1");
            number.getOnPreferenceChangeListener().onPreferenceChange(number, "1");
            EditTextPreference text = (EditTextPreference) screen.findPreference("complication_text");
            assertTrue("the short text's field is offered", text.isEnabled());
            text.setText("21 C");
        });
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("IxvoNex Complication 1") && blurb.contains("21 C"));

        TaskerPlay.fire(result.getBundleExtra(BUNDLE));
        String sent = TaskerPlay.sent("IxvoNexComplications");
        // answered and completed first, so the action is done before the next test even when a check fails
        TaskerPlay.answer(sent, "RxResponseWear", "\"result\":{\"success\":true}");
        int completion = TaskerPlay.completionResult();
        assertTrue(sent, sent.contains("\"text\":\"21 C\"") && sent.contains("\"complicationsNumber\":1"));
        assertEquals(-1, completion);
    }

    @Test
    public void theWatchShowsTheComplicationThePhoneBuilds() throws Exception {
        PeerDevice.clear();
        IntentComplications complication = new IntentComplications(RuntimeEnvironment.getApplication());
        complication.setOpenNow(true);
        complication.setComplicationsNumber("1");
        complication.setText3("21 C");
        deliver(complication.buildMessageObject().toMessageJson());
        // the watch face binds once the watch asks it to update (a running service keeps the configuration it read)
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), ServiceComplications1.class);
        waitFor(() -> ComplicationDataSourceUpdateRequester.getUpdateRequests().contains(component));
        Intent bind = new Intent(ComplicationDataSourceService.ACTION_COMPLICATION_UPDATE_REQUEST);
        ServiceComplications1 source = Robolectric.buildService(ServiceComplications1.class, bind).create().get();
        ComplicationData[] data = new ComplicationData[1];
        ((ComplicationDataSourceService.DataSource) source.onBind(bind)).requestComplication(new ComplicationRequest(1, ComplicationType.SHORT_TEXT), d -> data[0] = d);
        waitFor(() -> data[0] != null);
        assertEquals("21 C", ((ShortTextComplicationData) data[0]).getText().getTextAt(null, Instant.now()).toString());
    }

    @Test
    public void theWatchShowsTheIconThePhoneBuilds() throws Exception {
        PeerDevice.clear();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ((ShadowSensorManager) shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceIxvoNex service = Robolectric.setupService(ServiceIxvoNex.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceIxvoNex.class), service.onBind(null));

        IntentFloatingIcon icon = new IntentFloatingIcon(app);
        // as the edit screen gives them (its defaults included)
        icon.setId2("FloatingIcon");
        icon.setOpenNow(true);
        icon.setWidth("50");
        icon.setHeight("50");
        icon.setLeft("50");
        icon.setTop("50");
        icon.setText5("Doorbell");
        icon.setSingleTap2("open door");
        deliver(icon.buildMessageObject().toMessageJson());
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        IconView[] shown = new IconView[1];
        waitFor(() -> {
            for (View view : ((ShadowWindowManagerImpl) shadowOf(windows)).getViews())
                if (view instanceof IconView) shown[0] = (IconView) view;
            return shown[0] != null;
        });
        assertNotNull("the icon is shown", shown[0]);
        assertEquals("Doorbell", shown[0].getText().getText().toString());
    }

    @Test
    @Config(application = IxvoNex.class)
    public void theTileChosenFromTheWatchsListGetsItsButtons() throws Exception {
        TaskerPlay.boughtApp();
        TileDescriptions descriptions = new TileDescriptions();
        descriptions.add(new TileDescription("IxvoNex Tile 1", TileService1.class.getName()));
        Intent result = TaskerPlay.configure(ActivityConfigTiles.class, screen -> {
            // the screen asks the watch for its tiles; the watch answers
            String request = TaskerPlay.sent("RequestTileDescriptions");
            TaskerPlay.answer(request, "CommandWithIdWear", "\"command\":" + JSONObject.quote(new ResponseTileDescriptions(descriptions).toMessageJson()));
            ListPreference tile = (ListPreference) screen.findPreference("tiles_class_name");
            waitFor(tile::isEnabled);
            tile.setValue(TileService1.class.getName());
            ListPreference type = (ListPreference) screen.findPreference("tiles_type");
            type.setValue("Buttons");
            type.getOnPreferenceChangeListener().onPreferenceChange(type, "Buttons");
            Preference buttons = screen.findPreference("tiles_screen_buttons");
            assertTrue("the buttons' settings are offered", buttons.isEnabled() && !screen.findPreference("tiles_screen_progress").isEnabled());
            ((EditTextPreference) screen.findPreference("tiles_text")).setText("Lights,Music");
            ((EditTextPreference) screen.findPreference("tiles_command")).setText("lights on,play");
        });
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("IxvoNex Tile 1") && blurb.contains("Lights,Music") && blurb.contains("lights on,play"));

        TaskerPlay.fire(result.getBundleExtra(BUNDLE));
        String sent = TaskerPlay.sent("IxvoNexTiles");
        // answered and completed first, so the action is done before the next test even when a check fails
        TaskerPlay.answer(sent, "RxResponseWear", "\"result\":{\"success\":true}");
        int completion = TaskerPlay.completionResult();
        assertTrue(sent, sent.contains("\"text\":\"Lights,Music\"") && sent.contains("\"type\":\"Buttons\"")
                && sent.contains("\"className\":\"" + TileService1.class.getName() + "\""));
        assertEquals(-1, completion);
    }

    @Test
    public void theWatchsTileShowsTheButtonsThePhoneSets() throws Exception {
        PeerDevice.clear();
        IntentTiles tiles = new IntentTiles(RuntimeEnvironment.getApplication());
        tiles.setOpenNow(true);
        tiles.setClassName(TileService1.class.getName());
        tiles.setTypeString("Buttons");
        tiles.setText("Lights,Music");
        tiles.setCommand("lights on,play");
        TaskerActionPlay.deliverToWatch(tiles);
        waitFor(() -> TileService.getUpdateRequests().contains(TileService1.class));

        // the tile host binds the service and asks for the tile
        Intent bind = new Intent(TileService.ACTION_BIND_TILE_PROVIDER);
        TileService1 service = Robolectric.buildService(TileService1.class, bind).create().get();
        List<String> texts = new ArrayList<>();
        List<String> clickables = new ArrayList<>();
        TileServiceTest.walk(TileServiceTest.request((TileService.TileProvider) service.onBind(bind), "")
                .getTileTimeline().getTimelineEntries().get(0).getLayout().getRoot(), texts, clickables);
        assertTrue(texts.toString(), texts.containsAll(List.of("Lights", "Music")));
        assertTrue(clickables.toString(), clickables.containsAll(List.of("lights on", "play")));
    }
}
