/*
 * Assembles three curved text styles and eighteen regular text styles, each from one
 * TypographyTokens group (family, weight, size, line height, letter spacing) plus the matching
 * variable-font settings from FontVariationTokens. Every style follows the same path: the family
 * token becomes a device font name, a device font is built with that name, the weight and the axis
 * settings, that font is wrapped as a FontFamily, and a base style is copied with the size,
 * weight, family, spacing and line height overridden. All work happens once in the static
 * initializer; the getters of the single INSTANCE only return the stored objects.
 */
package app.typography;

import androidx.compose.ui.text.TextStyle;
import androidx.wear.compose.material3.m_2;

import curved.CurvedTextStyle;

import font.DeviceFontNames;
import font.DeviceFonts;
import font.FontFamilies;
import font.FontFamily;
import font.FontWeight;

/* Curved and regular text styles built from the typography tokens, each with its own variable-font settings. */
public final class TypographyTokens2 {
    /**
     * Created before baseStyle and the static block run; the constructor reads nothing, so only
     * the getters depend on initialization having finished.
     */
    public static final TypographyTokens2 INSTANCE = new TypographyTokens2();
    /**
     * Assigned in its field initializer, which runs before the static block because it appears
     * earlier in the class; all three curved copies read it, so moving this declaration below the
     * block would hand them null.
     */
    private static final CurvedTextStyle baseStyle = new CurvedTextStyle(m_2.e());
    /**
     * The three curved styles come from the display-large, display-medium and display-small groups
     * respectively, whatever their names say.
     */
    private static final CurvedTextStyle titleStyle;
    private static final CurvedTextStyle bodyStyle;
    private static final CurvedTextStyle captionStyle;
    /**
     * Each TextStyle field reads the group one tier down from its name (display from headline,
     * headline from title, title from body, body from label), the label fields read the emphasized
     * title groups, and the extra-large fields read the emphasized body groups.
     */
    private static final TextStyle displayLarge;
    private static final TextStyle displayMedium;
    private static final TextStyle displaySmall;
    private static final TextStyle headlineLarge;
    private static final TextStyle headlineMedium;
    private static final TextStyle headlineSmall;
    private static final TextStyle titleLarge;
    private static final TextStyle titleMedium;
    private static final TextStyle titleSmall;
    private static final TextStyle bodyLarge;
    private static final TextStyle bodyMedium;
    private static final TextStyle bodySmall;
    private static final TextStyle labelLarge;
    private static final TextStyle labelMedium;
    private static final TextStyle labelSmall;
    private static final TextStyle titleExtraLarge;
    private static final TextStyle bodyExtraLarge;
    private static final TextStyle labelExtraLarge;
    /**
     * Not a compile-time constant, because it is assigned in the static block, so reading it
     * starts this class's initialization and therefore the whole style build.
     */
    public static final int defaultFlags;

    /**
     * Private, so the getters are always reached through INSTANCE.
     */
    private TypographyTokens2() {
    }

    /**
     * The curved-style getters return the same shared object on every call.
     */
    public final CurvedTextStyle getTitleStyle() {
        return titleStyle;
    }

    public final CurvedTextStyle getBodyStyle() {
        return bodyStyle;
    }

    public final CurvedTextStyle getCaptionStyle() {
        return captionStyle;
    }

    /**
     * The TextStyle getters likewise return the single object built during initialization, so
     * every caller of one getter shares that object.
     */
    public final TextStyle getDisplayLarge() {
        return displayLarge;
    }

    public final TextStyle getDisplayMedium() {
        return displayMedium;
    }

    public final TextStyle getDisplaySmall() {
        return displaySmall;
    }

    public final TextStyle getHeadlineLarge() {
        return headlineLarge;
    }

    public final TextStyle getHeadlineMedium() {
        return headlineMedium;
    }

    public final TextStyle getHeadlineSmall() {
        return headlineSmall;
    }

    public final TextStyle getTitleLarge() {
        return titleLarge;
    }

    public final TextStyle getTitleMedium() {
        return titleMedium;
    }

    public final TextStyle getTitleSmall() {
        return titleSmall;
    }

    public final TextStyle getBodyLarge() {
        return bodyLarge;
    }

    public final TextStyle getBodyMedium() {
        return bodyMedium;
    }

    public final TextStyle getBodySmall() {
        return bodySmall;
    }

    public final TextStyle getLabelLarge() {
        return labelLarge;
    }

    public final TextStyle getLabelMedium() {
        return labelMedium;
    }

    public final TextStyle getLabelSmall() {
        return labelSmall;
    }

    public final TextStyle getTitleExtraLarge() {
        return titleExtraLarge;
    }

    public final TextStyle getBodyExtraLarge() {
        return bodyExtraLarge;
    }

    public final TextStyle getLabelExtraLarge() {
        return labelExtraLarge;
    }

    // The int before the trailing null in each copy call is a mask of the arguments left at their defaults.
    static {
        // Every size, spacing, line height and weight below comes from this one token source, so
        // styles and axis settings read identical values.
        TypographyTokens typographyTokens = TypographyTokens.INSTANCE;
        // The family token is converted to a device font name before building the font; all
        // twenty-one styles convert their family this way.
        String titleFamilyName = DeviceFontNames.of(typographyTokens.getDisplayLargeFamily());
        // The (int) cast drops any fractional part of the weight token, e.g. 450.5 becomes 450
        // here, while the "wght" axis setting in FontVariationTokens receives the token as is.
        FontWeight titleFontWeight = new FontWeight((int) typographyTokens.getDisplayLargeWeight());
        // Touching FontVariationTokens.INSTANCE initializes that class if needed, which in turn
        // reads TypographyTokens, so its settings are complete before the first getter call below.
        FontVariationTokens fontVariationTokens = FontVariationTokens.INSTANCE;
        // The arguments 0, 4 and null are passed unchanged in every DeviceFonts.font call in this
        // block, so only the name, the weight and the axis settings differ between styles.
        FontFamily titleFontFamily = FontFamilies.of(DeviceFonts.font(titleFamilyName, titleFontWeight, 0, fontVariationTokens.getTitleVariations(), 4, null));
        // A second FontWeight from the same token goes on the style itself; because both come from
        // the same value, the font and the style report the same weight, and changing that token
        // moves both together.
        FontWeight titleStyleWeight = new FontWeight((int) typographyTokens.getDisplayLargeWeight());
        long titleFontSize = typographyTokens.getDisplayLargeFontSize();
        long titleLineHeight = typographyTokens.getDisplayLargeLineHeight();
        // Curved styles also carry a counter-clockwise letter spacing, taken here from its own
        // display-large token; the regular TextStyle copies below have no such argument.
        titleStyle = CurvedTextStyle.copy(baseStyle, 0L, 0L, titleFontSize, titleFontFamily, titleStyleWeight, null, null, typographyTokens.getDisplayLargeLetterSpacing(), typographyTokens.getDisplayLargeLetterSpacingCounterClockwise(), titleLineHeight, 99, null);
        // Same steps as titleStyle, inlined, using the display-medium group and bodyVariations,
        // which FontVariationTokens builds from the display-medium axes.
        FontFamily bodyFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getDisplayMediumFamily()), new FontWeight((int) typographyTokens.getDisplayMediumWeight()), 0, fontVariationTokens.getBodyVariations(), 4, null));
        FontWeight bodyStyleWeight = new FontWeight((int) typographyTokens.getDisplayMediumWeight());
        long bodyFontSize = typographyTokens.getDisplayMediumFontSize();
        long bodyLineHeight = typographyTokens.getDisplayMediumLineHeight();
        // The mask 99 is the same for all three curved copies, since they fill the same argument
        // positions.
        bodyStyle = CurvedTextStyle.copy(baseStyle, 0L, 0L, bodyFontSize, bodyFontFamily, bodyStyleWeight, null, null, typographyTokens.getDisplayMediumLetterSpacing(), typographyTokens.getDisplayMediumLetterSpacingCounterClockwise(), bodyLineHeight, 99, null);
        // captionStyle pairs the display-small group with captionVariations, which also reads
        // display-small width and weight.
        FontFamily captionFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getDisplaySmallFamily()), new FontWeight((int) typographyTokens.getDisplaySmallWeight()), 0, fontVariationTokens.getCaptionVariations(), 4, null));
        FontWeight captionStyleWeight = new FontWeight((int) typographyTokens.getDisplaySmallWeight());
        long captionFontSize = typographyTokens.getDisplaySmallFontSize();
        long captionLineHeight = typographyTokens.getDisplaySmallLineHeight();
        captionStyle = CurvedTextStyle.copy(baseStyle, 0L, 0L, captionFontSize, captionFontFamily, captionStyleWeight, null, null, typographyTokens.getDisplaySmallLetterSpacing(), typographyTokens.getDisplaySmallLetterSpacingCounterClockwise(), captionLineHeight, 99, null);
        // Each regular style calls m_2.e() again for its base instead of reusing one local, and
        // the copy overrides only the font-related fields on top of it.
        TextStyle displayLargeBase = m_2.e();
        FontFamily displayLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getHeadlineLargeFamily()), new FontWeight((int) typographyTokens.getHeadlineLargeWeight()), 0, fontVariationTokens.getDisplayLargeVariations(), 4, null));
        FontWeight displayLargeWeight = new FontWeight((int) typographyTokens.getHeadlineLargeWeight());
        long displayLargeFontSize = typographyTokens.getHeadlineLargeFontSize();
        long displayLargeLineHeight = typographyTokens.getHeadlineLargeLineHeight();
        // Only the font size, weight, family, letter spacing and line height are passed; every
        // call uses the mask 16645977, so passing an additional argument in one call means that
        // call's mask no longer matches the shared value and has to be changed with it.
        displayLarge = TextStyle.copy$default(displayLargeBase, 0L, displayLargeFontSize, displayLargeWeight, null, null, displayLargeFontFamily, null, typographyTokens.getHeadlineLargeLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, displayLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle displayMediumBase = m_2.e();
        FontFamily displayMediumFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getHeadlineMediumFamily()), new FontWeight((int) typographyTokens.getHeadlineMediumWeight()), 0, fontVariationTokens.getDisplayMediumVariations(), 4, null));
        FontWeight displayMediumWeight = new FontWeight((int) typographyTokens.getHeadlineMediumWeight());
        long displayMediumFontSize = typographyTokens.getHeadlineMediumFontSize();
        long displayMediumLineHeight = typographyTokens.getHeadlineMediumLineHeight();
        // displayMedium uses the headline-medium group throughout, matching
        // displayMediumVariations.
        displayMedium = TextStyle.copy$default(displayMediumBase, 0L, displayMediumFontSize, displayMediumWeight, null, null, displayMediumFontFamily, null, typographyTokens.getHeadlineMediumLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, displayMediumLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle displaySmallBase = m_2.e();
        FontFamily displaySmallFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getHeadlineSmallFamily()), new FontWeight((int) typographyTokens.getHeadlineSmallWeight()), 0, fontVariationTokens.getDisplaySmallVariations(), 4, null));
        FontWeight displaySmallWeight = new FontWeight((int) typographyTokens.getHeadlineSmallWeight());
        long displaySmallFontSize = typographyTokens.getHeadlineSmallFontSize();
        long displaySmallLineHeight = typographyTokens.getHeadlineSmallLineHeight();
        // displaySmall uses the headline-small group throughout, matching displaySmallVariations.
        displaySmall = TextStyle.copy$default(displaySmallBase, 0L, displaySmallFontSize, displaySmallWeight, null, null, displaySmallFontFamily, null, typographyTokens.getHeadlineSmallLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, displaySmallLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle headlineLargeBase = m_2.e();
        // The headline styles read the title groups, so headlineLarge takes title-large family,
        // weight, size, spacing and line height.
        FontFamily headlineLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getTitleLargeFamily()), new FontWeight((int) typographyTokens.getTitleLargeWeight()), 0, fontVariationTokens.getHeadlineLargeVariations(), 4, null));
        FontWeight headlineLargeWeight = new FontWeight((int) typographyTokens.getTitleLargeWeight());
        long headlineLargeFontSize = typographyTokens.getTitleLargeFontSize();
        long headlineLargeLineHeight = typographyTokens.getTitleLargeLineHeight();
        headlineLarge = TextStyle.copy$default(headlineLargeBase, 0L, headlineLargeFontSize, headlineLargeWeight, null, null, headlineLargeFontFamily, null, typographyTokens.getTitleLargeLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, headlineLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle headlineMediumBase = m_2.e();
        FontFamily headlineMediumFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getTitleMediumFamily()), new FontWeight((int) typographyTokens.getTitleMediumWeight()), 0, fontVariationTokens.getHeadlineMediumVariations(), 4, null));
        FontWeight headlineMediumWeight = new FontWeight((int) typographyTokens.getTitleMediumWeight());
        long headlineMediumFontSize = typographyTokens.getTitleMediumFontSize();
        long headlineMediumLineHeight = typographyTokens.getTitleMediumLineHeight();
        // headlineMedium follows the same pattern with the title-medium group.
        headlineMedium = TextStyle.copy$default(headlineMediumBase, 0L, headlineMediumFontSize, headlineMediumWeight, null, null, headlineMediumFontFamily, null, typographyTokens.getTitleMediumLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, headlineMediumLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle headlineSmallBase = m_2.e();
        FontFamily headlineSmallFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getTitleSmallFamily()), new FontWeight((int) typographyTokens.getTitleSmallWeight()), 0, fontVariationTokens.getHeadlineSmallVariations(), 4, null));
        FontWeight headlineSmallWeight = new FontWeight((int) typographyTokens.getTitleSmallWeight());
        long headlineSmallFontSize = typographyTokens.getTitleSmallFontSize();
        long headlineSmallLineHeight = typographyTokens.getTitleSmallLineHeight();
        // headlineSmall follows the same pattern with the title-small group.
        headlineSmall = TextStyle.copy$default(headlineSmallBase, 0L, headlineSmallFontSize, headlineSmallWeight, null, null, headlineSmallFontFamily, null, typographyTokens.getTitleSmallLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, headlineSmallLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle titleLargeBase = m_2.e();
        // The title styles read the body groups, starting with body-large for titleLarge.
        FontFamily titleLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getBodyLargeFamily()), new FontWeight((int) typographyTokens.getBodyLargeWeight()), 0, fontVariationTokens.getTitleLargeVariations(), 4, null));
        FontWeight titleLargeWeight = new FontWeight((int) typographyTokens.getBodyLargeWeight());
        long titleLargeFontSize = typographyTokens.getBodyLargeFontSize();
        long titleLargeLineHeight = typographyTokens.getBodyLargeLineHeight();
        titleLarge = TextStyle.copy$default(titleLargeBase, 0L, titleLargeFontSize, titleLargeWeight, null, null, titleLargeFontFamily, null, typographyTokens.getBodyLargeLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, titleLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle titleMediumBase = m_2.e();
        FontFamily titleMediumFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getBodyMediumFamily()), new FontWeight((int) typographyTokens.getBodyMediumWeight()), 0, fontVariationTokens.getTitleMediumVariations(), 4, null));
        FontWeight titleMediumWeight = new FontWeight((int) typographyTokens.getBodyMediumWeight());
        long titleMediumFontSize = typographyTokens.getBodyMediumFontSize();
        long titleMediumLineHeight = typographyTokens.getBodyMediumLineHeight();
        // titleMedium reads the body-medium group and titleMediumVariations.
        titleMedium = TextStyle.copy$default(titleMediumBase, 0L, titleMediumFontSize, titleMediumWeight, null, null, titleMediumFontFamily, null, typographyTokens.getBodyMediumLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, titleMediumLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle titleSmallBase = m_2.e();
        FontFamily titleSmallFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getBodySmallFamily()), new FontWeight((int) typographyTokens.getBodySmallWeight()), 0, fontVariationTokens.getTitleSmallVariations(), 4, null));
        FontWeight titleSmallWeight = new FontWeight((int) typographyTokens.getBodySmallWeight());
        long titleSmallFontSize = typographyTokens.getBodySmallFontSize();
        long titleSmallLineHeight = typographyTokens.getBodySmallLineHeight();
        // titleSmall reads the body-small group and titleSmallVariations.
        titleSmall = TextStyle.copy$default(titleSmallBase, 0L, titleSmallFontSize, titleSmallWeight, null, null, titleSmallFontFamily, null, typographyTokens.getBodySmallLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, titleSmallLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodyLargeBase = m_2.e();
        // The body styles read the label groups, starting with label-large for bodyLarge.
        FontFamily bodyLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getLabelLargeFamily()), new FontWeight((int) typographyTokens.getLabelLargeWeight()), 0, fontVariationTokens.getBodyLargeVariations(), 4, null));
        FontWeight bodyLargeWeight = new FontWeight((int) typographyTokens.getLabelLargeWeight());
        long bodyLargeFontSize = typographyTokens.getLabelLargeFontSize();
        long bodyLargeLineHeight = typographyTokens.getLabelLargeLineHeight();
        bodyLarge = TextStyle.copy$default(bodyLargeBase, 0L, bodyLargeFontSize, bodyLargeWeight, null, null, bodyLargeFontFamily, null, typographyTokens.getLabelLargeLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, bodyLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodyMediumBase = m_2.e();
        FontFamily bodyMediumFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getLabelMediumFamily()), new FontWeight((int) typographyTokens.getLabelMediumWeight()), 0, fontVariationTokens.getBodyMediumVariations(), 4, null));
        FontWeight bodyMediumWeight = new FontWeight((int) typographyTokens.getLabelMediumWeight());
        long bodyMediumFontSize = typographyTokens.getLabelMediumFontSize();
        long bodyMediumLineHeight = typographyTokens.getLabelMediumLineHeight();
        // bodyMedium reads the label-medium group and bodyMediumVariations.
        bodyMedium = TextStyle.copy$default(bodyMediumBase, 0L, bodyMediumFontSize, bodyMediumWeight, null, null, bodyMediumFontFamily, null, typographyTokens.getLabelMediumLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, bodyMediumLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodySmallBase = m_2.e();
        FontFamily bodySmallFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getLabelSmallFamily()), new FontWeight((int) typographyTokens.getLabelSmallWeight()), 0, fontVariationTokens.getBodySmallVariations(), 4, null));
        FontWeight bodySmallWeight = new FontWeight((int) typographyTokens.getLabelSmallWeight());
        long bodySmallFontSize = typographyTokens.getLabelSmallFontSize();
        long bodySmallLineHeight = typographyTokens.getLabelSmallLineHeight();
        // bodySmall reads the label-small group and bodySmallVariations.
        bodySmall = TextStyle.copy$default(bodySmallBase, 0L, bodySmallFontSize, bodySmallWeight, null, null, bodySmallFontFamily, null, typographyTokens.getLabelSmallLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, bodySmallLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle labelLargeBase = m_2.e();
        // The label styles read the emphasized title groups, so labelLarge takes every value from
        // the title-large-emphasized tokens.
        FontFamily labelLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getTitleLargeEmphasizedFamily()), new FontWeight((int) typographyTokens.getTitleLargeEmphasizedWeight()), 0, fontVariationTokens.getLabelLargeVariations(), 4, null));
        FontWeight labelLargeWeight = new FontWeight((int) typographyTokens.getTitleLargeEmphasizedWeight());
        long labelLargeFontSize = typographyTokens.getTitleLargeEmphasizedFontSize();
        long labelLargeLineHeight = typographyTokens.getTitleLargeEmphasizedLineHeight();
        labelLarge = TextStyle.copy$default(labelLargeBase, 0L, labelLargeFontSize, labelLargeWeight, null, null, labelLargeFontFamily, null, typographyTokens.getTitleLargeEmphasizedLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, labelLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle labelMediumBase = m_2.e();
        FontFamily labelMediumFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getTitleMediumEmphasizedFamily()), new FontWeight((int) typographyTokens.getTitleMediumEmphasizedWeight()), 0, fontVariationTokens.getLabelMediumVariations(), 4, null));
        FontWeight labelMediumWeight = new FontWeight((int) typographyTokens.getTitleMediumEmphasizedWeight());
        long labelMediumFontSize = typographyTokens.getTitleMediumEmphasizedFontSize();
        long labelMediumLineHeight = typographyTokens.getTitleMediumEmphasizedLineHeight();
        // labelMedium reads the title-medium-emphasized group and labelMediumVariations.
        labelMedium = TextStyle.copy$default(labelMediumBase, 0L, labelMediumFontSize, labelMediumWeight, null, null, labelMediumFontFamily, null, typographyTokens.getTitleMediumEmphasizedLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, labelMediumLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle labelSmallBase = m_2.e();
        FontFamily labelSmallFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getTitleSmallEmphasizedFamily()), new FontWeight((int) typographyTokens.getTitleSmallEmphasizedWeight()), 0, fontVariationTokens.getLabelSmallVariations(), 4, null));
        FontWeight labelSmallWeight = new FontWeight((int) typographyTokens.getTitleSmallEmphasizedWeight());
        long labelSmallFontSize = typographyTokens.getTitleSmallEmphasizedFontSize();
        long labelSmallLineHeight = typographyTokens.getTitleSmallEmphasizedLineHeight();
        // labelSmall reads the title-small-emphasized group and labelSmallVariations.
        labelSmall = TextStyle.copy$default(labelSmallBase, 0L, labelSmallFontSize, labelSmallWeight, null, null, labelSmallFontFamily, null, typographyTokens.getTitleSmallEmphasizedLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, labelSmallLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle titleExtraLargeBase = m_2.e();
        // The extra-large styles read the emphasized body groups: titleExtraLarge uses
        // body-large-emphasized.
        FontFamily titleExtraLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getBodyLargeEmphasizedFamily()), new FontWeight((int) typographyTokens.getBodyLargeEmphasizedWeight()), 0, fontVariationTokens.getTitleExtraLargeVariations(), 4, null));
        FontWeight titleExtraLargeWeight = new FontWeight((int) typographyTokens.getBodyLargeEmphasizedWeight());
        long titleExtraLargeFontSize = typographyTokens.getBodyLargeEmphasizedFontSize();
        long titleExtraLargeLineHeight = typographyTokens.getBodyLargeEmphasizedLineHeight();
        titleExtraLarge = TextStyle.copy$default(titleExtraLargeBase, 0L, titleExtraLargeFontSize, titleExtraLargeWeight, null, null, titleExtraLargeFontFamily, null, typographyTokens.getBodyLargeEmphasizedLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, titleExtraLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodyExtraLargeBase = m_2.e();
        FontFamily bodyExtraLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getBodyMediumEmphasizedFamily()), new FontWeight((int) typographyTokens.getBodyMediumEmphasizedWeight()), 0, fontVariationTokens.getBodyExtraLargeVariations(), 4, null));
        FontWeight bodyExtraLargeWeight = new FontWeight((int) typographyTokens.getBodyMediumEmphasizedWeight());
        long bodyExtraLargeFontSize = typographyTokens.getBodyMediumEmphasizedFontSize();
        long bodyExtraLargeLineHeight = typographyTokens.getBodyMediumEmphasizedLineHeight();
        // bodyExtraLarge reads the body-medium-emphasized group and bodyExtraLargeVariations.
        bodyExtraLarge = TextStyle.copy$default(bodyExtraLargeBase, 0L, bodyExtraLargeFontSize, bodyExtraLargeWeight, null, null, bodyExtraLargeFontFamily, null, typographyTokens.getBodyMediumEmphasizedLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, bodyExtraLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        TextStyle labelExtraLargeBase = m_2.e();
        FontFamily labelExtraLargeFontFamily = FontFamilies.of(DeviceFonts.font(DeviceFontNames.of(typographyTokens.getBodySmallEmphasizedFamily()), new FontWeight((int) typographyTokens.getBodySmallEmphasizedWeight()), 0, fontVariationTokens.getLabelExtraLargeVariations(), 4, null));
        FontWeight labelExtraLargeWeight = new FontWeight((int) typographyTokens.getBodySmallEmphasizedWeight());
        long labelExtraLargeFontSize = typographyTokens.getBodySmallEmphasizedFontSize();
        long labelExtraLargeLineHeight = typographyTokens.getBodySmallEmphasizedLineHeight();
        // labelExtraLarge reads the body-small-emphasized group, the last of the eighteen regular
        // styles.
        labelExtraLarge = TextStyle.copy$default(labelExtraLargeBase, 0L, labelExtraLargeFontSize, labelExtraLargeWeight, null, null, labelExtraLargeFontFamily, null, typographyTokens.getBodySmallEmphasizedLetterSpacing(), null, null, null, 0L, null, null, null, 0, 0, labelExtraLargeLineHeight, null, null, null, 0, 0, null, 16645977, null);
        // Assigned last, after every style field is set, by copying the static $stable value from
        // CurvedTextStyle.
        defaultFlags = CurvedTextStyle.$stable;
    }
}
