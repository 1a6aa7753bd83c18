package app.tiles;

import app.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.tiles.TileConfiguration;
import com.fenvolia.ixvonex.tiles.TilePointParser;
import com.fenvolia.common.PreferenceUtilKt;

import e2.n_2;

import g7.p_2;

import h2.j_2;
import h2.k_2;

import java.util.Arrays;

import kotlin.text.StringsKt;

/**
 * Draws a progress arc along the edge, with either an icon or text in the centre.
 */
public final class ProgressTile extends BaseTile {
   public ProgressTile(Context context, TileConfiguration tileConfiguration, e2.d_2 deviceParameters) {
      p_2.f(context, "context");
      p_2.f(tileConfiguration, "tileConfiguration");
      p_2.f(deviceParameters, "deviceParameters");
      super(context, tileConfiguration, deviceParameters);
   }

   private static final Integer buildLayout$parseButtonTextColor(ProgressTile tile) {
      var buttonTextColor = tile.getTileConfiguration().getButtonTextColor();
      return buttonTextColor != null ? Color.parseColor(buttonTextColor) : null;
   }

   /**
    * A missing or non-numeric stroke width falls back to k_2.a.h(). The arc thickness and
    * getArcAngleOffset both depend on this value.
    */
   public final float getStrokeWidth() {
      String strokeWidthText = this.getTileConfiguration().getProgressStrokeWidth();
      float strokeWidth;
      if (strokeWidthText != null) {
         Float parsedStrokeWidth = StringsKt.toFloatOrNull(strokeWidthText);
         if (parsedStrokeWidth != null) {
            strokeWidth = parsedStrokeWidth;
            return strokeWidth;
         }
      }

      strokeWidth = k_2.a.h();
      return strokeWidth;
   }

   @Override
   public void addBottomIcon(n_2.a_2 builder) {
      p_2.f(builder, "builder");
      super.addBottomIcon(builder);
      String iconId = PreferenceUtilKt.nullIfEmpty(this.getTileConfiguration().getProgressIcon());
      if (iconId != null) {
         Bitmap bitmap = Attachments.getBitmapByScreenAndAttachmentId(this.getContext(), this.getTileConfiguration().getTileId(), Logger.appendIndex(iconId, 0));
         p_2.c(bitmap);
         builder.a(iconId, this.bitmapToImage(bitmap));
      }
   }

   @Override
   public float getArcAngleOffset() {
      // A wider stroke needs a larger offset. For example, a width of 4 gives 16 + 8 = 24.
      return 16 + this.getStrokeWidth() * 2;
   }

   @Override
   protected e2.f_2.y_2 buildLayout() {
      h2.h_2 progressColors = h2.h_2.e;
      Param progressColor = new ColorParam(this.getTileConfiguration().getProgressColor(), progressColors.c());
      Param progressTrackColor = new ColorParam(this.getTileConfiguration().getProgressTrackColor(), progressColors.a());
      String minText = this.getTileConfiguration().getProgressMin();
      // If min or max is missing or can't be parsed, the range is 0..100.
      float min = 0.0F;
      if (minText != null) {
         Float parsedMin = StringsKt.toFloatOrNull(minText);
         if (parsedMin != null) {
            min = parsedMin;
         }
      }

      String maxText = this.getTileConfiguration().getProgressMax();
      float max = 100.0F;
      if (maxText != null) {
         Float parsedMax = StringsKt.toFloatOrNull(maxText);
         if (parsedMax != null) {
            max = parsedMax;
         }
      }

      // If there is no parsable progress it starts at min, so the arc shows empty.
      float progressValue = min;
      String progressText = this.getTileConfiguration().getProgress();
      if (progressText != null) {
         Float parsedProgress = StringsKt.toFloatOrNull(progressText);
         if (parsedProgress != null) {
            progressValue = parsedProgress;
         }
      }

      // Map the progress from min..max onto 0..100 percent
      double percent = PreferenceUtilKt.mapRange$default(progressValue, min, max, 0.0F, 100.0F, false, true, 16, (Object)null);
      // The indicator takes a 0..1 fraction. With min 10, max 20 and progress 15, percent is 50
      // and fraction is 0.5.
      float fraction = (float)(percent / 100);
      String progressIcon = this.getTileConfiguration().getProgressIcon();
      e2.g_2.m_2.a_2 optionsBuilder = new e2.g_2.m_2.a_2();
      String progressClick = this.getTileConfiguration().getProgressClick();
      if (progressClick != null) {
         optionsBuilder.c(this.appendIndex(progressClick));
      }

      e2.g_2.m_2 options = optionsBuilder.a();
      p_2.e(options, "build(...)");
      e2.f_2.y_2 content;
      // When a progress icon is set, the icon replaces the centre text completely.
      if (progressIcon != null) {
         PointF iconSize = TilePointParser.parsePointWithDefault$default(this.getTileConfiguration().getProgressIconSize(), 0.0F, 1, (Object)null);
         e2.f_2.w_2.a_2 imageBuilder = (new e2.f_2.w_2.a_2()).i(e2.e_2.f(iconSize.x));
         imageBuilder = imageBuilder.e(e2.e_2.f(iconSize.y));
         imageBuilder = (e2.f_2.w_2.a_2) imageBuilder.h(progressIcon);
         imageBuilder = (e2.f_2.w_2.a_2) imageBuilder.f(options);
         content = (e2.f_2.y_2)imageBuilder.build();
         p_2.c(content);
      } else {
         TextModifiers modifier = new TextModifiers(this.getTileConfiguration().getTextModifiers());
         String text = this.getTileConfiguration().getText();
         String displayText;
         // Configured text takes priority. Otherwise the percent is shown with two decimals, for
         // example 37.5 becomes "37.50". The decimal separator follows the default locale.
         if (text != null) {
            displayText = text;
         } else {
            Object[] formatArgs = new Object[]{percent};
            text = String.format("%.2f", Arrays.copyOf(formatArgs, formatArgs.length));
            p_2.e(text, "format(...)");
            displayText = text;
         }

         ProgressTile tile = this;
         // This stays null when no button text colour is configured.
         Integer buttonTextColor = (Integer)PreferenceUtilKt.invokeOrDefault((Object)null, () -> buildLayout$parseButtonTextColor(tile), 1, (Object)null);
         String textSizeText = this.getTileConfiguration().getTextSize();
         Float textSize;
         if (textSizeText != null) {
            // Unparsable sizes become null, which is passed through as is.
            textSize = StringsKt.toFloatOrNull(textSizeText);
         } else {
            textSize = null;
         }

         boolean bold = modifier.isBold();
         boolean italic = modifier.isItalic();
         boolean underline = modifier.isUnderline();
         // Text and icon share the same click options, so tapping either one fires progressClick.
         e2.g_2.m_2 clickable = options;
         content = buildArcText$default(this, displayText, bold, italic, underline, buttonTextColor, textSize, 0, clickable, 32, (Object)null);
      }

      i2.a_2.a_3 layoutBuilder = (new i2.a_2.a_3(this.getDeviceParameters())).e(content);
      j_2 indicatorColors = new j_2(((Number)progressColor.getValue()).intValue(), ((Number)progressTrackColor.getValue()).intValue());
      layoutBuilder = layoutBuilder.f((new h2.g_2.a_2()).f(fraction).g(this.createDpValue(this.getStrokeWidth())).e(indicatorColors).build());
      p_2.e(layoutBuilder, "setEdgeContent(...)");
      String label = this.getTileConfiguration().getPrimaryLabel();
      // Both labels are built with createSecondaryText. Only the layout slot differs.
      if (label != null) {
         layoutBuilder.g(this.createSecondaryText(label));
      }

      label = this.getTileConfiguration().getSecondaryLabel();
      if (label != null) {
         layoutBuilder.h(this.createSecondaryText(label));
      }

      i2.a_2 layout = layoutBuilder.build();
      p_2.e(layout, "build(...)");
      return layout;
   }
}
