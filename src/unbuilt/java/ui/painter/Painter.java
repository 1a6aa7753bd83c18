/*
 * A base class that draws subclass content into a DrawScope at a requested size, with alpha and
 * color filter. draw first syncs alpha, color filter and layout direction, and each change is
 * offered to a subclass apply hook. When the alpha or color-filter hook returns false, the change
 * goes onto a shared layer paint and usingLayer is set. draw then shrinks the drawing area to the
 * requested size and calls onDraw, either directly or inside a saved layer. Afterwards it undoes
 * the shrink, on both the normal and the exception path. Sizes are packed float bit patterns, with
 * width in the high 32 bits.
 */
package ui.painter;

import kotlincore.KotlinUnit;

import androidx.compose.ui.unit.LayoutDirection;

import geometry.Offset;
import geometry.Rect;
import geometry.Rects;
import geometry.Size;

import graphics.Canvas;
import graphics.ColorFilter;
import graphics.Paint;
import graphics.PaintFactory;

import kotlinfunctions.CommandSender;

import drawscope.DrawScope;

import kotlinjvm.Intrinsics;
import kotlinjvm.Lambda;

public abstract class Painter {
    
    /**
     * The last values applied. They are compared on each draw so the hooks run only when a value
     * changes.
     */
    private float alpha = 1.0F;
    private ColorFilter colorFilter;
    private Paint layerPaint;
    /**
     * True while alpha or color filter is applied through layerPaint rather than by the subclass.
     */
    private boolean usingLayer;
    private LayoutDirection layoutDirection = LayoutDirection.Ltr;
    
    /**
     * A callback form of onDraw. invoke casts its argument to DrawScope, calls onDraw and returns
     * the Kotlin Unit instance.
     */
    private final CommandSender drawCallback;

    public Painter() {
        final class DrawLambda extends Lambda implements CommandSender {
            DrawLambda() {
                super(1);
            }

            public final void drawWith(DrawScope drawScope) {
                Painter.this.onDraw(drawScope);
            }

            @Override
            public Object invoke(Object object) {
                drawWith((DrawScope) object);
                return KotlinUnit.INSTANCE;
            }
        }
        drawCallback = new DrawLambda();
    }

    
    public abstract long getIntrinsicSize();

    protected abstract void onDraw(DrawScope drawScope);

    
    /**
     * Example: if a subclass's applyAlpha returns false, drawing at 0.5 gives the layer paint
     * alpha 0.5 and sets usingLayer. Drawing later at 1.0 resets the paint's alpha and clears
     * usingLayer.
     */
    private final void updateAlpha(float alpha) {
      if (this.alpha == alpha) {
         return;
      } else {
         if (!this.applyAlpha(alpha)) {
            if (alpha == 1.0F) {
               Paint paint = this.layerPaint;
               if (paint != null) {
                  paint.setAlpha(alpha);
               }

               this.usingLayer = false;
            } else {
               this.getOrCreateLayerPaint().setAlpha(alpha);
               this.usingLayer = true;
            }
         }

         // Stored even when the hook handled it, so a repeat of the same value returns early.
         this.alpha = alpha;
      }
   }

    protected abstract boolean applyAlpha(float alpha);
    
    private final void updateColorFilter(ColorFilter colorFilter) {
      // A null filter removes the filter from any existing layer paint and clears usingLayer. A
      // non-null filter creates the paint if needed.
      if (!Intrinsics.areEqual(this.colorFilter, colorFilter)) {
         if (!this.applyColorFilter(colorFilter)) {
            if (colorFilter == null) {
               Paint paint = this.layerPaint;
               if (paint != null) {
                  paint.setColorFilter((ColorFilter)null);
               }

               this.usingLayer = false;
            } else {
               this.getOrCreateLayerPaint().setColorFilter(colorFilter);
               this.usingLayer = true;
            }
         }

         this.colorFilter = colorFilter;
      }
   }

    protected abstract boolean applyColorFilter(ColorFilter colorFilter);

    
    /**
     * By default it ignores the direction; updateLayoutDirection does not use the result.
     */
    protected boolean applyLayoutDirection(LayoutDirection layoutDirection) {
      return false;
   }

    
    private final void updateLayoutDirection(LayoutDirection layoutDirection) {
      if (this.layoutDirection != layoutDirection) {
         this.applyLayoutDirection(layoutDirection);
         this.layoutDirection = layoutDirection;
      }

   }

    
    /**
     * size holds the width in its high 32 bits and the height in its low 32, each as float bits.
     */
    public final void draw(DrawScope $this$draw, long size, float alpha, ColorFilter colorFilter) {
      this.updateAlpha(alpha);
      this.updateColorFilter(colorFilter);
      this.updateLayoutDirection($this$draw.getLayoutDirection());
      float scopeWidth = Float.intBitsToFloat((int)($this$draw.getSize() >> 32));
      int widthBits = (int)(size >> 32);
      // Example: a 200 by 100 scope with a 150 by 80 size gives insets of 50 right and 20 bottom.
      // onDraw then sees a 150 by 80 area at the top-left.
      float insetRight = scopeWidth - Float.intBitsToFloat(widthBits);
      float scopeHeight = Float.intBitsToFloat((int)($this$draw.getSize() & 0xffffffffL));
      int heightBits = (int)(size & 0xffffffffL);
      float insetBottom = scopeHeight - Float.intBitsToFloat(heightBits);
      // Restrict drawing to the requested size, restored afterwards
      $this$draw.getDrawContext().getTransform().inset(0.0F, 0.0F, insetRight, insetBottom);
      // When alpha is zero or negative, onDraw is skipped, but the inset is still undone at the
      // end.
      if (alpha > 0.0F) {
         try {
            // A zero or negative width or height also skips drawing.
            if (Float.intBitsToFloat(widthBits) > 0.0F && Float.intBitsToFloat(heightBits) > 0.0F) {
               if (this.usingLayer) {
                  long topLeft = Offset.Companion.getZero();
                  float layerWidth = Float.intBitsToFloat(widthBits);
                  float layerHeight = Float.intBitsToFloat(heightBits);
                  long layerWidthBits = Float.floatToRawIntBits(layerWidth);
                  // The layer covers the requested size from the origin, with width and height
                  // packed the same way as size.
                  Rect layerRect = Rects.of(topLeft, Size.fromPacked(Float.floatToRawIntBits(layerHeight) & 0xffffffffL | layerWidthBits << 32));
                  Canvas canvas = $this$draw.getDrawContext().getCanvas();
                  Paint paint = this.getOrCreateLayerPaint();
                  try {
                     // Drawing through the layer paint applies its alpha and color filter to
                     // everything onDraw draws. The finally block restores the canvas even if
                     // onDraw throws.
                     canvas.saveLayer(layerRect, paint);
                     this.onDraw($this$draw);
                  } finally {
                     canvas.restore();
                  }
               } else {
                  this.onDraw($this$draw);
               }
            }
         } catch (Throwable e) {
            // Undoes the inset before rethrowing, so the transform is not left shrunk. The normal
            // path does the same after the try.
            $this$draw.getDrawContext().getTransform().inset(-0.0F, -0.0F, -insetRight, -insetBottom);
            throw e;
         }
      }

      $this$draw.getDrawContext().getTransform().inset(-0.0F, -0.0F, -insetRight, -insetBottom);
   }

    
    /**
     * Created on first need and then reused by later alpha and color-filter changes.
     */
    private final Paint getOrCreateLayerPaint() {
      Paint paint = this.layerPaint;
      if (paint == null) {
         paint = PaintFactory.create();
         this.layerPaint = paint;
      }

      return paint;
   }
    
    public static final int DEFAULT_STAGE;


    static {
      DEFAULT_STAGE = 8;
   }
}
