/*
 * Draws a source rectangle of an ImageBitmap stretched over the whole draw area. Offsets and sizes
 * are packed longs, with x or width in the high 32 bits and y or height in the low 32. Alpha and
 * color filter are stored by the apply hooks and passed straight to the image draw call, so
 * Painter never needs a layer for them. The constructor validates the rectangle, and the intrinsic
 * size is the source size. Equality and hashing cover the image, the offset, the size and the
 * filter quality, but not alpha or color filter.
 */
package ui.painter;

import intgeometry.IntOffset;
import intgeometry.IntSize;
import intgeometry.IntSizes;

import graphics.ColorFilter;
import graphics.FilterQuality;
import graphics.ImageBitmap;

import drawscope.DrawScope;

import kotlinjvm.DefaultConstructorMarker;
import kotlinjvm.Intrinsics;

public final class BitmapPainter extends Painter {
    private final ImageBitmap image;
    private final long srcOffset;
    private final long srcSize;
    private float alpha2;
    private ColorFilter colorFilter2;
    private int filterQuality;
    /**
     * The validated source size, converted to a float Size by getIntrinsicSize.
     */
    private final long size;
    public static final int STAGE_COUNT;

    

    private BitmapPainter(ImageBitmap image, long srcOffset, long srcSize) {

        super();
        this.image = image;
        this.srcOffset = srcOffset;
        this.srcSize = srcSize;
        this.filterQuality = FilterQuality.Companion.getDefault();
        // checkSize reads this.image, so the image must be assigned before this call.
        this.size = this.checkSize(srcOffset, srcSize);
        // Starts at 1 to match Painter's initial alpha. Painter only calls applyAlpha when the
        // value changes, so the first draw at 1.0 never sets this field.
        this.alpha2 = 1.0F;
    }

    // Requires the source rectangle to lie within the image
    private final long checkSize(long srcOffset, long srcSize) {
        // Example: offset (0, 0) with width 100 and height 50 passes for a 100 by 50 image, while
        // width 120 on a 100-wide image throws.
        if (IntOffset.getX(srcOffset) >= 0 && IntOffset.getY(srcOffset) >= 0) {
            int width = (int)(srcSize >> 32);
            if (width >= 0) {
                int height = (int)(0xffffffffL & srcSize);
                if (height >= 0 && width <= this.image.getWidth() && height <= this.image.getHeight()) {
                    return srcSize;
                }
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
    
    /**
     * Returning true tells Painter that onDraw applies the alpha itself, so no offscreen layer is
     * used for it.
     */
    protected boolean applyAlpha(float alpha) {
        this.alpha2 = alpha;
        return true;
    }
    
    protected boolean applyColorFilter(ColorFilter colorFilter) {
        this.colorFilter2 = colorFilter;
        return true;
    }
    
    /**
     * Alpha and color filter are not compared.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BitmapPainter)) {
            return false;
        } else {
            BitmapPainter painter = (BitmapPainter) other;
            if (!Intrinsics.areEqual(this.image, painter.image)) {
                return false;
            } else if (!IntOffset.areEqual(this.srcOffset, painter.srcOffset)) {
                return false;
            } else if (!IntSize.areEqual(this.srcSize, painter.srcSize)) {
                return false;
            } else {
                return FilterQuality.areEqual(this.filterQuality, painter.filterQuality);
            }
        }
    }
    
    public long getIntrinsicSize() {
        return IntSizes.toSize(this.size);
    }
    
    public int hashCode() {
        return ((this.image.hashCode() * 31 + IntOffset.hash(this.srcOffset)) * 31 + IntSize.hash(this.srcSize)) * 31 + FilterQuality.hash(this.filterQuality);
    }
    
    protected void onDraw(DrawScope $this$onDraw) {
        ImageBitmap image = this.image;
        long srcOffset = this.srcOffset;
        long srcSize = this.srcSize;
        // The destination size is the draw scope size. Its float width and height are unpacked
        // from the high and low halves, rounded to ints and repacked. For example, a 99.6 by 40.4
        // scope gives 100 by 40.
        int width = Math.round(Float.intBitsToFloat((int)($this$onDraw.getSize() >> 32)));
        DrawScope.drawImageDefault($this$onDraw, image, srcOffset, srcSize, 0L,
                IntSize.fromPacked(Math.round(Float.intBitsToFloat((int)($this$onDraw.getSize() & 0xffffffffL))) & 0xffffffffL | (long) width << 32),
                this.alpha2, null, this.colorFilter2, 0, this.filterQuality, 328, null);
    }

    /**
     * filterQuality is part of equals and hashCode, so changing it changes both.
     */
    public final void setFilterQuality(int filterQuality) {
        this.filterQuality = filterQuality;
    }
    
    public String toString() {
        return "BitmapPainter(image=" + this.image + ", srcOffset=" + IntOffset.asString(this.srcOffset) + ", srcSize=" + IntSize.asString(this.srcSize) + ", filterQuality=" + FilterQuality.asString(this.filterQuality) + ')';
    }

    /**
     * Only forwards to the private constructor; the marker argument is ignored.
     */
    public BitmapPainter(ImageBitmap image, long srcOffset, long srcSize, DefaultConstructorMarker marker) {
        this(image, srcOffset, srcSize);
    }

    // Bits 2 and 4 of defaultsMask select the default offset and the full image size
    public BitmapPainter(ImageBitmap image, long srcOffset, long srcSize, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 6 uses offset zero and the full image width and height, while mask 0 keeps
        // both arguments.
        this(image,
                (defaultsMask & 2) != 0 ? IntOffset.Companion.getZero() : srcOffset,
                (defaultsMask & 4) != 0 ? IntSize.fromPacked((long) image.getWidth() << 32 | image.getHeight() & 0xffffffffL) : srcSize,
                (DefaultConstructorMarker) null);
    }

    static {

        STAGE_COUNT = 8;
    }
}
