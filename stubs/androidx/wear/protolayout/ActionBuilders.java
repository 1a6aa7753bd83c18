// Stand-in for androidx.wear.protolayout.ActionBuilders (Wear protolayout, not served): the load
// action, which makes the tile host request the tile again with the tapped clickable's id.
package androidx.wear.protolayout;

public final class ActionBuilders {
    private ActionBuilders() {
    }

    public interface Action {
    }

    public static final class LoadAction implements Action {
        private LoadAction() {
        }

        public static final class Builder {
            public LoadAction build() {
                return new LoadAction();
            }
        }
    }
}
