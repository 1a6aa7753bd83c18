// Stand-in for androidx.wear.protolayout.LayoutElementBuilders (Wear protolayout, not served): the
// elements of a tile's layout as a plain tree that a tile host walks (getContents, getModifiers,
// Text.getText) instead of reading the library's protos.
package androidx.wear.protolayout;

import androidx.wear.protolayout.ColorBuilders.ColorProp;
import androidx.wear.protolayout.DimensionBuilders.DegreesProp;
import androidx.wear.protolayout.DimensionBuilders.DpProp;
import androidx.wear.protolayout.DimensionBuilders.SpProp;
import androidx.wear.protolayout.ModifiersBuilders.Modifiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LayoutElementBuilders {
    public static final int HORIZONTAL_ALIGN_CENTER = 2;

    private LayoutElementBuilders() {
    }

    public interface LayoutElement {
        /** The elements this one holds, in order. */
        default List<LayoutElement> getContents() {
            return Collections.emptyList();
        }

        /** Its modifiers (its clickable among them), null if it has none. */
        default Modifiers getModifiers() {
            return null;
        }
    }

    public interface ArcLayoutElement extends LayoutElement {
    }

    /** An element holding others in order, with optional modifiers. */
    private abstract static class Container implements LayoutElement {
        private final List<LayoutElement> contents;
        private final Modifiers modifiers;

        Container(List<? extends LayoutElement> contents, Modifiers modifiers) {
            this.contents = Collections.unmodifiableList(new ArrayList<>(contents));
            this.modifiers = modifiers;
        }

        @Override
        public List<LayoutElement> getContents() {
            return contents;
        }

        @Override
        public Modifiers getModifiers() {
            return modifiers;
        }
    }

    public static final class Layout {
        private final LayoutElement root;

        Layout(LayoutElement root) {
            this.root = root;
        }

        public LayoutElement getRoot() {
            return root;
        }

        public static final class Builder {
            private LayoutElement root;

            public Builder setRoot(LayoutElement root) {
                this.root = root;
                return this;
            }

            public Layout build() {
                return new Layout(root);
            }
        }
    }

    public static final class FontStyle {
        private final ColorProp color;
        private final SpProp size;
        private final int weight;
        private final boolean italic;
        private final boolean underline;

        FontStyle(ColorProp color, SpProp size, int weight, boolean italic, boolean underline) {
            this.color = color;
            this.size = size;
            this.weight = weight;
            this.italic = italic;
            this.underline = underline;
        }

        public ColorProp getColor() {
            return color;
        }

        public SpProp getSize() {
            return size;
        }

        public static final class Builder {
            private ColorProp color;
            private SpProp size;
            private int weight = 400;
            private boolean italic;
            private boolean underline;

            public Builder setColor(ColorProp color) {
                this.color = color;
                return this;
            }

            public Builder setSize(SpProp size) {
                this.size = size;
                return this;
            }

            public Builder setWeight(int weight) {
                this.weight = weight;
                return this;
            }

            public Builder setItalic(boolean italic) {
                this.italic = italic;
                return this;
            }

            public Builder setUnderline(boolean underline) {
                this.underline = underline;
                return this;
            }

            public FontStyle build() {
                return new FontStyle(color, size, weight, italic, underline);
            }
        }
    }

    public static final class Text implements LayoutElement {
        private final String text;
        private final int maxLines;
        private final FontStyle fontStyle;
        private final Modifiers modifiers;

        Text(String text, int maxLines, FontStyle fontStyle, Modifiers modifiers) {
            this.text = text;
            this.maxLines = maxLines;
            this.fontStyle = fontStyle;
            this.modifiers = modifiers;
        }

        public String getText() {
            return text;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public FontStyle getFontStyle() {
            return fontStyle;
        }

        @Override
        public Modifiers getModifiers() {
            return modifiers;
        }

        public static final class Builder {
            private String text = "";
            private int maxLines = 1;
            private FontStyle fontStyle;
            private Modifiers modifiers;

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Builder setMaxLines(int maxLines) {
                this.maxLines = maxLines;
                return this;
            }

            public Builder setFontStyle(FontStyle fontStyle) {
                this.fontStyle = fontStyle;
                return this;
            }

            public Builder setModifiers(Modifiers modifiers) {
                this.modifiers = modifiers;
                return this;
            }

            public Text build() {
                return new Text(text, maxLines, fontStyle, modifiers);
            }
        }
    }

    public static final class Image implements LayoutElement {
        private final String resourceId;
        private final DpProp width;
        private final DpProp height;
        private final Modifiers modifiers;

        Image(String resourceId, DpProp width, DpProp height, Modifiers modifiers) {
            this.resourceId = resourceId;
            this.width = width;
            this.height = height;
            this.modifiers = modifiers;
        }

        public String getResourceId() {
            return resourceId;
        }

        public DpProp getWidth() {
            return width;
        }

        public DpProp getHeight() {
            return height;
        }

        @Override
        public Modifiers getModifiers() {
            return modifiers;
        }

        public static final class Builder {
            private String resourceId;
            private DpProp width;
            private DpProp height;
            private Modifiers modifiers;

            public Builder setResourceId(String resourceId) {
                this.resourceId = resourceId;
                return this;
            }

            public Builder setWidth(DpProp width) {
                this.width = width;
                return this;
            }

            public Builder setHeight(DpProp height) {
                this.height = height;
                return this;
            }

            public Builder setModifiers(Modifiers modifiers) {
                this.modifiers = modifiers;
                return this;
            }

            public Image build() {
                return new Image(resourceId, width, height, modifiers);
            }
        }
    }

    public static final class Spacer implements LayoutElement {
        private final DpProp height;

        Spacer(DpProp height) {
            this.height = height;
        }

        public DpProp getHeight() {
            return height;
        }

        public static final class Builder {
            private DpProp height;

            public Builder setHeight(DpProp height) {
                this.height = height;
                return this;
            }

            public Spacer build() {
                return new Spacer(height);
            }
        }
    }

    public static final class Box extends Container {
        Box(List<LayoutElement> contents, Modifiers modifiers) {
            super(contents, modifiers);
        }

        public static final class Builder {
            private final List<LayoutElement> contents = new ArrayList<>();
            private Modifiers modifiers;

            public Builder addContent(LayoutElement content) {
                contents.add(content);
                return this;
            }

            public Builder setModifiers(Modifiers modifiers) {
                this.modifiers = modifiers;
                return this;
            }

            public Box build() {
                return new Box(contents, modifiers);
            }
        }
    }

    public static final class Column extends Container {
        private final int horizontalAlignment;

        Column(List<LayoutElement> contents, int horizontalAlignment) {
            super(contents, null);
            this.horizontalAlignment = horizontalAlignment;
        }

        public int getHorizontalAlignment() {
            return horizontalAlignment;
        }

        public static final class Builder {
            private final List<LayoutElement> contents = new ArrayList<>();
            private int horizontalAlignment = HORIZONTAL_ALIGN_CENTER;

            public Builder addContent(LayoutElement content) {
                contents.add(content);
                return this;
            }

            public Builder setHorizontalAlignment(int horizontalAlignment) {
                this.horizontalAlignment = horizontalAlignment;
                return this;
            }

            public Column build() {
                return new Column(contents, horizontalAlignment);
            }
        }
    }

    public static final class Row extends Container {
        Row(List<LayoutElement> contents) {
            super(contents, null);
        }

        public static final class Builder {
            private final List<LayoutElement> contents = new ArrayList<>();

            public Builder addContent(LayoutElement content) {
                contents.add(content);
                return this;
            }

            public Row build() {
                return new Row(contents);
            }
        }
    }

    /** Elements laid along the screen's edge, from its anchor angle. */
    public static final class Arc extends Container {
        private final DegreesProp anchorAngle;

        Arc(List<ArcLayoutElement> contents, DegreesProp anchorAngle, Modifiers modifiers) {
            super(contents, modifiers);
            this.anchorAngle = anchorAngle;
        }

        public DegreesProp getAnchorAngle() {
            return anchorAngle;
        }

        public static final class Builder {
            private final List<ArcLayoutElement> contents = new ArrayList<>();
            private DegreesProp anchorAngle = new DegreesProp.Builder(0).build();
            private Modifiers modifiers;

            public Builder addContent(ArcLayoutElement content) {
                contents.add(content);
                return this;
            }

            public Builder setAnchorAngle(DegreesProp anchorAngle) {
                this.anchorAngle = anchorAngle;
                return this;
            }

            public Builder setModifiers(Modifiers modifiers) {
                this.modifiers = modifiers;
                return this;
            }

            public Arc build() {
                return new Arc(contents, anchorAngle, modifiers);
            }
        }
    }

    public static final class ArcText implements ArcLayoutElement {
        private final String text;
        private final FontStyle fontStyle;

        ArcText(String text, FontStyle fontStyle) {
            this.text = text;
            this.fontStyle = fontStyle;
        }

        public String getText() {
            return text;
        }

        public FontStyle getFontStyle() {
            return fontStyle;
        }

        public static final class Builder {
            private String text = "";
            private FontStyle fontStyle;

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Builder setFontStyle(FontStyle fontStyle) {
                this.fontStyle = fontStyle;
                return this;
            }

            public ArcText build() {
                return new ArcText(text, fontStyle);
            }
        }
    }

    public static final class ArcLine implements ArcLayoutElement {
        private final ColorProp color;
        private final DegreesProp length;

        ArcLine(ColorProp color, DegreesProp length) {
            this.color = color;
            this.length = length;
        }

        public ColorProp getColor() {
            return color;
        }

        public DegreesProp getLength() {
            return length;
        }

        public static final class Builder {
            private ColorProp color;
            private DegreesProp length;

            public Builder setColor(ColorProp color) {
                this.color = color;
                return this;
            }

            public Builder setLength(DegreesProp length) {
                this.length = length;
                return this;
            }

            public ArcLine build() {
                return new ArcLine(color, length);
            }
        }
    }

    public static final class ArcSpacer implements ArcLayoutElement {
        private final DegreesProp length;

        ArcSpacer(DegreesProp length) {
            this.length = length;
        }

        public DegreesProp getLength() {
            return length;
        }

        public static final class Builder {
            private DegreesProp length;

            public Builder setLength(DegreesProp length) {
                this.length = length;
                return this;
            }

            public ArcSpacer build() {
                return new ArcSpacer(length);
            }
        }
    }
}
