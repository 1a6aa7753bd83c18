package app.tiles;

import T6.D_2;

import U6.u_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import ixvonex.app.IxvoNexHelper;

import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.tiles.TileConfiguration;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common8.AndroidVersion;

import e2.g_2;
import e2.l_2;
import e2.m_2;
import e2.n_2;

import g7.p_2;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Base for tile layouts. Subclasses build the main layout, and buildContent adds the optional
 * border arc around it.
 */
public abstract class BaseTile {
    private final Context context;
    private final TileConfiguration tileConfiguration;
    private final e2.d_2 deviceParameters;

    public BaseTile(Context context, TileConfiguration tileConfiguration, e2.d_2 deviceParameters) {
        this.context = context;
        this.tileConfiguration = tileConfiguration;
        this.deviceParameters = deviceParameters;
    }

    /**
     * Bits in mask replace arguments with defaults: 1 bold=false, 2 italic=false, 4
     * underline=false, 8 color=null, 16 size=null, 32 maxLines=2, 64 modifiers=null. For example,
     * mask 111 (64+32+8+4+2+1) keeps only the size. marker must be null.
     */
    public static e2.f_2.H_2 buildTextContentDefault(BaseTile tile, String text, boolean bold, boolean italic, boolean underline, Integer color, Float size, int maxLines, g_2.m_2 modifiers, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: textContent");
        }
        return tile.buildTextContent(text, (mask & 1) != 0 ? false : bold, (mask & 2) != 0 ? false : italic, (mask & 4) != 0 ? false : underline, (mask & 8) != 0 ? null : color, (mask & 16) != 0 ? null : size, (mask & 32) != 0 ? 2 : maxLines, (mask & 64) != 0 ? null : modifiers);
    }

    private static final String extractPrefixedValue(String value, String prefix) {
        // For prefix "l" the marker is "l=:=". A null result means the part has no such marker.
        String marker = prefix + "=:=";
        if (!kotlin.text.p_2.L(value, marker, false, 2, null)) {
            return null;
        }
        return kotlin.text.p_2.r0(value, marker);
    }

    /**
     * Same mask bits as buildTextContentDefault, 1 to 16. Mask 7 keeps only the color and size.
     */
    public static e2.f_2.h_2 buildArcTextDefault(BaseTile tile, String text, boolean bold, boolean italic, boolean underline, Integer color, Float size, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: arcTextContent");
        }
        return tile.buildArcText(text, (mask & 1) != 0 ? false : bold, (mask & 2) != 0 ? false : italic, (mask & 4) != 0 ? false : underline, (mask & 8) != 0 ? null : color, (mask & 16) != 0 ? null : size);
    }

    /**
     * No border text means no border, and buildContent then returns the layout alone.
     */
    private final e2.f_2.a_2 buildBorder() {
        String text = this.tileConfiguration.getBorderText();
        if (text == null) {
            return null;
        }
        // With no border colors, every part is white (-1).
        ColorParam textColors = new ColorParam(this.tileConfiguration.getBorderTextColor(), -1);
        // The arc starts at getArcAngleOffset(), which is 0 unless a subclass overrides it.
        e2.f_2.a_2.a_3 arcBuilder = new e2.f_2.a_2.a_3().h(new g_2.m_2.a_2().e(new g_2.n_2.a_2().g(createDpValue(getArcAngleOffset())).a()).a());
        p_2.e(arcBuilder, "setModifiers(...)");
        int i = 0;
        for (Object element : kotlin.text.p_2.x0(text, new String[]{getSplitter()}, false, 0, 6, null)) {
            int next = i + 1;
            if (i < 0) {
                u_2.v();
            }
            String part = (String) element;
            int color = ((Number) textColors.getValueAt(i)).intValue();
            e2.f_2.e_2 arcElement = null;
            String lineValue = extractPrefixedValue(part, "l");
            // An "l" part whose value gives no thickness falls through and is tried as a spacer,
            // then as text.
            if (lineValue != null) {
                Float lineThickness = kotlin.text.p_2.p(lineValue);
                e2.f_2.f_3 line = lineThickness != null ? createTextSpan(lineThickness.floatValue(), color) : null;
                if (line != null) {
                    arcElement = line;
                }
            }
            if (arcElement == null) {
                String spacerValue = extractPrefixedValue(part, "s");
                Float spacerLength = spacerValue != null ? kotlin.text.p_2.p(spacerValue) : null;
                e2.f_2.g_2 spacer = spacerLength != null ? createSpacer(spacerLength.floatValue()) : null;
                // A plain part becomes 14-size arc text in its color, with bold, italic and
                // underline off.
                arcElement = spacer == null ? buildArcTextDefault(this, part, false, false, false, Integer.valueOf(color), Float.valueOf(14.0f), 7, null) : spacer;
            }
            arcBuilder.a(arcElement);
            i = next;
        }
        String angle = this.tileConfiguration.getBorderAngle();
        // The angle is set only when it yields a number. Otherwise the arc keeps the builder
        // default.
        if (angle != null) {
            Float angleValue = kotlin.text.p_2.p(angle);
            if (angleValue != null) {
                arcBuilder.c(createDimension(angleValue.floatValue()));
            }
        }
        return arcBuilder.build();
    }

    protected final e2.f_2.H_2 buildTextContent(String text, boolean bold, boolean italic, boolean underline, Integer color, Float size, int maxLines, g_2.m_2 modifiers) {
        p_2.f(text, "<this>");
        e2.f_2.H_2.a_2 textBuilder = new e2.f_2.H_2.a_2();
        textBuilder.l(text);
        e2.f_2.r_2.a_2 fontStyleBuilder = new e2.f_2.r_2.a_2();
        PreferenceUtilKt.runIf(bold, () -> applyTextBoldWeight(fontStyleBuilder));
        fontStyleBuilder.d(italic);
        fontStyleBuilder.h(underline);
        // Color, size and modifiers are set only when given, so builder defaults stay otherwise.
        if (color != null) {
            fontStyleBuilder.b(new e2.b_2.b_3.a_2(color.intValue()).a());
        }
        if (size != null) {
            fontStyleBuilder.f(new e2.e_2.n_2.a_2().b(size.floatValue()).a());
        }
        if (modifiers != null) {
            textBuilder.f(modifiers);
        }
        textBuilder.b(fontStyleBuilder.a());
        textBuilder.i(maxLines);
        e2.f_2.H_2 textElement = textBuilder.build();
        p_2.e(textElement, "build(...)");
        return textElement;
    }

    // 700 is the bold font weight
    private static final D_2 applyTextBoldWeight(e2.f_2.r_2.a_2 fontStyleBuilder) {
        fontStyleBuilder.j(700);
        return D_2.a;
    }

    public final l_2 bitmapToImage(Bitmap bitmap) {
        p_2.f(bitmap, "<this>");
        // Below API 33 the bitmap goes through p4.a_2.a. From 33 up, raw pixel bytes are sent with
        // width and height.
        if (AndroidVersion.isSdkBelow(33)) {
            return p4.a_2.a(bitmap);
        }
        Bitmap.Config config = bitmap.getConfig();
        Bitmap.Config argb = Bitmap.Config.ARGB_8888;
        // The bytes must be ARGB_8888, 4 per pixel. Another config is copied first, and the
        // caller's bitmap is not changed.
        if (config != argb) {
            bitmap = bitmap.copy(argb, false);
        }
        // The buffer holds every pixel: a 48x48 bitmap needs 48*48*4 = 9216 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
        p_2.e(bytes, "array(...)");
        l_2 image = new l_2.a_2().b(new m_2.a_2().b(bytes).e(bitmap.getWidth()).d(bitmap.getHeight()).c(2).a()).a();
        p_2.e(image, "build(...)");
        return image;
    }

    public void addBottomIcon(n_2.a_2 builder) {
        p_2.f(builder, "builder");
        addIconFromAttachment(builder, this.tileConfiguration.getBottomButtonIcon());
    }

    /**
     * Registers the bitmap under iconId, looked up with attachment index 0. A null id or a missing
     * bitmap registers nothing.
     */
    protected final void addIconFromAttachment(n_2.a_2 builder, String iconId) {
        p_2.f(builder, "<this>");
        Bitmap bitmapByScreenAndAttachmentId = iconId != null ? Attachments.getBitmapByScreenAndAttachmentId(this.context, this.tileConfiguration.getTileId(), IxvoNexHelper.appendIndex(iconId, 0)) : null;
        if (bitmapByScreenAndAttachmentId == null) {
            return;
        }
        builder.a(iconId, bitmapToImage(bitmapByScreenAndAttachmentId));
    }

    protected final e2.f_2.f_3 createTextSpan(float thickness, int color) {
        e2.f_2.f_3 line = new e2.f_2.f_3.a_2().d(createColor(color)).f(new e2.e_2.e_3.a_2(thickness).a()).a();
        p_2.e(line, "build(...)");
        return line;
    }

    protected final e2.f_2.g_2 createSpacer(float length) {
        e2.f_2.g_2 spacer = new e2.f_2.g_2.a_2().b(new e2.e_2.e_3.a_2(length).a()).a();
        p_2.e(spacer, "build(...)");
        return spacer;
    }

    protected final e2.f_2.h_2 buildArcText(String text, boolean bold, boolean italic, boolean underline, Integer color, Float size) {
        p_2.f(text, "<this>");
        e2.f_2.h_2.a_2 arcTextBuilder = new e2.f_2.h_2.a_2();
        arcTextBuilder.d(text);
        e2.f_2.r_2.a_2 fontStyleBuilder = new e2.f_2.r_2.a_2();
        PreferenceUtilKt.runIf(bold, () -> applyArcTextBoldWeight(fontStyleBuilder));
        fontStyleBuilder.d(italic);
        fontStyleBuilder.h(underline);
        if (color != null) {
            fontStyleBuilder.b(createColor(color.intValue()));
        }
        if (size != null) {
            fontStyleBuilder.f(new e2.e_2.n_2.a_2().b(size.floatValue()).a());
        }
        arcTextBuilder.b(fontStyleBuilder.a());
        e2.f_2.h_2 arcText = arcTextBuilder.a();
        p_2.e(arcText, "build(...)");
        return arcText;
    }

    // 700 is the bold font weight
    private static final D_2 applyArcTextBoldWeight(e2.f_2.r_2.a_2 fontStyleBuilder) {
        fontStyleBuilder.j(700);
        return D_2.a;
    }

    public float getArcAngleOffset() {
        return 0.0F;
    }

    public final e2.b_2.b_3 createColor(int color) {
        e2.b_2.b_3 colorProp = new e2.b_2.b_3.a_2(color).a();
        p_2.e(colorProp, "build(...)");
        return colorProp;
    }

    protected final g_2.e_2 createCommand(String command) {
        p_2.f(command, "<this>");
        g_2.e_2 clickable = new g_2.e_2.a_2().b(command).c(new e2.a_2.j_2.a_3().a()).a();
        p_2.e(clickable, "build(...)");
        return clickable;
    }

    public final Context getContext() {
        return this.context;
    }

    public final e2.e_2.e_3 createDimension(float value) {
        e2.e_2.e_3 dimension = new e2.e_2.e_3.a_2(value).a();
        p_2.e(dimension, "build(...)");
        return dimension;
    }

    public final e2.d_2 getDeviceParameters() {
        return this.deviceParameters;
    }

    public final e2.e_2.f_2 createDpValue(float value) {
        e2.e_2.f_2 dp = new e2.e_2.f_2.a_2(value).a();
        p_2.e(dp, "build(...)");
        return dp;
    }

    protected final e2.f_2.A_2 createSpacing(int size) {
        e2.f_2.A_2 spacing = new e2.f_2.A_2.a_2().c(new e2.e_2.f_2.a_2(size).a()).build();
        p_2.e(spacing, "build(...)");
        return spacing;
    }

    public final String getSplitter() {
        return this.tileConfiguration.getSplitter();
    }

    protected final e2.f_2.H_2 createSecondaryText(String text) {
        p_2.f(text, "<this>");
        e2.f_2.H_2 textElement = new e2.f_2.H_2.a_2().i(2).l(text).build();
        p_2.e(textElement, "build(...)");
        return textElement;
    }

    public final TileConfiguration getTileConfiguration() {
        return this.tileConfiguration;
    }

    /**
     * A null border returns the layout without a wrapping box.
     */
    public final e2.f_2.y_2 buildContent() {
        e2.f_2.y_2 layout = buildLayout();
        e2.f_2.a_2 border = buildBorder();
        if (border == null) {
            return layout;
        }
        e2.f_2.i_2.a_2 boxBuilder = new e2.f_2.i_2.a_2();
        boxBuilder.a(border);
        boxBuilder.a(layout);
        e2.f_2.i_2 box = boxBuilder.build();
        p_2.e(box, "build(...)");
        return box;
    }

    protected abstract e2.f_2.y_2 buildLayout();

    /**
     * No command and no label means no button. A missing command uses the label. A missing label
     * shows empty text.
     */
    protected final i2.d_2.a_2 addBottomButton(i2.d_2.a_2 builder) {
        p_2.f(builder, "<this>");
        String bottomButtonText = this.tileConfiguration.getBottomButtonText();
        String label = bottomButtonText != null ? PreferenceUtilKt.nullIfEmpty(bottomButtonText) : null;
        h2.h_2 colors = h2.h_2.e;
        ColorParam buttonColors = new ColorParam(this.tileConfiguration.getBottomButtonColor(), colors.c());
        ColorParam textColors = new ColorParam(this.tileConfiguration.getBottomButtonTextColor(), colors.a());
        String command = PreferenceUtilKt.nullIfEmpty(this.tileConfiguration.getBottomButtonCommand());
        if (command == null) {
            if (label == null) {
                return builder;
            }
            command = label;
        }
        h2.i_2.a_2 chipBuilder = new h2.i_2.a_2(this.context, label == null ? "" : label, createCommand(command), this.deviceParameters);
        String bottomButtonIcon = this.tileConfiguration.getBottomButtonIcon();
        if (bottomButtonIcon != null) {
            chipBuilder.e(bottomButtonIcon);
        }
        // Only the first configured color of each list is used.
        builder.i(chipBuilder.d(new h2.e_2(((Number) buttonColors.getFirstValue()).intValue(), ((Number) textColors.getFirstValue()).intValue())).build());
        return builder;
    }

    protected final i2.d_2.a_2 addLabels(i2.d_2.a_2 builder) {
        p_2.f(builder, "<this>");
        String primaryLabel = this.tileConfiguration.getPrimaryLabel();
        if (primaryLabel != null) {
            // Mask 111 keeps size 12 and sets maxLines to 2, with everything else at its default.
            builder.j(buildTextContentDefault(this, primaryLabel, false, false, false, null, Float.valueOf(12.0f), 0, null, 111, null));
        }
        String secondaryLabel = this.tileConfiguration.getSecondaryLabel();
        if (secondaryLabel != null) {
            builder.k(createSecondaryText(secondaryLabel));
        }
        addBottomButton(builder);
        return builder;
    }

    /**
     * Per-index values split from one setting. A null or empty setting makes every index parse
     * null.
     */
    protected abstract class ParamList {
        private String lastValue;
        private final List values;

        protected abstract Object parseValue(String value);

        public ParamList(String value) {
            String nonEmpty = PreferenceUtilKt.nullIfEmpty(value);
            this.values = nonEmpty != null ? kotlin.text.p_2.x0(nonEmpty, new String[]{BaseTile.this.getSplitter()}, false, 0, 6, null) : null;
        }

        // Falls back to the last value seen when the index has no entry
        public final Object getValueAt(int index) {
            List list = this.values;
            if (list != null) {
                String value = (String) u_2.g0(list, index);
                if (value != null) {
                    this.lastValue = value;
                }
            }
            return parseValue(this.lastValue);
        }

        public final Object getFirstValue() {
            return getValueAt(0);
        }

        /**
         * Unlike getValueAt, this has no fallback: a missing or empty entry gives null.
         */
        public final String getTrimmedValueAt(int index) {
            String value;
            List list = this.values;
            if (list != null && (value = (String) u_2.g0(list, index)) != null) {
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

        private static final Integer parseColor(String value) {
            if (value != null) {
                return Integer.valueOf(Color.parseColor(value));
            }
            return null;
        }

        @Override
        protected Integer parseValue(String value) {
            // A null or unparseable color gives defaultColor.
            Integer color = (Integer) PreferenceUtilKt.runOrDefault(null, () -> parseColor(value), 1, null);
            if (color != null) {
                return Integer.valueOf(color.intValue());
            }
            return Integer.valueOf(this.defaultColor);
        }
    }

    protected final class SizeParam extends ParamList {
        private final e2.e_2.f_2 defaultSize;

        public SizeParam(String value, e2.e_2.f_2 defaultSize) {
            super(value);
            p_2.f(defaultSize, "defaultSize");
            this.defaultSize = defaultSize;
        }

        @Override
        protected e2.e_2.f_2 parseValue(String value) {
            e2.e_2.f_2 size;
            Float number;
            // A null or non-numeric value gives defaultSize.
            return (value == null || (number = kotlin.text.p_2.p(value)) == null || (size = e2.e_2.f(number.floatValue())) == null) ? this.defaultSize : size;
        }
    }

    protected final class StringParam extends ParamList {
        public StringParam(String value) {
            super(value);
        }

        @Override
        protected String parseValue(String value) {
            return value;
        }
    }

    public static final class BorderFlags {
        private final String styleFlags;

        public BorderFlags(String styleFlags) {
            this.styleFlags = styleFlags;
        }

        /**
         * Flags are single letters: "b", "i", "u". Null means no flag is set.
         */
        private final boolean containsFlag(String flag) {
            String flags = this.styleFlags;
            if (flags == null) {
                return false;
            }
            return kotlin.text.p_2.Q(flags, flag, false, 2, null);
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
