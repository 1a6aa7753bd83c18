// Stand-in for androidx.wear.tiles.EventBuilders (Wear tiles, not served): the event the tile host
// sends when the user enters the tile.
package androidx.wear.tiles;

public final class EventBuilders {
    private EventBuilders() {
    }

    public static final class TileEnterEvent {
        private TileEnterEvent() {
        }

        public static final class Builder {
            public TileEnterEvent build() {
                return new TileEnterEvent();
            }
        }
    }
}
