/*
 * Renders the configured text on a Wear tile as a vertical list with one row for each piece
 * produced by splitting the text with getSplitter(). Each row can start with a gray header and a
 * sub-header, both taken by row index from their own list settings. The line itself follows,
 * styled with the text modifier flags, the configured text size and a color picked by the same row
 * index. The finished column becomes the content of a PrimaryLayout, and addLabels adds the labels
 * before the layout is built.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Color;

import com.fenvolia.ixvonex.tiles.TileConfiguration;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.LayoutElementBuilders.Column;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Row;
import androidx.wear.protolayout.material.layouts.PrimaryLayout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ListTile extends BaseTile {
   public ListTile(Context context, TileConfiguration tileConfiguration, DeviceParameters deviceParameters) {
      super(context, tileConfiguration, deviceParameters);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(tileConfiguration, "tileConfiguration");
      Intrinsics.checkNotNullParameter(deviceParameters, "deviceParameters");
   }

   @Override
   protected LayoutElement buildLayout() {
      Column.Builder columnBuilder = (new Column.Builder()).setHorizontalAlignment(1);
      Intrinsics.checkNotNullExpressionValue(columnBuilder, "setHorizontalAlignment(...)");
      String text = this.getTileConfiguration().getText();
      Iterable lines;
      if (text != null) {
         // Kotlin's split with limit 0 puts no cap on the number of pieces and keeps empty ones,
         // so with splitter "|" the text "a||b" gives three rows with an empty middle one, and an
         // empty text still gives one empty row.
         lines = StringsKt.split((CharSequence)text, new String[]{this.getSplitter()}, false, 0);
      } else {
         // With no text the loop is skipped, and an empty column is still laid out with its
         // labels.
         lines = null;
      }

      // Headers, sub-headers and colors are parallel lists read with the same row index, so the
      // nth line pairs with the nth entry of each.
      ParamList headers = new StringParam(this.getTileConfiguration().getTextListHeaders());
      ParamList subHeaders = new StringParam(this.getTileConfiguration().getTextListSubHeaders());
      ParamList colors = new ColorParam(this.getTileConfiguration().getButtonTextColor(), -1);
      if (lines != null) {
         int counter = 0;

         for (Object item : lines) {
            int index = counter++;
            // throwIndexOverflow throws an ArithmeticException if the counter wraps past
            // Int.MAX_VALUE into a negative index.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            String line = (String)item;
            Row.Builder row = new Row.Builder();
            String header = (String)headers.getTrimmedValueAt(index);
            // A null header leaves out both the gray size-10 header text and its 4-unit spacer, so
            // the row starts with the sub-header or the line.
            if (header != null) {
               row.addContent(buildTextContentDefault(this, header, true, false, false, Color.parseColor("gray"), 10.0F, 0, null, 102, (Object)null));
               row.addContent(this.createSpacing(4));
            }

            String subHeader = (String)subHeaders.getTrimmedValueAt(index);
            if (subHeader != null) {
               row.addContent(buildTextContentDefault(this, subHeader, false, false, false, null, 12.0F, 0, null, 111, (Object)null));
               row.addContent(this.createSpacing(4));
            }

            BorderFlags modifiers = new BorderFlags(this.getTileConfiguration().getTextModifiers());
            String textSizeText = this.getTileConfiguration().getTextSize();
            Float parsedTextSize;
            float textSize;
            // The text size is read again for every row, and a missing or non-numeric value such
            // as "big" falls back to 15.
            if (textSizeText != null && (parsedTextSize = StringsKt.toFloatOrNull(textSizeText)) != null) {
               textSize = parsedTextSize;
            } else {
               textSize = 15.0F;
            }

            int color = ((Number)colors.getValueAt(index)).intValue();
            row.addContent(buildTextContentDefault(this, line, modifiers.isBold(), modifiers.isItalic(), modifiers.isUnderline(), color, textSize, 0, null, 96, (Object)null));
            columnBuilder.addContent(row.build());
         }
      }

      PrimaryLayout.Builder layoutBuilder = (new PrimaryLayout.Builder(this.getDeviceParameters())).setContent(columnBuilder.build());
      Intrinsics.checkNotNullExpressionValue(layoutBuilder, "setContent(...)");
      PrimaryLayout layout = this.addLabels(layoutBuilder).build();
      Intrinsics.checkNotNullExpressionValue(layout, "build(...)");
      return layout;
   }
}
