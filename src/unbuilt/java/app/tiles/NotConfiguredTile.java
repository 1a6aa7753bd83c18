package app.tiles;

import android.content.Context;

import com.fenvolia.ixvonex.tiles.TileConfiguration;

import g7.p_2;

public final class NotConfiguredTile extends BaseTile {
    public NotConfiguredTile(Context context, TileConfiguration tileConfiguration, e2.d_2 deviceParameters) {
        super(context, tileConfiguration, deviceParameters);
        p_2.f(context, "context");
        p_2.f(tileConfiguration, "tileConfiguration");
        p_2.f(deviceParameters, "deviceParameters");
    }

    /**
     * The layout is only fixed text, with no labels or bottom button. buildContent still adds a
     * configured border.
     */
    @Override
    protected e2.f_2.y_2 buildLayout() {
        e2.f_2.H_2 textElement = new e2.f_2.H_2.a_2().l("Not Configured").build();
        p_2.e(textElement, "build(...)");
        return textElement;
    }
}
