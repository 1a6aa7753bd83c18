// Stand-in for androidx.wear.protolayout.material.CircularProgressIndicator (not served): a progress
// ring along the screen's edge, laid out as an arc: the indicator's line over the progress' share of
// the circle, then the track's line over the rest.
package androidx.wear.protolayout.material;

import androidx.wear.protolayout.ColorBuilders.ColorProp;
import androidx.wear.protolayout.DimensionBuilders.DegreesProp;
import androidx.wear.protolayout.DimensionBuilders.DpProp;
import androidx.wear.protolayout.LayoutElementBuilders.Arc;
import androidx.wear.protolayout.LayoutElementBuilders.ArcLine;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;

import java.util.Collections;
import java.util.List;

public class CircularProgressIndicator implements LayoutElement {
    private final Arc element;
    private final DpProp strokeWidth;

    CircularProgressIndicator(Arc element, DpProp strokeWidth) {
        this.element = element;
        this.strokeWidth = strokeWidth;
    }

    public DpProp getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public List<LayoutElement> getContents() {
        return Collections.singletonList(element);
    }

    public static final class Builder {
        private float progress;
        private DpProp strokeWidth = ProgressIndicatorDefaults.DEFAULT_STROKE_WIDTH;
        private ProgressIndicatorColors colors = new ProgressIndicatorColors(Colors.DEFAULT.getPrimary(), Colors.DEFAULT.getOnPrimary());

        public Builder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder setStrokeWidth(DpProp strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setCircularProgressIndicatorColors(ProgressIndicatorColors colors) {
            this.colors = colors;
            return this;
        }

        public CircularProgressIndicator build() {
            float degrees = 360 * Math.max(0, Math.min(1, progress));
            Arc arc = new Arc.Builder()
                    .addContent(new ArcLine.Builder().setColor(new ColorProp.Builder(colors.indicatorColor).build()).setLength(new DegreesProp.Builder(degrees).build()).build())
                    .addContent(new ArcLine.Builder().setColor(new ColorProp.Builder(colors.trackColor).build()).setLength(new DegreesProp.Builder(360 - degrees).build()).build())
                    .build();
            return new CircularProgressIndicator(arc, strokeWidth);
        }
    }
}
