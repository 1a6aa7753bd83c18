// Stand-in for androidx.wear.protolayout.material.layouts.PrimaryLayout (not served): a tile's main
// layout, laid out as a column of its primary label, its content, its secondary label and its chip.
package androidx.wear.protolayout.material.layouts;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.LayoutElementBuilders.Column;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;

import java.util.Collections;
import java.util.List;

public class PrimaryLayout implements LayoutElement {
    private final Column element;

    PrimaryLayout(Column element) {
        this.element = element;
    }

    @Override
    public List<LayoutElement> getContents() {
        return Collections.singletonList(element);
    }

    public static final class Builder {
        private LayoutElement primaryLabel;
        private LayoutElement content;
        private LayoutElement secondaryLabel;
        private LayoutElement primaryChip;

        public Builder(DeviceParameters deviceParameters) {
        }

        public Builder setPrimaryLabelTextContent(LayoutElement primaryLabel) {
            this.primaryLabel = primaryLabel;
            return this;
        }

        public Builder setContent(LayoutElement content) {
            this.content = content;
            return this;
        }

        public Builder setSecondaryLabelTextContent(LayoutElement secondaryLabel) {
            this.secondaryLabel = secondaryLabel;
            return this;
        }

        public Builder setPrimaryChipContent(LayoutElement primaryChip) {
            this.primaryChip = primaryChip;
            return this;
        }

        public PrimaryLayout build() {
            Column.Builder column = new Column.Builder();
            for (LayoutElement part : new LayoutElement[]{primaryLabel, content, secondaryLabel, primaryChip}) {
                if (part != null) column.addContent(part);
            }
            return new PrimaryLayout(column.build());
        }
    }
}
