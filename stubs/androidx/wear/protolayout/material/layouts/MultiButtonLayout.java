// Stand-in for androidx.wear.protolayout.material.layouts.MultiButtonLayout (not served): up to seven
// buttons, laid out in a row.
package androidx.wear.protolayout.material.layouts;

import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Row;

import java.util.Collections;
import java.util.List;

public class MultiButtonLayout implements LayoutElement {
    private final Row element;

    MultiButtonLayout(Row element) {
        this.element = element;
    }

    @Override
    public List<LayoutElement> getContents() {
        return Collections.singletonList(element);
    }

    public static final class Builder {
        private final Row.Builder row = new Row.Builder();

        public Builder addButtonContent(LayoutElement button) {
            row.addContent(button);
            return this;
        }

        public MultiButtonLayout build() {
            return new MultiButtonLayout(row.build());
        }
    }
}
