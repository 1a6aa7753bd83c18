// Stand-in for androidx.wear.protolayout.material.ProgressIndicatorDefaults (not served): the
// default stroke width of a progress indicator.
package androidx.wear.protolayout.material;

import androidx.wear.protolayout.DimensionBuilders;
import androidx.wear.protolayout.DimensionBuilders.DpProp;

public final class ProgressIndicatorDefaults {
    public static final DpProp DEFAULT_STROKE_WIDTH = DimensionBuilders.dp(8);

    private ProgressIndicatorDefaults() {
    }
}
