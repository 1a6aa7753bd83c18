package com.fenvolia.ixvonex.tiles;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Text;
import androidx.wear.protolayout.StateBuilders.State;
import androidx.wear.tiles.EventBuilders.TileEnterEvent;
import androidx.wear.tiles.RequestBuilders.TileRequest;
import androidx.wear.tiles.TileBuilders.Tile;
import androidx.wear.tiles.TileService;

import com.google.android.gms.wearable.PeerDevice;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A tiles object from the phone configures TileService1; the tile host (played here) gets a
 * layout with the given texts and clickables, a click sends its command, entering the tile sends
 * its shown command, and the phone's tile-description request is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class TileServiceTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static void deliver(String objectClass, String object) {
        String json = "{\"objectClass\":\"" + objectClass + "\",\"object\":" + object + "}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void walk(LayoutElement element, List<String> texts, List<String> clickables) {
        if (element instanceof Text) texts.add(((Text) element).getText());
        if (element.getModifiers() != null && element.getModifiers().getClickable() != null) {
            clickables.add(element.getModifiers().getClickable().getId());
        }
        for (LayoutElement child : element.getContents()) walk(child, texts, clickables);
    }

    public static Tile request(TileService.TileProvider provider, String clickedId) throws Exception {
        ListenableFuture<Tile> future = provider.onTileRequest(new TileRequest.Builder()
                .setCurrentState(new State.Builder().setLastClickableId(clickedId).build()).build());
        waitFor(future::isDone);
        return future.get();
    }

    @Test
    public void tilesObjectConfiguresTheTileWhoseClicksSendTheirCommands() throws Exception {
        deliver("com.fenvolia.ixvonex.tiles.IxvoNexTilesDevice", "{\"openNow\":true,\"className\":\"" + TileService1.class.getName()
                + "\",\"type\":\"Buttons\",\"text\":\"Lights,Music\",\"command\":\"lights on,play\",\"onTileShownCommand\":\"tile shown\"}");
        waitFor(() -> TileService.getUpdateRequests().contains(TileService1.class));
        assertTrue("the tile asked the host for an update", TileService.getUpdateRequests().contains(TileService1.class));

        // the tile host binds the service
        Intent bind = new Intent(TileService.ACTION_BIND_TILE_PROVIDER);
        TileService1 service = Robolectric.buildService(TileService1.class, bind).create().get();
        TileService.TileProvider provider = (TileService.TileProvider) service.onBind(bind);
        provider.onTileEnterEvent(new TileEnterEvent.Builder().build());

        Tile tile = request(provider, "");
        List<String> texts = new ArrayList<>();
        List<String> clickables = new ArrayList<>();
        walk(tile.getTileTimeline().getTimelineEntries().get(0).getLayout().getRoot(), texts, clickables);
        assertTrue(texts.toString(), texts.containsAll(List.of("Lights", "Music")));
        assertTrue(clickables.toString(), clickables.containsAll(List.of("lights on", "play")));

        request(provider, "play");
        waitFor(() -> sentTexts().containsAll(List.of("tile shown", "play")));
        assertTrue(sentTexts().toString(), sentTexts().containsAll(List.of("tile shown", "play")));

        deliver("com.fenvolia.ixvonex.tiles.RequestTileDescriptions", "{\"id\":\"tiles\",\"openNow\":true}");
        waitFor(() -> sentTexts().toString().contains("IxvoNex Tile 4"));
        String sent = sentTexts().toString();
        assertTrue(sent, sent.contains(TileService1.class.getName()) && sent.contains("IxvoNex Tile 1"));
    }
}
