// Stand-in for androidx.wear.protolayout.material.ProgressIndicatorColors (not served): the colours
// of a progress indicator and of its track.
package androidx.wear.protolayout.material;

public class ProgressIndicatorColors {
    final int indicatorColor;
    final int trackColor;

    public ProgressIndicatorColors(int indicatorColor, int trackColor) {
        this.indicatorColor = indicatorColor;
        this.trackColor = trackColor;
    }
}
