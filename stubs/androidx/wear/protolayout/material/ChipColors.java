// Stand-in for androidx.wear.protolayout.material.ChipColors (not served): a chip's background and
// content colours.
package androidx.wear.protolayout.material;

public class ChipColors {
    final int backgroundColor;
    final int contentColor;

    public ChipColors(int backgroundColor, int contentColor) {
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
    }
}
