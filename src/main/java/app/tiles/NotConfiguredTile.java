/*
 * A placeholder tile whose layout is a single unstyled Text reading Not Configured. It adds no
 * labels or bottom chip, but BaseTile's buildContent can still wrap it in the border arc when
 * border text is configured.
 */
package app.tiles;

import android.content.Context;

import com.fenvolia.ixvonex.tiles.TileConfiguration;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Text;

import kotlin.jvm.internal.Intrinsics;

public final class NotConfiguredTile extends BaseTile {
    public NotConfiguredTile(Context context, TileConfiguration tileConfiguration, DeviceParameters deviceParameters) {
        super(context, tileConfiguration, deviceParameters);
        // The null checks run only after the base constructor has stored the values, since the
        // super call must come first.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tileConfiguration, "tileConfiguration");
        Intrinsics.checkNotNullParameter(deviceParameters, "deviceParameters");
    }

    @Override
    protected LayoutElement buildLayout() {
        Text textElement = new Text.Builder().setText("Not Configured").build();
        Intrinsics.checkNotNullExpressionValue(textElement, "build(...)");
        return textElement;
    }
}
