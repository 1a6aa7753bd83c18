/*
 * Builds one variable-font axis setting list per text style, each holding a width ("wdth") and a
 * weight ("wght") value read from TypographyTokens. All values are computed once in the static
 * initializer and then served unchanged by the getters of the single INSTANCE. TypographyTokens2
 * is the consumer: for each of its styles it fetches the entry of the same name here and passes it
 * to the device font it builds. Each entry here and its matching style there must read the same
 * TypographyTokens group, or the font's axis values will disagree with the style's weight.
 */
package app.typography;

import font.FontVariation;

/* Variable-font settings (width and weight axes) for each text style. */
public final class FontVariationTokens {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the static block assigns
     * any field; the empty constructor reads nothing, but a getter called while this class is
     * still initializing would return null.
     */
    public static final FontVariationTokens INSTANCE = new FontVariationTokens();
    /**
     * Each of these final fields is assigned exactly once in the static block; the first three
     * feed the curved styles in TypographyTokens2 (titleStyle, bodyStyle, captionStyle) and the
     * other eighteen feed its TextStyle fields of the same base name.
     */
    private static final FontVariation.Settings titleVariations;
    private static final FontVariation.Settings bodyVariations;
    private static final FontVariation.Settings captionVariations;
    private static final FontVariation.Settings displayLargeVariations;
    private static final FontVariation.Settings displayMediumVariations;
    private static final FontVariation.Settings displaySmallVariations;
    private static final FontVariation.Settings headlineLargeVariations;
    private static final FontVariation.Settings headlineMediumVariations;
    private static final FontVariation.Settings headlineSmallVariations;
    private static final FontVariation.Settings titleLargeVariations;
    private static final FontVariation.Settings titleMediumVariations;
    private static final FontVariation.Settings titleSmallVariations;
    private static final FontVariation.Settings bodyLargeVariations;
    private static final FontVariation.Settings bodyMediumVariations;
    private static final FontVariation.Settings bodySmallVariations;
    private static final FontVariation.Settings labelLargeVariations;
    private static final FontVariation.Settings labelMediumVariations;
    private static final FontVariation.Settings labelSmallVariations;
    private static final FontVariation.Settings titleExtraLargeVariations;
    private static final FontVariation.Settings bodyExtraLargeVariations;
    private static final FontVariation.Settings labelExtraLargeVariations;

    /**
     * Private, so INSTANCE is the only instance and the getters are reached through it.
     */
    private FontVariationTokens() {
    }

    /**
     * Instance getters over static state: a call such as
     * FontVariationTokens.INSTANCE.getTitleVariations() returns the same Settings object every
     * time.
     */
    public final FontVariation.Settings getTitleVariations() {
        return titleVariations;
    }

    public final FontVariation.Settings getBodyVariations() {
        return bodyVariations;
    }

    public final FontVariation.Settings getCaptionVariations() {
        return captionVariations;
    }

    public final FontVariation.Settings getDisplayLargeVariations() {
        return displayLargeVariations;
    }

    public final FontVariation.Settings getDisplayMediumVariations() {
        return displayMediumVariations;
    }

    public final FontVariation.Settings getDisplaySmallVariations() {
        return displaySmallVariations;
    }

    public final FontVariation.Settings getHeadlineLargeVariations() {
        return headlineLargeVariations;
    }

    public final FontVariation.Settings getHeadlineMediumVariations() {
        return headlineMediumVariations;
    }

    public final FontVariation.Settings getHeadlineSmallVariations() {
        return headlineSmallVariations;
    }

    public final FontVariation.Settings getTitleLargeVariations() {
        return titleLargeVariations;
    }

    public final FontVariation.Settings getTitleMediumVariations() {
        return titleMediumVariations;
    }

    public final FontVariation.Settings getTitleSmallVariations() {
        return titleSmallVariations;
    }

    public final FontVariation.Settings getBodyLargeVariations() {
        return bodyLargeVariations;
    }

    public final FontVariation.Settings getBodyMediumVariations() {
        return bodyMediumVariations;
    }

    public final FontVariation.Settings getBodySmallVariations() {
        return bodySmallVariations;
    }

    public final FontVariation.Settings getLabelLargeVariations() {
        return labelLargeVariations;
    }

    public final FontVariation.Settings getLabelMediumVariations() {
        return labelMediumVariations;
    }

    public final FontVariation.Settings getLabelSmallVariations() {
        return labelSmallVariations;
    }

    public final FontVariation.Settings getTitleExtraLargeVariations() {
        return titleExtraLargeVariations;
    }

    public final FontVariation.Settings getBodyExtraLargeVariations() {
        return bodyExtraLargeVariations;
    }

    public final FontVariation.Settings getLabelExtraLargeVariations() {
        return labelExtraLargeVariations;
    }

    static {
        // Reading TypographyTokens.INSTANCE starts that class's initialization if it has not run
        // yet, so every axis value below is fixed at the moment this class initializes.
        FontVariation fontVariation = FontVariation.INSTANCE;
        TypographyTokens typographyTokens = TypographyTokens.INSTANCE;
        // Despite its name, titleVariations takes the display-large width and weight;
        // TypographyTokens2 builds titleStyle from the same display-large group, which keeps the
        // font axes and the style weight in step.
        titleVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getDisplayLargeWidth()), fontVariation.setting("wght", typographyTokens.getDisplayLargeWeight())});
        // The two tags appear in differing orders across entries, but each entry holds exactly one
        // "wdth" and one "wght" setting, both from the same token group.
        bodyVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getDisplayMediumWeight()), fontVariation.setting("wdth", typographyTokens.getDisplayMediumWidth())});
        // captionVariations reads the display-small group, matching captionStyle in
        // TypographyTokens2.
        captionVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getDisplaySmallWeight()), fontVariation.setting("wdth", typographyTokens.getDisplaySmallWidth())});
        // From here on, each entry reads the group one tier down from its name: display entries
        // use headline tokens, headline entries use title tokens, title entries use body tokens,
        // and body entries use label tokens.
        displayLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getHeadlineLargeWeight()), fontVariation.setting("wdth", typographyTokens.getHeadlineLargeWidth())});
        displayMediumVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getHeadlineMediumWidth()), fontVariation.setting("wght", typographyTokens.getHeadlineMediumWeight())});
        displaySmallVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getHeadlineSmallWeight()), fontVariation.setting("wdth", typographyTokens.getHeadlineSmallWidth())});
        // headlineLarge, Medium and Small read the title-large, title-medium and title-small width
        // and weight.
        headlineLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getTitleLargeWeight()), fontVariation.setting("wdth", typographyTokens.getTitleLargeWidth())});
        headlineMediumVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getTitleMediumWeight()), fontVariation.setting("wdth", typographyTokens.getTitleMediumWidth())});
        headlineSmallVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getTitleSmallWidth()), fontVariation.setting("wght", typographyTokens.getTitleSmallWeight())});
        // titleLarge, Medium and Small read the body-large, body-medium and body-small groups.
        titleLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getBodyLargeWidth()), fontVariation.setting("wght", typographyTokens.getBodyLargeWeight())});
        titleMediumVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getBodyMediumWeight()), fontVariation.setting("wdth", typographyTokens.getBodyMediumWidth())});
        titleSmallVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getBodySmallWidth()), fontVariation.setting("wght", typographyTokens.getBodySmallWeight())});
        // bodyLarge, Medium and Small read the label-large, label-medium and label-small groups.
        bodyLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getLabelLargeWeight()), fontVariation.setting("wdth", typographyTokens.getLabelLargeWidth())});
        bodyMediumVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getLabelMediumWidth()), fontVariation.setting("wght", typographyTokens.getLabelMediumWeight())});
        bodySmallVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getLabelSmallWeight()), fontVariation.setting("wdth", typographyTokens.getLabelSmallWidth())});
        // The label entries read the emphasized title groups, e.g. labelLargeVariations takes the
        // title-large-emphasized width and weight.
        labelLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getTitleLargeEmphasizedWeight()), fontVariation.setting("wdth", typographyTokens.getTitleLargeEmphasizedWidth())});
        labelMediumVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getTitleMediumEmphasizedWeight()), fontVariation.setting("wdth", typographyTokens.getTitleMediumEmphasizedWidth())});
        labelSmallVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getTitleSmallEmphasizedWidth()), fontVariation.setting("wght", typographyTokens.getTitleSmallEmphasizedWeight())});
        // The three extra-large entries read the emphasized body groups: title from body-large,
        // body from body-medium, label from body-small.
        titleExtraLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getBodyLargeEmphasizedWidth()), fontVariation.setting("wght", typographyTokens.getBodyLargeEmphasizedWeight())});
        bodyExtraLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wdth", typographyTokens.getBodyMediumEmphasizedWidth()), fontVariation.setting("wght", typographyTokens.getBodyMediumEmphasizedWeight())});
        // Last assignment; after it every field is non-null and the getters are usable.
        labelExtraLargeVariations = new FontVariation.Settings(new FontVariation.Setting[]{fontVariation.setting("wght", typographyTokens.getBodySmallEmphasizedWeight()), fontVariation.setting("wdth", typographyTokens.getBodySmallEmphasizedWidth())});
    }
}
