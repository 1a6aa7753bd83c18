// Stand-in for androidx.wear.protolayout.material.ButtonDefaults (not served): a button's default size.
package androidx.wear.protolayout.material;

import androidx.wear.protolayout.DimensionBuilders;
import androidx.wear.protolayout.DimensionBuilders.DpProp;

public final class ButtonDefaults {
    public static final DpProp DEFAULT_SIZE = DimensionBuilders.dp(52);

    private ButtonDefaults() {
    }
}
