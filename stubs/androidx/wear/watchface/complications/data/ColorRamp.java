// Stand-in for androidx.wear.watchface.complications.data.ColorRamp (not served): the colours a
// ranged value's bar goes through, blended or in steps.
package androidx.wear.watchface.complications.data;

public final class ColorRamp {
    private final int[] colors;
    private final boolean interpolated;

    public ColorRamp(int[] colors, boolean interpolated) {
        this.colors = colors;
        this.interpolated = interpolated;
    }

    public int[] getColors() {
        return colors;
    }

    public boolean isInterpolated() {
        return interpolated;
    }
}
