/*
 * Builds a Wear tile with a circular progress arc along the edge around either an icon or a text,
 * driven by string settings from TileConfiguration. buildLayout parses min, max and progress, maps
 * the progress to a 0..1 fraction for the arc and chooses the centre content. It then places
 * everything in an EdgeContentLayout with optional primary and secondary labels. addBottomIcon
 * registers the icon bitmap under the same id that buildLayout references, so resources and layout
 * must come from the same configuration. getStrokeWidth sets both the arc thickness and
 * getArcAngleOffset.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.tiles.TileConfiguration;
import com.fenvolia.ixvonex.tiles.TilePointParser;
import com.fenvolia.common.PreferenceUtilKt;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.DimensionBuilders;
import androidx.wear.protolayout.LayoutElementBuilders.Image;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.ModifiersBuilders.Modifiers;
import androidx.wear.protolayout.ResourceBuilders.Resources;
import androidx.wear.protolayout.material.CircularProgressIndicator;
import androidx.wear.protolayout.material.Colors;
import androidx.wear.protolayout.material.ProgressIndicatorColors;
import androidx.wear.protolayout.material.ProgressIndicatorDefaults;
import androidx.wear.protolayout.material.layouts.EdgeContentLayout;

import ixvonex.app.IxvoNexHelper;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProgressTile extends BaseTile {
   public ProgressTile(Context context, TileConfiguration tileConfiguration, DeviceParameters deviceParameters) {
      super(context, tileConfiguration, deviceParameters);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(tileConfiguration, "tileConfiguration");
      Intrinsics.checkNotNullParameter(deviceParameters, "deviceParameters");
   }

   /**
    * Color.parseColor throws IllegalArgumentException for an unrecognised color string, which is
    * why buildLayout calls this only through PreferenceUtilKt.tryCatch; a null setting yields
    * null.
    */
   private static final Integer parseButtonTextColor(ProgressTile tile) {
      var buttonTextColor = tile.getTileConfiguration().getButtonTextColor();
      return buttonTextColor != null ? Color.parseColor(buttonTextColor) : null;
   }

   /**
    * A missing or non-numeric stroke width falls back to the default stroke width. The arc thickness and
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

      strokeWidth = ProgressIndicatorDefaults.DEFAULT_STROKE_WIDTH.getValue();
      return strokeWidth;
   }

   @Override
   public void addBottomIcon(Resources.Builder builder) {
      Intrinsics.checkNotNullParameter(builder, "builder");
      // The base resources are added first, then the progress icon is registered under its
      // configured id, the same string that buildLayout passes to setResourceId.
      super.addBottomIcon(builder);
      String iconId = PreferenceUtilKt.nullIfEmpty(this.getTileConfiguration().getProgressIcon());
      if (iconId != null) {
         Bitmap bitmap = Attachments.getBitmapByScreenAndAttachmentId(this.getContext(), this.getTileConfiguration().getTileId(), IxvoNexHelper.appendIndex(iconId, 0));
         // A missing attachment for this tile and indexed id makes checkNotNull throw instead of
         // registering an empty image.
         Intrinsics.checkNotNull(bitmap);
         builder.addIdToImageMapping(iconId, this.bitmapToImage(bitmap));
      }
   }

   @Override
   public float getArcAngleOffset() {
      // The offset grows with the arc thickness: a stroke width of 4 gives 16 + 4 * 2 = 24.
      return 16 + this.getStrokeWidth() * 2;
   }

   @Override
   protected LayoutElement buildLayout() {
      Colors progressColors = Colors.DEFAULT;
      ParamList progressColor = new ColorParam(this.getTileConfiguration().getProgressColor(), progressColors.getPrimary());
      ParamList progressTrackColor = new ColorParam(this.getTileConfiguration().getProgressTrackColor(), progressColors.getOnPrimary());
      String minText = this.getTileConfiguration().getProgressMin();
      // Min defaults to 0 and max to 100 when a setting is unset or non-numeric, so a tile without
      // range settings uses 0..100.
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

      // Progress starts at min, so a missing or unparseable progress setting puts the value at the
      // bottom of the range.
      float progressValue = min;
      String progressText = this.getTileConfiguration().getProgress();
      if (progressText != null) {
         Float parsedProgress = StringsKt.toFloatOrNull(progressText);
         if (parsedProgress != null) {
            progressValue = parsedProgress;
         }
      }

      // Map the progress from min..max onto 0..100 percent
      double percent = PreferenceUtilKt.mapRange(progressValue, min, max, 0.0F, 100.0F, false, true);
      // CircularProgressIndicator takes progress as a 0..1 fraction, so a percent of 25 becomes
      // 0.25.
      float fraction = (float)(percent / 100);
      String progressIcon = this.getTileConfiguration().getProgressIcon();
      Modifiers.Builder optionsBuilder = new Modifiers.Builder();
      String progressClick = this.getTileConfiguration().getProgressClick();
      // The click command goes into one Modifiers object, which is attached to whichever centre
      // element is built, the icon image or the text.
      if (progressClick != null) {
         optionsBuilder.setClickable(this.createCommand(progressClick));
      }

      Modifiers options = optionsBuilder.build();
      Intrinsics.checkNotNullExpressionValue(options, "build(...)");
      LayoutElement content;
      // A non-null icon setting replaces the text entirely, and the image width and height come
      // from the parsed icon size point.
      if (progressIcon != null) {
         PointF iconSize = TilePointParser.parsePointDefault(this.getTileConfiguration().getProgressIconSize(), 0.0F, 1, (Object)null);
         Image.Builder imageBuilder = (new Image.Builder()).setWidth(DimensionBuilders.dp(iconSize.x));
         imageBuilder = imageBuilder.setHeight(DimensionBuilders.dp(iconSize.y));
         imageBuilder = (Image.Builder) imageBuilder.setResourceId(progressIcon);
         imageBuilder = (Image.Builder) imageBuilder.setModifiers(options);
         content = (LayoutElement)imageBuilder.build();
         Intrinsics.checkNotNull(content);
      } else {
         BorderFlags modifier = new BorderFlags(this.getTileConfiguration().getTextModifiers());
         String text = this.getTileConfiguration().getText();
         String displayText;
         if (text != null) {
            displayText = text;
         } else {
            // Without configured text the percentage is shown with two decimals, so 25.0 becomes
            // "25.00"; String.format uses the default locale, so the separator may be a comma.
            Object[] formatArgs = new Object[]{percent};
            text = String.format("%.2f", Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(text, "format(...)");
            displayText = text;
         }

         ProgressTile tile = this;
         Integer buttonTextColor = (Integer)PreferenceUtilKt.tryCatch(null, () -> parseButtonTextColor(tile));
         String textSizeText = this.getTileConfiguration().getTextSize();
         Float textSize;
         if (textSizeText != null) {
            // Unlike ListTile there is no fallback of 15 here: a missing or non-numeric size stays
            // null and is passed on as null.
            textSize = StringsKt.toFloatOrNull(textSizeText);
         } else {
            textSize = null;
         }

         boolean bold = modifier.isBold();
         boolean italic = modifier.isItalic();
         boolean underline = modifier.isUnderline();
         Modifiers clickable = options;
         content = buildTextContentDefault(this, displayText, bold, italic, underline, buttonTextColor, textSize, 0, clickable, 32, (Object)null);
      }

      EdgeContentLayout.Builder layoutBuilder = (new EdgeContentLayout.Builder(this.getDeviceParameters())).setContent(content);
      // Only the first value of each color list is read, one coloring the arc and the other its
      // track.
      ProgressIndicatorColors indicatorColors = new ProgressIndicatorColors(((Number)progressColor.getFirstValue()).intValue(), ((Number)progressTrackColor.getFirstValue()).intValue());
      // The arc width is getStrokeWidth converted through createDpValue, the same value that
      // widens getArcAngleOffset.
      layoutBuilder = layoutBuilder.setEdgeContent((new CircularProgressIndicator.Builder()).setProgress(fraction).setStrokeWidth(this.createDpValue(this.getStrokeWidth())).setCircularProgressIndicatorColors(indicatorColors).build());
      Intrinsics.checkNotNullExpressionValue(layoutBuilder, "setEdgeContent(...)");
      String label = this.getTileConfiguration().getPrimaryLabel();
      if (label != null) {
         // Both labels use createSecondaryText, and each label is set only when its setting is
         // non-null.
         layoutBuilder.setPrimaryLabelTextContent(this.createSecondaryText(label));
      }

      label = this.getTileConfiguration().getSecondaryLabel();
      if (label != null) {
         layoutBuilder.setSecondaryLabelTextContent(this.createSecondaryText(label));
      }

      EdgeContentLayout layout = layoutBuilder.build();
      Intrinsics.checkNotNullExpressionValue(layout, "build(...)");
      return layout;
   }
}
