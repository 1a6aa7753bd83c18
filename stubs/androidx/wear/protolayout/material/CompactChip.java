// Stand-in for androidx.wear.protolayout.material.CompactChip (Wear protolayout material, not
// served): a small chip, laid out as a clickable box holding its icon and its text.
package androidx.wear.protolayout.material;

import android.content.Context;

import androidx.wear.protolayout.ColorBuilders.ColorProp;
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.DimensionBuilders;
import androidx.wear.protolayout.LayoutElementBuilders.Box;
import androidx.wear.protolayout.LayoutElementBuilders.FontStyle;
import androidx.wear.protolayout.LayoutElementBuilders.Image;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Text;
import androidx.wear.protolayout.ModifiersBuilders.Clickable;
import androidx.wear.protolayout.ModifiersBuilders.Modifiers;

import java.util.Collections;
import java.util.List;

public class CompactChip implements LayoutElement {
    private final Box element;

    CompactChip(Box element) {
        this.element = element;
    }

    @Override
    public List<LayoutElement> getContents() {
        return Collections.singletonList(element);
    }

    public static final class Builder {
        private final String text;
        private final Clickable clickable;
        private String iconId;
        private ChipColors colors = new ChipColors(Colors.DEFAULT.getPrimary(), Colors.DEFAULT.getOnPrimary());

        public Builder(Context context, String text, Clickable clickable, DeviceParameters deviceParameters) {
            this.text = text;
            this.clickable = clickable;
        }

        public Builder setIconContent(String imageResourceId) {
            this.iconId = imageResourceId;
            return this;
        }

        public Builder setChipColors(ChipColors colors) {
            this.colors = colors;
            return this;
        }

        public CompactChip build() {
            Box.Builder box = new Box.Builder().setModifiers(new Modifiers.Builder().setClickable(clickable).build());
            if (iconId != null) {
                box.addContent(new Image.Builder().setResourceId(iconId).setWidth(DimensionBuilders.dp(24)).setHeight(DimensionBuilders.dp(24)).build());
            }
            box.addContent(new Text.Builder().setText(text)
                    .setFontStyle(new FontStyle.Builder().setColor(new ColorProp.Builder(colors.contentColor).build()).build()).build());
            return new CompactChip(box.build());
        }
    }
}
