// Stand-in for androidx.wear.tiles.TileBuilders (Wear tiles, not served): the tile a service
// answers with, its timeline and the version of the resources it uses.
package androidx.wear.tiles;

import androidx.wear.protolayout.TimelineBuilders.Timeline;

public final class TileBuilders {
    private TileBuilders() {
    }

    public static final class Tile {
        private final String resourcesVersion;
        private final Timeline tileTimeline;

        Tile(String resourcesVersion, Timeline tileTimeline) {
            this.resourcesVersion = resourcesVersion;
            this.tileTimeline = tileTimeline;
        }

        public String getResourcesVersion() {
            return resourcesVersion;
        }

        public Timeline getTileTimeline() {
            return tileTimeline;
        }

        public static final class Builder {
            private String resourcesVersion = "";
            private Timeline tileTimeline;

            public Builder setResourcesVersion(String resourcesVersion) {
                this.resourcesVersion = resourcesVersion;
                return this;
            }

            public Builder setTileTimeline(Timeline tileTimeline) {
                this.tileTimeline = tileTimeline;
                return this;
            }

            public Tile build() {
                return new Tile(resourcesVersion, tileTimeline);
            }
        }
    }
}
