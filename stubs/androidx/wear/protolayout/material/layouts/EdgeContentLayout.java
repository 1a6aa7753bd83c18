// Stand-in for androidx.wear.protolayout.material.layouts.EdgeContentLayout (not served): content
// inside an edge element (a progress ring), laid out as a box holding the edge element and a column
// of the primary label, the content and the secondary label.
package androidx.wear.protolayout.material.layouts;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.LayoutElementBuilders.Box;
import androidx.wear.protolayout.LayoutElementBuilders.Column;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;

import java.util.Collections;
import java.util.List;

public class EdgeContentLayout implements LayoutElement {
    private final Box element;

    EdgeContentLayout(Box element) {
        this.element = element;
    }

    @Override
    public List<LayoutElement> getContents() {
        return Collections.singletonList(element);
    }

    public static final class Builder {
        private LayoutElement edgeContent;
        private LayoutElement primaryLabel;
        private LayoutElement content;
        private LayoutElement secondaryLabel;

        public Builder(DeviceParameters deviceParameters) {
        }

        public Builder setEdgeContent(LayoutElement edgeContent) {
            this.edgeContent = edgeContent;
            return this;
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

        public EdgeContentLayout build() {
            Column.Builder column = new Column.Builder();
            for (LayoutElement part : new LayoutElement[]{primaryLabel, content, secondaryLabel}) {
                if (part != null) column.addContent(part);
            }
            Box.Builder box = new Box.Builder();
            if (edgeContent != null) box.addContent(edgeContent);
            return new EdgeContentLayout(box.addContent(column.build()).build());
        }
    }
}
