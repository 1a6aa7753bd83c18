// Stand-in for androidx.wear.protolayout.ModifiersBuilders (Wear protolayout, not served): an
// element's padding and clickable; a clickable's id is what the tile host sends back when tapped.
package androidx.wear.protolayout;

import androidx.wear.protolayout.ActionBuilders.Action;
import androidx.wear.protolayout.DimensionBuilders.DpProp;

public final class ModifiersBuilders {
    private ModifiersBuilders() {
    }

    public static final class Modifiers {
        private final Padding padding;
        private final Clickable clickable;

        Modifiers(Padding padding, Clickable clickable) {
            this.padding = padding;
            this.clickable = clickable;
        }

        public Padding getPadding() {
            return padding;
        }

        public Clickable getClickable() {
            return clickable;
        }

        public static final class Builder {
            private Padding padding;
            private Clickable clickable;

            public Builder setPadding(Padding padding) {
                this.padding = padding;
                return this;
            }

            public Builder setClickable(Clickable clickable) {
                this.clickable = clickable;
                return this;
            }

            public Modifiers build() {
                return new Modifiers(padding, clickable);
            }
        }
    }

    public static final class Padding {
        private final DpProp all;

        Padding(DpProp all) {
            this.all = all;
        }

        public DpProp getAll() {
            return all;
        }

        public static final class Builder {
            private DpProp all;

            public Builder setAll(DpProp all) {
                this.all = all;
                return this;
            }

            public Padding build() {
                return new Padding(all);
            }
        }
    }

    public static final class Clickable {
        private final String id;
        private final Action onClick;

        Clickable(String id, Action onClick) {
            this.id = id;
            this.onClick = onClick;
        }

        public String getId() {
            return id;
        }

        public Action getOnClick() {
            return onClick;
        }

        public static final class Builder {
            private String id = "";
            private Action onClick;

            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            public Builder setOnClick(Action onClick) {
                this.onClick = onClick;
                return this;
            }

            public Clickable build() {
                return new Clickable(id, onClick);
            }
        }
    }
}
