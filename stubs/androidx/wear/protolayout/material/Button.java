// Stand-in for androidx.wear.protolayout.material.Button (Wear protolayout material, not served): a
// round button, laid out as a clickable box holding its icon and its text.
package androidx.wear.protolayout.material;

import android.content.Context;

import androidx.wear.protolayout.ColorBuilders.ColorProp;
import androidx.wear.protolayout.DimensionBuilders.DpProp;
import androidx.wear.protolayout.LayoutElementBuilders.Box;
import androidx.wear.protolayout.LayoutElementBuilders.FontStyle;
import androidx.wear.protolayout.LayoutElementBuilders.Image;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Text;
import androidx.wear.protolayout.ModifiersBuilders.Clickable;
import androidx.wear.protolayout.ModifiersBuilders.Modifiers;

import java.util.Collections;
import java.util.List;

public class Button implements LayoutElement {
    private final Box element;

    Button(Box element) {
        this.element = element;
    }

    @Override
    public List<LayoutElement> getContents() {
        return Collections.singletonList(element);
    }

    public static final class Builder {
        private final Clickable clickable;
        private String text;
        private String iconId;
        private ButtonColors colors = new ButtonColors(Colors.DEFAULT.getPrimary(), Colors.DEFAULT.getOnPrimary());
        private DpProp size = ButtonDefaults.DEFAULT_SIZE;

        public Builder(Context context, Clickable clickable) {
            this.clickable = clickable;
        }

        public Builder setTextContent(String text) {
            this.text = text;
            return this;
        }

        public Builder setIconContent(String imageResourceId) {
            this.iconId = imageResourceId;
            return this;
        }

        public Builder setButtonColors(ButtonColors colors) {
            this.colors = colors;
            return this;
        }

        public Builder setSize(DpProp size) {
            this.size = size;
            return this;
        }

        public Button build() {
            Box.Builder box = new Box.Builder().setModifiers(new Modifiers.Builder().setClickable(clickable).build());
            if (iconId != null) box.addContent(new Image.Builder().setResourceId(iconId).setWidth(size).setHeight(size).build());
            if (text != null) {
                box.addContent(new Text.Builder().setText(text)
                        .setFontStyle(new FontStyle.Builder().setColor(new ColorProp.Builder(colors.contentColor).build()).build()).build());
            }
            return new Button(box.build());
        }
    }
}
