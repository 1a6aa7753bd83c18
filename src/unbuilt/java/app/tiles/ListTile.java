package app.tiles;

import android.content.Context;
import android.graphics.Color;

import com.fenvolia.ixvonex.tiles.TileConfiguration;

import g7.p_2;

import kotlin.text.StringsKt;

/**
 * Shows one column item per segment of the text split by getSplitter. Headers, subheaders and
 * colours are matched to items by index.
 */
public final class ListTile extends BaseTile {
   public ListTile(Context context, TileConfiguration tileConfiguration, e2.d_2 deviceParameters) {
      p_2.f(context, "context");
      p_2.f(tileConfiguration, "tileConfiguration");
      p_2.f(deviceParameters, "deviceParameters");
      super(context, tileConfiguration, deviceParameters);
   }

   @Override
   protected e2.f_2.y_2 buildLayout() {
      e2.f_2.k_2.a_2 columnBuilder = (new e2.f_2.k_2.a_2()).d(1);
      p_2.e(columnBuilder, "setHorizontalAlignment(...)");
      String text = this.getTileConfiguration().getText();
      Iterable lines;
      if (text != null) {
         // A limit of 0 means no limit. Adjacent splitters produce empty lines, and each one still
         // gets an item.
         lines = StringsKt.split((CharSequence)text, new String[]{this.getSplitter()}, false, 0);
      } else {
         lines = null;
      }

      Param headers = new StringParam(this.getTileConfiguration().getTextListHeaders());
      Param subHeaders = new StringParam(this.getTileConfiguration().getTextListSubHeaders());
      // -1 is Color.WHITE, used when no colour is given.
      Param colors = new ColorParam(this.getTileConfiguration().getButtonTextColor(), -1);
      if (lines != null) {
         int counter = 0;

         for (Object item : lines) {
            int index = counter++;
            // The counter can only go negative after an int overflow.
            if (index < 0) {
               U6.u_2.v();
            }

            String line = (String)item;
            e2.f_2.z_2.a_2 buildLoop$layout = new e2.f_2.z_2.a_2();
            // If there is no header for this index, the header row and its spacing are both
            // skipped.
            String header = (String)headers.getAtOrNull(index);
            if (header != null) {
               // Headers use fixed styling: bold, gray and 10sp.
               buildLoop$layout.a(buildArcText$default(this, header, true, false, false, Color.parseColor("gray"), 10.0F, 0, null, 102, (Object)null));
               buildLoop$layout.a(this.createSpacing(4));
            }

            String subHeader = (String)subHeaders.getAtOrNull(index);
            if (subHeader != null) {
               buildLoop$layout.a(buildArcText$default(this, subHeader, false, false, false, null, 12.0F, 0, null, 111, (Object)null));
               buildLoop$layout.a(this.createSpacing(4));
            }

            // Modifiers and size are the same for every line. A size that is missing or can't be
            // parsed becomes 15.
            TextModifiers modifiers = new TextModifiers(this.getTileConfiguration().getTextModifiers());
            String textSizeText = this.getTileConfiguration().getTextSize();
            Float parsedTextSize;
            float textSize;
            if (textSizeText != null && (parsedTextSize = StringsKt.toFloatOrNull(textSizeText)) != null) {
               textSize = parsedTextSize;
            } else {
               textSize = 15.0F;
            }

            int color = ((Number)colors.getAt(index)).intValue();
            buildLoop$layout.a(buildArcText$default(this, line, modifiers.isBold(), modifiers.isItalic(), modifiers.isUnderline(), color, textSize, 0, null, 96, (Object)null));
            columnBuilder.a(buildLoop$layout.build());
         }
      }

      i2.d_2.a_2 layoutBuilder = (new i2.d_2.a_2(this.getDeviceParameters())).h(columnBuilder.build());
      p_2.e(layoutBuilder, "setContent(...)");
      i2.d_2 layout = this.addLabels(layoutBuilder).build();
      p_2.e(layout, "build(...)");
      return layout;
   }
}
