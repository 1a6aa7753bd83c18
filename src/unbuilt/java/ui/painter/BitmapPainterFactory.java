/*
 * Builds BitmapPainter instances, with one variant that fills in omitted arguments from a bit
 * mask. Bit 2 selects offset zero, bit 4 the full image size and bit 8 the default filter quality.
 * The filter quality is set after the painter is constructed.
 */
package ui.painter;

import intgeometry.IntOffset;
import intgeometry.IntSize;

import graphics.FilterQuality;
import graphics.ImageBitmap;

import kotlinjvm.DefaultConstructorMarker;

public abstract class BitmapPainterFactory {
    public static BitmapPainter createBitmapPainterWithDefaults(ImageBitmap image, long srcOffset, long srcSize, int filterQuality, int $changed, Object $ignore) {


        // Example: $changed = 12 keeps srcOffset, uses the full image size and takes the default
        // filter quality.
        if ((int) ($changed & 2) != 0) {
            srcOffset = IntOffset.Companion.getZero();
        }
        if ((int) ($changed & 4) != 0) {
            int w = image.getWidth();
            srcSize = IntSize.fromPacked(image.getHeight() & 0xffffffffL | (long) w << 32);
        }

        if ((int) ($changed & 8) != 0) {
            filterQuality = FilterQuality.Companion.getDefault();
        }
        return createBitmapPainter(image, srcOffset, srcSize, filterQuality);
    }

    
    public static final BitmapPainter createBitmapPainter(ImageBitmap image, long srcOffset, long srcSize, int filterQuality) {
        // The rectangle is validated here, so an invalid one throws before the filter quality is
        // set.
        BitmapPainter bitmapPainter = new BitmapPainter(image, srcOffset, srcSize, (DefaultConstructorMarker)null);
       bitmapPainter.setFilterQuality(filterQuality);
        return bitmapPainter;
    }
}
