/*
 * Builds Wear tile layouts from a TileConfiguration and gives subclasses shared helpers for them.
 * Callers use buildContent, which asks the subclass's buildLayout for the main element. When
 * border text is configured, buildContent stacks that element over a curved border made of text,
 * line and spacer pieces. Multi-valued settings are strings cut by the configured splitter, and
 * the ParamList subclasses read them by index, reusing the last seen entry for missing indexes.
 * Icons named in the configuration are put into the tile's Resources by addBottomIcon or
 * addIconFromAttachment under the same id that chips and buttons pass to setIconContent.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import ixvonex.app.IxvoNexHelper;

import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.tiles.TileConfiguration;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common8.AndroidVersion;

import androidx.wear.protolayout.ActionBuilders.LoadAction;
import androidx.wear.protolayout.ColorBuilders.ColorProp;
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.DimensionBuilders;
import androidx.wear.protolayout.DimensionBuilders.DegreesProp;
import androidx.wear.protolayout.DimensionBuilders.DpProp;
import androidx.wear.protolayout.DimensionBuilders.SpProp;
import androidx.wear.protolayout.LayoutElementBuilders.Arc;
import androidx.wear.protolayout.LayoutElementBuilders.ArcLayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.ArcLine;
import androidx.wear.protolayout.LayoutElementBuilders.ArcSpacer;
import androidx.wear.protolayout.LayoutElementBuilders.ArcText;
import androidx.wear.protolayout.LayoutElementBuilders.Box;
import androidx.wear.protolayout.LayoutElementBuilders.FontStyle;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.LayoutElementBuilders.Spacer;
import androidx.wear.protolayout.LayoutElementBuilders.Text;
import androidx.wear.protolayout.ModifiersBuilders.Clickable;
import androidx.wear.protolayout.ModifiersBuilders.Modifiers;
import androidx.wear.protolayout.ModifiersBuilders.Padding;
import androidx.wear.protolayout.ResourceBuilders.ImageResource;
import androidx.wear.protolayout.ResourceBuilders.InlineImageResource;
import androidx.wear.protolayout.ResourceBuilders.Resources;
import androidx.wear.protolayout.material.ChipColors;
import androidx.wear.protolayout.material.Colors;
import androidx.wear.protolayout.material.CompactChip;
import androidx.wear.protolayout.material.layouts.PrimaryLayout;

import com.google.android.horologist.tiles.images.ImagesKt;

import java.nio.ByteBuffer;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class BaseTile {
    private final Context context;
    /**
     * Supplies every setting read below, including the splitter that cuts multi-valued strings
     * into per-index entries.
     */
    private final TileConfiguration tileConfiguration;
    private final DeviceParameters deviceParameters;

    public BaseTile(Context context, TileConfiguration tileConfiguration, DeviceParameters deviceParameters) {
        this.context = context;
        this.tileConfiguration = tileConfiguration;
        this.deviceParameters = deviceParameters;
    }

    /**
     * Fills in defaults for buildTextContent, chosen per argument by bits of mask: 1 bold, 2
     * italic and 4 underline (each to false), 8 color and 16 size (each to null), 32 maxLines (to
     * 2), 64 modifiers (to null). A set bit discards the passed value. A non-null marker is
     * rejected with UnsupportedOperationException.
     */
    public static Text buildTextContentDefault(BaseTile tile, String text, boolean bold, boolean italic, boolean underline, Integer color, Float size, int maxLines, Modifiers modifiers, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: textContent");
        }
        return tile.buildTextContent(text, (mask & 1) != 0 ? false : bold, (mask & 2) != 0 ? false : italic, (mask & 4) != 0 ? false : underline, (mask & 8) != 0 ? null : color, (mask & 16) != 0 ? null : size, (mask & 32) != 0 ? 2 : maxLines, (mask & 64) != 0 ? null : modifiers);
    }

    /**
     * Returns the rest of value when it starts with prefix followed by =:=, compared
     * case-sensitively, else null; for example value l=:=3 with prefix l gives 3.
     */
    private static final String extractPrefixedValue(String value, String prefix) {
        String marker = prefix + "=:=";
        if (!StringsKt.startsWith(value, marker, false)) {
            return null;
        }
        return StringsKt.removePrefix(value, marker);
    }

    /**
     * Uses the same mask scheme as buildTextContentDefault for the first five bits and ends in
     * buildArcText; there are no maxLines or modifiers bits.
     */
    public static ArcText buildArcTextDefault(BaseTile tile, String text, boolean bold, boolean italic, boolean underline, Integer color, Float size, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: arcTextContent");
        }
        return tile.buildArcText(text, (mask & 1) != 0 ? false : bold, (mask & 2) != 0 ? false : italic, (mask & 4) != 0 ? false : underline, (mask & 8) != 0 ? null : color, (mask & 16) != 0 ? null : size);
    }

    /**
     * Returns null when no border text is set, so buildContent uses the layout alone. Otherwise
     * each splitter-separated part becomes one arc piece, added in order: l=:=N draws a line N
     * degrees long, s=:=N leaves a gap of N degrees, and anything else is drawn as 14sp text.
     */
    private final Arc buildBorder() {
        String text = this.tileConfiguration.getBorderText();
        if (text == null) {
            return null;
        }
        // Per-part colors, indexed like the parts. -1 is opaque white as an ARGB int and is used
        // when a part's color entry doesn't parse or no colors are set. Parts past the last entry
        // reuse that last entry.
        ColorParam textColors = new ColorParam(this.tileConfiguration.getBorderTextColor(), -1);
        // All four paddings take getArcAngleOffset as dp, so the base class's 0 adds no padding,
        // while a subclass override insets the arc.
        Arc.Builder arcBuilder = new Arc.Builder().setModifiers(new Modifiers.Builder().setPadding(new Padding.Builder().setAll(createDpValue(getArcAngleOffset())).build()).build());
        Intrinsics.checkNotNullExpressionValue(arcBuilder, "setModifiers(...)");
        int i = 0;
        for (Object element : StringsKt.split(text, new String[]{getSplitter()}, false, 0)) {
            int next = i + 1;
            // i only goes negative after int wraparound, which is reported as an index overflow.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String part = (String) element;
            // The color is read for every part, even spacers, so the color list's last-entry
            // fallback advances in step with the part index.
            int color = ((Number) textColors.getValueAt(i)).intValue();
            ArcLayoutElement arcElement = null;
            String lineValue = extractPrefixedValue(part, "l");
            if (lineValue != null) {
                Float lineThickness = StringsKt.toFloatOrNull(lineValue);
                // A line prefix whose number fails to parse leaves arcElement null, so the part
                // falls through to the spacer and text checks below.
                ArcLine line = lineThickness != null ? createTextSpan(lineThickness.floatValue(), color) : null;
                if (line != null) {
                    arcElement = line;
                }
            }
            if (arcElement == null) {
                String spacerValue = extractPrefixedValue(part, "s");
                Float spacerLength = spacerValue != null ? StringsKt.toFloatOrNull(spacerValue) : null;
                ArcSpacer spacer = spacerLength != null ? createSpacer(spacerLength.floatValue()) : null;
                // Mask 7 sets bits 1, 2 and 4, so bold, italic and underline become false while
                // the given color and the 14sp size are kept. An unparseable prefixed part is
                // shown as text, prefix included.
                arcElement = spacer == null ? buildArcTextDefault(this, part, false, false, false, Integer.valueOf(color), Float.valueOf(14.0f), 7, null) : spacer;
            }
            arcBuilder.addContent(arcElement);
            i = next;
        }
        // The anchor angle is set only when the configured string parses as a float; otherwise the
        // arc keeps the builder's default anchor.
        String angle = this.tileConfiguration.getBorderAngle();
        if (angle != null) {
            Float angleValue = StringsKt.toFloatOrNull(angle);
            if (angleValue != null) {
                arcBuilder.setAnchorAngle(createDimension(angleValue.floatValue()));
            }
        }
        return arcBuilder.build();
    }

    /**
     * Builds a Text with italic, underline and maxLines always applied. The weight is set only
     * when bold, and color, size (in sp) and modifiers only when non-null, so each null leaves the
     * library default.
     */
    protected final Text buildTextContent(String text, boolean bold, boolean italic, boolean underline, Integer color, Float size, int maxLines, Modifiers modifiers) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Text.Builder textBuilder = new Text.Builder();
        textBuilder.setText(text);
        FontStyle.Builder fontStyleBuilder = new FontStyle.Builder();
        PreferenceUtilKt.runIf(bold, () -> applyTextBoldWeight(fontStyleBuilder));
        fontStyleBuilder.setItalic(italic);
        fontStyleBuilder.setUnderline(underline);
        if (color != null) {
            fontStyleBuilder.setColor(new ColorProp.Builder(color.intValue()).build());
        }
        if (size != null) {
            fontStyleBuilder.setSize(new SpProp.Builder().setValue(size.floatValue()).build());
        }
        if (modifiers != null) {
            textBuilder.setModifiers(modifiers);
        }
        textBuilder.setFontStyle(fontStyleBuilder.build());
        textBuilder.setMaxLines(maxLines);
        Text textElement = textBuilder.build();
        Intrinsics.checkNotNullExpressionValue(textElement, "build(...)");
        return textElement;
    }

    // 700 is the bold font weight
    private static final Unit applyTextBoldWeight(FontStyle.Builder fontStyleBuilder) {
        fontStyleBuilder.setWeight(700);
        return Unit.INSTANCE;
    }

    public final ImageResource bitmapToImage(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        // Below API 33 the bitmap goes through ImagesKt.toImageResource. From 33 up, raw pixel bytes are sent with
        // width and height.
        if (AndroidVersion.isSdkBelow(33)) {
            return ImagesKt.toImageResource(bitmap);
        }
        // From API 33 the pixels are copied raw, so a bitmap in another config is first copied to
        // an immutable ARGB_8888 bitmap; the original is left untouched.
        Bitmap.Config config = bitmap.getConfig();
        Bitmap.Config argb = Bitmap.Config.ARGB_8888;
        if (config != argb) {
            bitmap = bitmap.copy(argb, false);
        }
        // getByteCount sizes the heap buffer to hold every pixel. A heap-allocated ByteBuffer
        // backs array(), and that array becomes the inline image data.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
        Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");
        ImageResource image = new ImageResource.Builder().setInlineResource(new InlineImageResource.Builder().setData(bytes).setWidthPx(bitmap.getWidth()).setHeightPx(bitmap.getHeight()).setFormat(2).build()).build();
        Intrinsics.checkNotNullExpressionValue(image, "build(...)");
        return image;
    }

    /**
     * Registers the bottom chip's icon under its configured id. Nothing is added when no icon is
     * set or no bitmap is found. TextButtonsTile overrides this and still calls it.
     */
    public void addBottomIcon(Resources.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        addIconFromAttachment(builder, this.tileConfiguration.getBottomButtonIcon());
    }

    protected final void addIconFromAttachment(Resources.Builder builder, String iconId) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        // The bitmap is looked up under the id passed through appendIndex with 0, but the resource
        // is keyed by the plain iconId, which is the id that setIconContent callers pass.
        Bitmap bitmapByScreenAndAttachmentId = iconId != null ? Attachments.getBitmapByScreenAndAttachmentId(this.context, this.tileConfiguration.getTileId(), IxvoNexHelper.appendIndex(iconId, 0)) : null;
        if (bitmapByScreenAndAttachmentId == null) {
            return;
        }
        builder.addIdToImageMapping(iconId, bitmapToImage(bitmapByScreenAndAttachmentId));
    }

    /**
     * Builds a colored arc line whose thickness argument sets its length in degrees along the arc,
     * not its width; buildBorder uses it for l=:= parts.
     */
    protected final ArcLine createTextSpan(float thickness, int color) {
        ArcLine line = new ArcLine.Builder().setColor(createColor(color)).setLength(new DegreesProp.Builder(thickness).build()).build();
        Intrinsics.checkNotNullExpressionValue(line, "build(...)");
        return line;
    }

    /**
     * A gap along the arc, measured in degrees, used for s=:= border parts.
     */
    protected final ArcSpacer createSpacer(float length) {
        ArcSpacer spacer = new ArcSpacer.Builder().setLength(new DegreesProp.Builder(length).build()).build();
        Intrinsics.checkNotNullExpressionValue(spacer, "build(...)");
        return spacer;
    }

    /**
     * Arc counterpart of buildTextContent, with the same rules for bold, italic, underline, color
     * and size; arc text takes no maxLines or modifiers here.
     */
    protected final ArcText buildArcText(String text, boolean bold, boolean italic, boolean underline, Integer color, Float size) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        ArcText.Builder arcTextBuilder = new ArcText.Builder();
        arcTextBuilder.setText(text);
        FontStyle.Builder fontStyleBuilder = new FontStyle.Builder();
        PreferenceUtilKt.runIf(bold, () -> applyArcTextBoldWeight(fontStyleBuilder));
        fontStyleBuilder.setItalic(italic);
        fontStyleBuilder.setUnderline(underline);
        if (color != null) {
            fontStyleBuilder.setColor(createColor(color.intValue()));
        }
        if (size != null) {
            fontStyleBuilder.setSize(new SpProp.Builder().setValue(size.floatValue()).build());
        }
        arcTextBuilder.setFontStyle(fontStyleBuilder.build());
        ArcText arcText = arcTextBuilder.build();
        Intrinsics.checkNotNullExpressionValue(arcText, "build(...)");
        return arcText;
    }

    // 700 is the bold font weight
    private static final Unit applyArcTextBoldWeight(FontStyle.Builder fontStyleBuilder) {
        fontStyleBuilder.setWeight(700);
        return Unit.INSTANCE;
    }

    /**
     * Overridable inset for the border arc, applied in buildBorder as dp padding on all sides.
     */
    public float getArcAngleOffset() {
        return 0.0F;
    }

    public final ColorProp createColor(int color) {
        ColorProp colorProp = new ColorProp.Builder(color).build();
        Intrinsics.checkNotNullExpressionValue(colorProp, "build(...)");
        return colorProp;
    }

    protected final Clickable createCommand(String command) {
        Intrinsics.checkNotNullParameter(command, "<this>");
        // The command string becomes the clickable id and the click runs a LoadAction, so tapping
        // asks the tile to reload with that id as the last clicked id.
        Clickable clickable = new Clickable.Builder().setId(command).setOnClick(new LoadAction.Builder().build()).build();
        Intrinsics.checkNotNullExpressionValue(clickable, "build(...)");
        return clickable;
    }

    public final Context getContext() {
        return this.context;
    }

    public final DegreesProp createDimension(float value) {
        DegreesProp dimension = new DegreesProp.Builder(value).build();
        Intrinsics.checkNotNullExpressionValue(dimension, "build(...)");
        return dimension;
    }

    public final DeviceParameters getDeviceParameters() {
        return this.deviceParameters;
    }

    public final DpProp createDpValue(float value) {
        DpProp dp = new DpProp.Builder(value).build();
        Intrinsics.checkNotNullExpressionValue(dp, "build(...)");
        return dp;
    }

    /**
     * A vertical gap of size dp; the width is left unset.
     */
    protected final Spacer createSpacing(int size) {
        Spacer spacing = new Spacer.Builder().setHeight(new DpProp.Builder(size).build()).build();
        Intrinsics.checkNotNullExpressionValue(spacing, "build(...)");
        return spacing;
    }

    public final String getSplitter() {
        return this.tileConfiguration.getSplitter();
    }

    protected final Text createSecondaryText(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Plain text capped at two lines, with no font style set.
        Text textElement = new Text.Builder().setMaxLines(2).setText(text).build();
        Intrinsics.checkNotNullExpressionValue(textElement, "build(...)");
        return textElement;
    }

    public final TileConfiguration getTileConfiguration() {
        return this.tileConfiguration;
    }

    /**
     * Public entry point: the subclass layout is built first, then the optional border arc.
     */
    public final LayoutElement buildContent() {
        LayoutElement layout = buildLayout();
        Arc border = buildBorder();
        if (border == null) {
            return layout;
        }
        Box.Builder boxBuilder = new Box.Builder();
        // The border arc is added before the layout, so the layout is drawn on top of it within
        // the same box.
        boxBuilder.addContent(border);
        boxBuilder.addContent(layout);
        Box box = boxBuilder.build();
        Intrinsics.checkNotNullExpressionValue(box, "build(...)");
        return box;
    }

    protected abstract LayoutElement buildLayout();

    /**
     * Adds a compact chip as the primary chip when a label or a command is configured. Returns the
     * builder unchanged when both are empty or missing.
     */
    protected final PrimaryLayout.Builder addBottomButton(PrimaryLayout.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        String bottomButtonText = this.tileConfiguration.getBottomButtonText();
        String label = bottomButtonText != null ? PreferenceUtilKt.nullIfEmpty(bottomButtonText) : null;
        Colors colors = Colors.DEFAULT;
        // Only the first entry of each color list is used, falling back to the material primary
        // and on-primary colors.
        ColorParam buttonColors = new ColorParam(this.tileConfiguration.getBottomButtonColor(), colors.getPrimary());
        ColorParam textColors = new ColorParam(this.tileConfiguration.getBottomButtonTextColor(), colors.getOnPrimary());
        String command = PreferenceUtilKt.nullIfEmpty(this.tileConfiguration.getBottomButtonCommand());
        if (command == null) {
            if (label == null) {
                return builder;
            }
            // With no command, the label text doubles as the click id.
            command = label;
        }
        // A chip that has a command but no label gets an empty string as its text.
        CompactChip.Builder chipBuilder = new CompactChip.Builder(this.context, label == null ? "" : label, createCommand(command), this.deviceParameters);
        String bottomButtonIcon = this.tileConfiguration.getBottomButtonIcon();
        if (bottomButtonIcon != null) {
            // The icon is referenced by id only; its image comes from the tile resources
            // registered under the same id by addBottomIcon.
            chipBuilder.setIconContent(bottomButtonIcon);
        }
        builder.setPrimaryChipContent(chipBuilder.setChipColors(new ChipColors(((Number) buttonColors.getFirstValue()).intValue(), ((Number) textColors.getFirstValue()).intValue())).build());
        return builder;
    }

    /**
     * Sets the primary label at 12sp and the secondary label as plain two-line text, each only
     * when configured, then always tries to add the bottom chip.
     */
    protected final PrimaryLayout.Builder addLabels(PrimaryLayout.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        String primaryLabel = this.tileConfiguration.getPrimaryLabel();
        if (primaryLabel != null) {
            // Mask 111 is 64+32+8+4+2+1, so bold, italic and underline become false, color null,
            // maxLines 2 and modifiers null. Bit 16 is clear, so the 12sp size passed here is
            // kept.
            builder.setPrimaryLabelTextContent(buildTextContentDefault(this, primaryLabel, false, false, false, null, Float.valueOf(12.0f), 0, null, 111, null));
        }
        String secondaryLabel = this.tileConfiguration.getSecondaryLabel();
        if (secondaryLabel != null) {
            builder.setSecondaryLabelTextContent(createSecondaryText(secondaryLabel));
        }
        addBottomButton(builder);
        return builder;
    }

    /**
     * Holds one splitter-separated setting as a list of strings and turns entries into typed
     * values through parseValue. Subclasses define parseValue, and it must accept null.
     */
    protected abstract class ParamList {
        private String lastValue;
        private final List values;

        protected abstract Object parseValue(String value);

        public ParamList(String value) {
            String nonEmpty = PreferenceUtilKt.nullIfEmpty(value);
            // When nullIfEmpty yields null, values stays null and every getValueAt passes null to
            // parseValue.
            this.values = nonEmpty != null ? StringsKt.split(nonEmpty, new String[]{BaseTile.this.getSplitter()}, false, 0) : null;
        }

        // Falls back to the last value seen when the index has no entry
        public final Object getValueAt(int index) {
            List list = this.values;
            if (list != null) {
                String value = (String) CollectionsKt.getOrNull(list, index);
                if (value != null) {
                    // lastValue is shared state, so indexes must be read in rising order for the
                    // fallback to reuse the previous entry. With entries red and blue, indexes 0,
                    // 1 and 2 give red, blue, blue. A fresh list read first at index 2 gives
                    // parseValue(null) instead.
                    this.lastValue = value;
                }
            }
            return parseValue(this.lastValue);
        }

        public final Object getFirstValue() {
            return getValueAt(0);
        }

        /**
         * Unlike getValueAt, this has no fallback and doesn't touch lastValue: a missing index
         * gives null, and an existing entry goes through nullIfEmpty.
         */
        public final String getTrimmedValueAt(int index) {
            String value;
            List list = this.values;
            if (list != null && (value = (String) CollectionsKt.getOrNull(list, index)) != null) {
                return PreferenceUtilKt.nullIfEmpty(value);
            }
            return null;
        }
    }

    protected final class ColorParam extends ParamList {
        private final int defaultColor;

        public ColorParam(String value, int defaultColor) {
            super(value);
            this.defaultColor = defaultColor;
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it can't read, which is
         * why parseValue wraps this call in tryCatch.
         */
        private static final Integer parseColor(String value) {
            if (value != null) {
                return Integer.valueOf(Color.parseColor(value));
            }
            return null;
        }

        @Override
        protected Integer parseValue(String value) {
            // Whenever tryCatch yields null, including for a null input, defaultColor is returned
            // instead.
            Integer color = (Integer) PreferenceUtilKt.tryCatch(null, () -> parseColor(value));
            if (color != null) {
                return Integer.valueOf(color.intValue());
            }
            return Integer.valueOf(this.defaultColor);
        }
    }

    protected final class SizeParam extends ParamList {
        private final DpProp defaultSize;

        public SizeParam(String value, DpProp defaultSize) {
            super(value);
            Intrinsics.checkNotNullParameter(defaultSize, "defaultSize");
            this.defaultSize = defaultSize;
        }

        @Override
        protected DpProp parseValue(String value) {
            DpProp size;
            Float number;
            // An entry that parses as a float becomes that many dp; a null or non-numeric entry
            // yields defaultSize.
            return (value == null || (number = StringsKt.toFloatOrNull(value)) == null || (size = DimensionBuilders.dp(number.floatValue())) == null) ? this.defaultSize : size;
        }
    }

    protected final class StringParam extends ParamList {
        public StringParam(String value) {
            super(value);
        }

        @Override
        protected String parseValue(String value) {
            // Entries are returned as they are, so getValueAt yields null only when no entry has
            // been seen yet.
            return value;
        }
    }

    /**
     * Reads style letters from a flag string: b, i and u turn on bold, italic and underline
     * wherever they appear in it.
     */
    public static final class BorderFlags {
        private final String styleFlags;

        public BorderFlags(String styleFlags) {
            this.styleFlags = styleFlags;
        }

        private final boolean containsFlag(String flag) {
            String flags = this.styleFlags;
            if (flags == null) {
                return false;
            }
            // This is a case-sensitive substring test, so a null flag string means no style and a
            // capital B doesn't count.
            return StringsKt.contains(flags, flag, false);
        }

        public final boolean isBold() {
            return containsFlag("b");
        }

        public final boolean isItalic() {
            return containsFlag("i");
        }

        public final boolean isUnderline() {
            return containsFlag("u");
        }
    }
}
