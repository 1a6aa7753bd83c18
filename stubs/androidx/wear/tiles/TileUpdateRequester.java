// Stand-in for androidx.wear.tiles.TileUpdateRequester (Wear tiles, not served): asks the tile host
// to fetch the tile of that service again.
package androidx.wear.tiles;

public interface TileUpdateRequester {
    void requestUpdate(Class<? extends TileService> tileService);
}
