// Stand-in for androidx.wear.protolayout.StateBuilders (Wear protolayout, not served): the tile's
// state that the host sends with a tile request, the id of the clickable last tapped ("" if none).
package androidx.wear.protolayout;

public final class StateBuilders {
    private StateBuilders() {
    }

    public static final class State {
        private final String lastClickableId;

        State(String lastClickableId) {
            this.lastClickableId = lastClickableId;
        }

        public String getLastClickableId() {
            return lastClickableId;
        }

        public static final class Builder {
            private String lastClickableId = "";

            /** Set by the tile host when a clickable was tapped. */
            public Builder setLastClickableId(String lastClickableId) {
                this.lastClickableId = lastClickableId;
                return this;
            }

            public State build() {
                return new State(lastClickableId);
            }
        }
    }
}
