/*
 * Fills the draw area with one packed color. It keeps alpha and color filter for its own draw call
 * rather than relying on a layer. Its intrinsic size is Size unspecified, and equality and hash
 * depend only on the color.
 */
package ui.painter;

import geometry.Size;

import graphics.Color;
import graphics.ColorFilter;

import drawscope.DrawScope;

import kotlinjvm.DefaultConstructorMarker;

public final class ColorPainter extends Painter {
    private final long color;
    private long intrinsicSize;
    private float alpha4;
    private ColorFilter colorFilter4;

    
    private ColorPainter(long color) {

        this.color = color;
        // Set to 1 to match Painter's initial alpha, because an alpha of 1.0 is never passed to
        // applyAlpha unless it changes.
        this.alpha4 = 1.0F;
        // Only this constructor assigns the intrinsic size.
        this.intrinsicSize = Size.Companion.getUnspecified();

    }
    
    protected boolean applyAlpha(float alpha) {
        this.alpha4 = alpha;
        return true;
    }
    
    protected boolean applyColorFilter(ColorFilter colorFilter) {
        this.colorFilter4 = colorFilter;
        return true;
    }
    
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ColorPainter)) {
            return false;
        } else {
            if (!Color.areEqual(this.color, ((ColorPainter) o).color)) {
                return false;
            }
        }
        return true;
    }
    
    public long getIntrinsicSize() {
        return this.intrinsicSize;
    }
    
    public int hashCode() {
        return Color.hash(this.color);
    }
    
    protected void onDraw(DrawScope $this$onDraw) {
        // Draws with the alpha and color filter last stored by the apply hooks.
        DrawScope.drawColorRectDefault($this$onDraw, this.color, 0L, 0L, this.alpha4, null, this.colorFilter4, 0, 86, null);
    }

    public String toString() {
            return "ColorPainter(color=" + Color.asString(this.color) + ')';
    }

    /**
     * Only forwards to the private constructor; the marker argument is ignored.
     */
    public ColorPainter(long color, DefaultConstructorMarker marker) {
        this(color);
    }
}
