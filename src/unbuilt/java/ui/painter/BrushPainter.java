/*
 * Fills the draw area with a Brush. It keeps alpha and color filter for its own draw call, so
 * Painter never creates a layer for them. The intrinsic size comes from the brush, and equality
 * and hash depend only on the brush.
 */
package ui.painter;

import graphics.Brush;
import graphics.ColorFilter;

import drawscope.DrawScope;

import kotlinjvm.Intrinsics;

public final class BrushPainter extends Painter {
    private final Brush brush;
    private float alpha3;
    private ColorFilter colorFilter3;


    protected boolean applyAlpha(float alpha) {
        this.alpha3 = alpha;
        return true;
    }
    
    protected boolean applyColorFilter(ColorFilter colorFilter) {
        this.colorFilter3 = colorFilter;
        return true;
    }
    
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BrushPainter)) {
            return false;
        } else if (!Intrinsics.areEqual(this.brush, ((BrushPainter) o).brush)) {
            return false;
        } else {
            return true;
        }
    }

    
    protected void onDraw(DrawScope $this$onDraw) {
        // Uses the alpha and color filter last stored by applyAlpha and applyColorFilter.
        DrawScope.drawBrushRectDefault($this$onDraw, this.brush, 0L, 0L, this.alpha3, null, this.colorFilter3, 0, 86, null);
    }

    
    public BrushPainter(Brush brush) {
        super();
        this.brush = brush;
        // Starts at 1, matching Painter's initial alpha. An unchanged alpha of 1.0 never reaches
        // applyAlpha, so the field would otherwise stay at 0.
        this.alpha3 = 1.0F;
    }

    public String toString() {
        return "BrushPainter(brush=" + this.brush + ')';
    }

    public long getIntrinsicSize() {
        return this.brush.getIntrinsicSize();
    }

    public int hashCode() {
        return this.brush.hashCode();
    }

}
