/*
 * Holds typography tokens for display, headline, title, body and label styles, plus emphasized
 * title and body variants, as private static finals assigned once in a static initializer and read
 * through getters on the INSTANCE singleton. Each style takes its family string from
 * FontFamilyTokens, so that class finishes its own static setup before these fields are set. Font
 * size, letter spacing and tracking are longs produced by w_2.d from doubles, and line heights are
 * longs produced by w_2.f from ints. Widths, max widths and heights are plain float literals.
 * Nothing changes after class load, so each getter returns a fixed value.
 */
package app.typography;

import M0.w_2;

public final class TypographyTokens {
    /**
     * Sole instance, assigned first in the static block; the constructor is private, so no other
     * instance can be made.
     */
    public static final TypographyTokens INSTANCE;
    /**
     * Every family field holds the value returned by FontFamilyTokens.getFontFamily, so changing
     * that one token changes all of them at once.
     */
    private static final String DisplayLargeFamily;
    /**
     * Stored as the long that w_2.d returns for a double such as 22.0, not as the double itself,
     * so callers get the encoded form.
     */
    private static final long DisplayLargeFontSize;
    /**
     * Line heights go through w_2.f with an int argument rather than w_2.d with a double, for
     * example 18 for this style.
     */
    private static final long DisplayLargeLineHeight;
    private static final long DisplayLargeLetterSpacing;
    /**
     * Tracking is declared only for the three Display styles, next to their letter spacing.
     */
    private static final long DisplayLargeTracking;
    /**
     * Width and height are raw float literals and are not passed through w_2.
     */
    private static final float DisplayLargeWidth;
    private static final float DisplayLargeHeight;
    private static final String DisplayMediumFamily;
    private static final long DisplayMediumFontSize;
    private static final long DisplayMediumLineHeight;
    private static final long DisplayMediumLetterSpacing;
    private static final long DisplayMediumTracking;
    private static final float DisplayMediumWidth;
    private static final float DisplayMediumHeight;
    private static final String DisplaySmallFamily;
    private static final long DisplaySmallFontSize;
    private static final long DisplaySmallLineHeight;
    private static final long DisplaySmallLetterSpacing;
    private static final long DisplaySmallTracking;
    private static final float DisplaySmallWidth;
    private static final float DisplaySmallHeight;
    private static final String HeadlineLargeFamily;
    private static final long HeadlineLargeFontSize;
    private static final long HeadlineLargeLineHeight;
    private static final long HeadlineLargeLetterSpacing;
    private static final float HeadlineLargeWidth;
    /**
     * Max width is declared only for some styles; where it is set, it is always 200 more than the
     * matching width, for example 500f and 700f here.
     */
    private static final float HeadlineLargeMaxWidth;
    private static final float HeadlineLargeHeight;
    private static final String HeadlineMediumFamily;
    private static final long HeadlineMediumFontSize;
    private static final long HeadlineMediumLineHeight;
    private static final long HeadlineMediumLetterSpacing;
    private static final float HeadlineMediumWidth;
    private static final float HeadlineMediumMaxWidth;
    private static final float HeadlineMediumHeight;
    private static final String HeadlineSmallFamily;
    private static final long HeadlineSmallFontSize;
    private static final long HeadlineSmallLineHeight;
    private static final long HeadlineSmallLetterSpacing;
    private static final float HeadlineSmallWidth;
    private static final float HeadlineSmallMaxWidth;
    private static final float HeadlineSmallHeight;
    private static final String TitleLargeFamily;
    private static final long TitleLargeFontSize;
    private static final long TitleLargeLineHeight;
    private static final long TitleLargeLetterSpacing;
    private static final float TitleLargeWidth;
    private static final float TitleLargeMaxWidth;
    private static final float TitleLargeHeight;
    private static final String TitleMediumFamily;
    private static final long TitleMediumFontSize;
    private static final long TitleMediumLineHeight;
    private static final long TitleMediumLetterSpacing;
    private static final float TitleMediumWidth;
    private static final float TitleMediumHeight;
    private static final String TitleSmallFamily;
    private static final long TitleSmallFontSize;
    private static final long TitleSmallLineHeight;
    private static final long TitleSmallLetterSpacing;
    private static final float TitleSmallWidth;
    private static final float TitleSmallHeight;
    private static final String BodyLargeFamily;
    private static final long BodyLargeFontSize;
    private static final long BodyLargeLineHeight;
    private static final long BodyLargeLetterSpacing;
    private static final float BodyLargeWidth;
    private static final float BodyLargeHeight;
    private static final String BodyMediumFamily;
    private static final long BodyMediumFontSize;
    private static final long BodyMediumLineHeight;
    private static final long BodyMediumLetterSpacing;
    private static final float BodyMediumWidth;
    private static final float BodyMediumHeight;
    private static final String BodySmallFamily;
    private static final long BodySmallFontSize;
    private static final long BodySmallLineHeight;
    private static final long BodySmallLetterSpacing;
    private static final float BodySmallWidth;
    private static final float BodySmallHeight;
    private static final String LabelLargeFamily;
    private static final long LabelLargeFontSize;
    private static final long LabelLargeLineHeight;
    private static final long LabelLargeLetterSpacing;
    private static final float LabelLargeWidth;
    private static final float LabelLargeHeight;
    private static final String LabelMediumFamily;
    private static final long LabelMediumFontSize;
    private static final long LabelMediumLineHeight;
    private static final long LabelMediumLetterSpacing;
    private static final float LabelMediumWidth;
    private static final float LabelMediumMaxWidth;
    private static final float LabelMediumHeight;
    private static final String LabelSmallFamily;
    private static final long LabelSmallFontSize;
    private static final long LabelSmallLineHeight;
    private static final long LabelSmallLetterSpacing;
    private static final float LabelSmallWidth;
    private static final float LabelSmallMaxWidth;
    private static final float LabelSmallHeight;
    private static final String TitleLargeEmphasizedFamily;
    private static final long TitleLargeEmphasizedFontSize;
    private static final long TitleLargeEmphasizedLineHeight;
    private static final long TitleLargeEmphasizedLetterSpacing;
    private static final float TitleLargeEmphasizedWidth;
    private static final float TitleLargeEmphasizedMaxWidth;
    private static final float TitleLargeEmphasizedHeight;
    private static final String TitleMediumEmphasizedFamily;
    private static final long TitleMediumEmphasizedFontSize;
    private static final long TitleMediumEmphasizedLineHeight;
    private static final long TitleMediumEmphasizedLetterSpacing;
    private static final float TitleMediumEmphasizedWidth;
    private static final float TitleMediumEmphasizedMaxWidth;
    private static final float TitleMediumEmphasizedHeight;
    private static final String TitleSmallEmphasizedFamily;
    private static final long TitleSmallEmphasizedFontSize;
    private static final long TitleSmallEmphasizedLineHeight;
    private static final long TitleSmallEmphasizedLetterSpacing;
    private static final float TitleSmallEmphasizedWidth;
    private static final float TitleSmallEmphasizedMaxWidth;
    private static final float TitleSmallEmphasizedHeight;
    private static final String BodyLargeEmphasizedFamily;
    private static final long BodyLargeEmphasizedFontSize;
    private static final long BodyLargeEmphasizedLineHeight;
    private static final long BodyLargeEmphasizedLetterSpacing;
    private static final float BodyLargeEmphasizedWidth;
    private static final float BodyLargeEmphasizedHeight;
    private static final String BodyMediumEmphasizedFamily;
    private static final long BodyMediumEmphasizedFontSize;
    private static final long BodyMediumEmphasizedLineHeight;
    private static final long BodyMediumEmphasizedLetterSpacing;
    private static final float BodyMediumEmphasizedWidth;
    private static final float BodyMediumEmphasizedHeight;
    private static final String BodySmallEmphasizedFamily;
    private static final long BodySmallEmphasizedFontSize;
    private static final long BodySmallEmphasizedLineHeight;
    private static final long BodySmallEmphasizedLetterSpacing;
    private static final float BodySmallEmphasizedWidth;
    private static final float BodySmallEmphasizedHeight;

    static {
        INSTANCE = new TypographyTokens();
        // Reading FontFamilyTokens.INSTANCE triggers that class's initializer if it has not run
        // yet, so the family string is ready before the first assignment.
        DisplayLargeFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Across the Display group the size input drops 22.0, 18.0, 16.0 while line height drops
        // 18, 15, 14, so the gap narrows from 4 to 3 to 2.
        DisplayLargeFontSize = w_2.d(22.0);
        DisplayLargeLineHeight = w_2.f(18);
        DisplayLargeLetterSpacing = w_2.d(1.6);
        // Tracking is 0.4 for Display Large and rises to 0.6 for Medium and Small, while letter
        // spacing falls from 1.6 to 1.4.
        DisplayLargeTracking = w_2.d(0.4);
        // Display Large and Medium share the 599f width, Small narrows to 560f, and all three
        // Display heights are 100f.
        DisplayLargeWidth = 599f;
        DisplayLargeHeight = 100f;
        DisplayMediumFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        DisplayMediumFontSize = w_2.d(18.0);
        DisplayMediumLineHeight = w_2.f(15);
        DisplayMediumLetterSpacing = w_2.d(1.4);
        DisplayMediumTracking = w_2.d(0.6);
        DisplayMediumWidth = 599f;
        DisplayMediumHeight = 100f;
        DisplaySmallFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        DisplaySmallFontSize = w_2.d(16.0);
        DisplaySmallLineHeight = w_2.f(14);
        DisplaySmallLetterSpacing = w_2.d(1.4);
        DisplaySmallTracking = w_2.d(0.6);
        DisplaySmallWidth = 560f;
        DisplaySmallHeight = 100f;
        HeadlineLargeFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Headline Large has the smallest size input in the class, 12.0, against 18.0 and 16.0 for
        // Medium and Small, so size does not follow the Large, Medium, Small order of the names.
        HeadlineLargeFontSize = w_2.d(12.0);
        HeadlineLargeLineHeight = w_2.f(10);
        HeadlineLargeLetterSpacing = w_2.d(0.2);
        HeadlineLargeWidth = 500f;
        HeadlineLargeMaxWidth = 700f;
        // 104f is the only height of that value in this block; Medium and Small headlines use
        // 110f.
        HeadlineLargeHeight = 104f;
        HeadlineMediumFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        HeadlineMediumFontSize = w_2.d(18.0);
        HeadlineMediumLineHeight = w_2.f(16);
        HeadlineMediumLetterSpacing = w_2.d(0.4);
        // Medium and Small headlines share width 450f and max width 650f, each 50f below Headline
        // Large's 500f and 700f.
        HeadlineMediumWidth = 450f;
        HeadlineMediumMaxWidth = 650f;
        HeadlineMediumHeight = 110f;
        HeadlineSmallFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        HeadlineSmallFontSize = w_2.d(16.0);
        HeadlineSmallLineHeight = w_2.f(14);
        HeadlineSmallLetterSpacing = w_2.d(0.4);
        HeadlineSmallWidth = 450f;
        HeadlineSmallMaxWidth = 650f;
        HeadlineSmallHeight = 110f;
        TitleLargeFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Title sizes are 14.0, 44.0 and 34.0 for Large, Medium and Small, each over a line height
        // 2 or 4 below it: 14.0 over 12, 44.0 over 40, 34.0 over 30.
        TitleLargeFontSize = w_2.d(14.0);
        TitleLargeLineHeight = w_2.f(12);
        TitleLargeLetterSpacing = w_2.d(0.4);
        TitleLargeWidth = 500f;
        // Among the three plain Title styles, only Title Large gets a max width; Medium and Small
        // have a width and a height only.
        TitleLargeMaxWidth = 700f;
        TitleLargeHeight = 110f;
        TitleMediumFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        TitleMediumFontSize = w_2.d(44.0);
        TitleMediumLineHeight = w_2.f(40);
        TitleMediumLetterSpacing = w_2.d(0.2);
        TitleMediumWidth = 500f;
        TitleMediumHeight = 110f;
        TitleSmallFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        TitleSmallFontSize = w_2.d(34.0);
        TitleSmallLineHeight = w_2.f(30);
        TitleSmallLetterSpacing = w_2.d(0.2);
        TitleSmallWidth = 520f;
        TitleSmallHeight = 110f;
        BodyLargeFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Body sizes step down 26.0, 22.0, 18.0; line height sits 2 below the size for Large and
        // Medium and 3 below for Small, 18.0 over 15.
        BodyLargeFontSize = w_2.d(26.0);
        BodyLargeLineHeight = w_2.f(24);
        // Body Large uses 0.2 letter spacing, while Body Medium and Small use 0.4.
        BodyLargeLetterSpacing = w_2.d(0.2);
        // Body Large is the widest plain body style at 550f; Medium and Small use 500f, and all
        // three use height 110f.
        BodyLargeWidth = 550f;
        BodyLargeHeight = 110f;
        BodyMediumFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        BodyMediumFontSize = w_2.d(22.0);
        BodyMediumLineHeight = w_2.f(20);
        BodyMediumLetterSpacing = w_2.d(0.4);
        BodyMediumWidth = 500f;
        BodyMediumHeight = 110f;
        BodySmallFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        BodySmallFontSize = w_2.d(18.0);
        BodySmallLineHeight = w_2.f(15);
        BodySmallLetterSpacing = w_2.d(0.4);
        BodySmallWidth = 500f;
        BodySmallHeight = 110f;
        LabelLargeFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Label Large follows the Body pattern: 16.0 over 13, spacing 0.4, width 500f and height
        // 110f, with no max width.
        LabelLargeFontSize = w_2.d(16.0);
        LabelLargeLineHeight = w_2.f(13);
        LabelLargeLetterSpacing = w_2.d(0.4);
        LabelLargeWidth = 500f;
        LabelLargeHeight = 110f;
        LabelMediumFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Label Medium and Small set line height equal to size, 60.0 over 60 and 24.0 over 24,
        // with zero letter spacing, unlike the other plain styles.
        LabelMediumFontSize = w_2.d(60.0);
        LabelMediumLineHeight = w_2.f(60);
        LabelMediumLetterSpacing = w_2.d(0.0);
        LabelMediumWidth = 560f;
        LabelMediumMaxWidth = 760f;
        LabelMediumHeight = 110f;
        LabelSmallFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        LabelSmallFontSize = w_2.d(24.0);
        LabelSmallLineHeight = w_2.f(24);
        LabelSmallLetterSpacing = w_2.d(0.0);
        LabelSmallWidth = 550f;
        LabelSmallMaxWidth = 750f;
        // Label Small drops to a 100f height while keeping the 200 gap between width and max
        // width, 550f to 750f.
        LabelSmallHeight = 100f;
        TitleLargeEmphasizedFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // All three emphasized titles use line height equal to size (50, 40, 30), zero letter
        // spacing and a max width 200 above the width.
        TitleLargeEmphasizedFontSize = w_2.d(50.0);
        TitleLargeEmphasizedLineHeight = w_2.f(50);
        TitleLargeEmphasizedLetterSpacing = w_2.d(0.0);
        TitleLargeEmphasizedWidth = 580f;
        TitleLargeEmphasizedMaxWidth = 780f;
        TitleLargeEmphasizedHeight = 110f;
        TitleMediumEmphasizedFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        TitleMediumEmphasizedFontSize = w_2.d(40.0);
        TitleMediumEmphasizedLineHeight = w_2.f(40);
        TitleMediumEmphasizedLetterSpacing = w_2.d(0.0);
        TitleMediumEmphasizedWidth = 580f;
        TitleMediumEmphasizedMaxWidth = 780f;
        // Title Medium and Small Emphasized use height 100f, while Title Large Emphasized uses
        // 110f.
        TitleMediumEmphasizedHeight = 100f;
        TitleSmallEmphasizedFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        TitleSmallEmphasizedFontSize = w_2.d(30.0);
        TitleSmallEmphasizedLineHeight = w_2.f(30);
        TitleSmallEmphasizedLetterSpacing = w_2.d(0.0);
        TitleSmallEmphasizedWidth = 550f;
        TitleSmallEmphasizedMaxWidth = 750f;
        TitleSmallEmphasizedHeight = 100f;
        BodyLargeEmphasizedFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        // Emphasized body styles have no max width; their sizes 20.0, 18.0 and 16.0 each sit 2
        // above the line height, and spacing is 0.2 for Large and 0.4 for the others.
        BodyLargeEmphasizedFontSize = w_2.d(20.0);
        BodyLargeEmphasizedLineHeight = w_2.f(18);
        BodyLargeEmphasizedLetterSpacing = w_2.d(0.2);
        BodyLargeEmphasizedWidth = 500f;
        BodyLargeEmphasizedHeight = 110f;
        BodyMediumEmphasizedFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        BodyMediumEmphasizedFontSize = w_2.d(18.0);
        BodyMediumEmphasizedLineHeight = w_2.f(16);
        BodyMediumEmphasizedLetterSpacing = w_2.d(0.4);
        // Medium and Small Emphasized bodies are 550f wide and Large Emphasized is 500f, the
        // reverse of the plain body widths of 550f for Large and 500f for the others.
        BodyMediumEmphasizedWidth = 550f;
        BodyMediumEmphasizedHeight = 110f;
        BodySmallEmphasizedFamily = FontFamilyTokens.INSTANCE.getFontFamily();
        BodySmallEmphasizedFontSize = w_2.d(16.0);
        BodySmallEmphasizedLineHeight = w_2.f(14);
        BodySmallEmphasizedLetterSpacing = w_2.d(0.4);
        BodySmallEmphasizedWidth = 550f;
        BodySmallEmphasizedHeight = 110f;
    }

    /**
     * Private, so INSTANCE stays the only instance; the getters are instance methods but read only
     * static fields.
     */
    private TypographyTokens() {
        super();
    }

    /**
     * Returns 104f, which sets Headline Large apart from the 110f used by the other headlines.
     */
    public final float getHeadlineLargeHeight() {
        return TypographyTokens.HeadlineLargeHeight;
    }

    /**
     * Returns the long w_2.d built from 0.4, the same input used for most non-zero letter spacings
     * here.
     */
    public final long getLabelLargeLetterSpacing() {
        return TypographyTokens.LabelLargeLetterSpacing;
    }

    /**
     * Returns the shared FontFamilyTokens family, identical to what every other family getter
     * returns.
     */
    public final String getHeadlineMediumFamily() {
        return TypographyTokens.HeadlineMediumFamily;
    }

    /**
     * Returns 500f; Label Large has a width and a height but no max width.
     */
    public final float getLabelLargeWidth() {
        return TypographyTokens.LabelLargeWidth;
    }

    /**
     * Returns the w_2.d encoding of 18.0, the same input as the Display Medium, Body Small and
     * Body Medium Emphasized sizes.
     */
    public final long getHeadlineMediumFontSize() {
        return TypographyTokens.HeadlineMediumFontSize;
    }

    /**
     * Returns 110f, the height most Title, Body and Label styles use.
     */
    public final float getLabelLargeHeight() {
        return TypographyTokens.LabelLargeHeight;
    }

    /**
     * Returns the w_2.f encoding of 16, two below the 18.0 size input.
     */
    public final long getHeadlineMediumLineHeight() {
        return TypographyTokens.HeadlineMediumLineHeight;
    }

    public final String getLabelMediumFamily() {
        return TypographyTokens.LabelMediumFamily;
    }

    /**
     * Returns the w_2.d encoding of 0.4; Headline Large uses 0.2 instead.
     */
    public final long getHeadlineMediumLetterSpacing() {
        return TypographyTokens.HeadlineMediumLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 60.0, the largest size input in the class.
     */
    public final long getLabelMediumFontSize() {
        return TypographyTokens.LabelMediumFontSize;
    }

    /**
     * Returns 450f, which Headline Small shares.
     */
    public final float getHeadlineMediumWidth() {
        return TypographyTokens.HeadlineMediumWidth;
    }

    /**
     * Returns the w_2.f encoding of 60, matching the size input, so lines are as tall as the type.
     */
    public final long getLabelMediumLineHeight() {
        return TypographyTokens.LabelMediumLineHeight;
    }

    public final float getHeadlineMediumHeight() {
        return TypographyTokens.HeadlineMediumHeight;
    }

    /**
     * Returns the w_2.d encoding of 0.0, the zero spacing Label Medium shares with Label Small and
     * the emphasized titles.
     */
    public final long getLabelMediumLetterSpacing() {
        return TypographyTokens.LabelMediumLetterSpacing;
    }

    public final String getHeadlineSmallFamily() {
        return TypographyTokens.HeadlineSmallFamily;
    }

    /**
     * Returns 560f, the same width as Display Small.
     */
    public final float getLabelMediumWidth() {
        return TypographyTokens.LabelMediumWidth;
    }

    /**
     * Returns the w_2.d encoding of 16.0, two below Headline Medium's 18.0.
     */
    public final long getHeadlineSmallFontSize() {
        return TypographyTokens.HeadlineSmallFontSize;
    }

    public final float getLabelMediumHeight() {
        return TypographyTokens.LabelMediumHeight;
    }

    /**
     * Returns the w_2.f encoding of 14, matching Display Small and Body Small Emphasized.
     */
    public final long getHeadlineSmallLineHeight() {
        return TypographyTokens.HeadlineSmallLineHeight;
    }

    public final String getLabelSmallFamily() {
        return TypographyTokens.LabelSmallFamily;
    }

    public final long getHeadlineSmallLetterSpacing() {
        return TypographyTokens.HeadlineSmallLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 24.0, built from a smaller input than Label Medium's 60.0.
     */
    public final long getLabelSmallFontSize() {
        return TypographyTokens.LabelSmallFontSize;
    }

    public final float getHeadlineSmallWidth() {
        return TypographyTokens.HeadlineSmallWidth;
    }

    /**
     * Returns the w_2.f encoding of 24, equal to the size input, as for Label Medium.
     */
    public final long getLabelSmallLineHeight() {
        return TypographyTokens.LabelSmallLineHeight;
    }

    public final float getHeadlineSmallHeight() {
        return TypographyTokens.HeadlineSmallHeight;
    }

    public final long getLabelSmallLetterSpacing() {
        return TypographyTokens.LabelSmallLetterSpacing;
    }

    public final String getTitleLargeFamily() {
        return TypographyTokens.TitleLargeFamily;
    }

    /**
     * Returns 550f; the max width for this style is 750f.
     */
    public final float getLabelSmallWidth() {
        return TypographyTokens.LabelSmallWidth;
    }

    /**
     * Returns the w_2.d encoding of 14.0, far below Title Medium's 44.0 and Title Small's 34.0.
     */
    public final long getTitleLargeFontSize() {
        return TypographyTokens.TitleLargeFontSize;
    }

    /**
     * Returns 100f, the only Label height below 110f.
     */
    public final float getLabelSmallHeight() {
        return TypographyTokens.LabelSmallHeight;
    }

    /**
     * Returns the w_2.f encoding of 12, two below the size input.
     */
    public final long getTitleLargeLineHeight() {
        return TypographyTokens.TitleLargeLineHeight;
    }

    public final String getTitleLargeEmphasizedFamily() {
        return TypographyTokens.TitleLargeEmphasizedFamily;
    }

    public final long getTitleLargeLetterSpacing() {
        return TypographyTokens.TitleLargeLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 50.0, well above plain Title Large's 14.0.
     */
    public final long getTitleLargeEmphasizedFontSize() {
        return TypographyTokens.TitleLargeEmphasizedFontSize;
    }

    public final float getTitleLargeWidth() {
        return TypographyTokens.TitleLargeWidth;
    }

    /**
     * Returns the w_2.f encoding of 50, equal to its size input.
     */
    public final long getTitleLargeEmphasizedLineHeight() {
        return TypographyTokens.TitleLargeEmphasizedLineHeight;
    }

    public final float getTitleLargeHeight() {
        return TypographyTokens.TitleLargeHeight;
    }

    public final long getTitleLargeEmphasizedLetterSpacing() {
        return TypographyTokens.TitleLargeEmphasizedLetterSpacing;
    }

    public final String getTitleMediumFamily() {
        return TypographyTokens.TitleMediumFamily;
    }

    /**
     * Returns 580f, the same width as Title Medium Emphasized.
     */
    public final float getTitleLargeEmphasizedWidth() {
        return TypographyTokens.TitleLargeEmphasizedWidth;
    }

    /**
     * Returns the w_2.d encoding of 44.0, the largest plain Title size input.
     */
    public final long getTitleMediumFontSize() {
        return TypographyTokens.TitleMediumFontSize;
    }

    /**
     * Returns 110f, while the other two emphasized titles return 100f.
     */
    public final float getTitleLargeEmphasizedHeight() {
        return TypographyTokens.TitleLargeEmphasizedHeight;
    }

    public final long getTitleMediumLineHeight() {
        return TypographyTokens.TitleMediumLineHeight;
    }

    public final String getTitleMediumEmphasizedFamily() {
        return TypographyTokens.TitleMediumEmphasizedFamily;
    }

    public final long getTitleMediumLetterSpacing() {
        return TypographyTokens.TitleMediumLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 40.0, below the plain Title Medium's 44.0.
     */
    public final long getTitleMediumEmphasizedFontSize() {
        return TypographyTokens.TitleMediumEmphasizedFontSize;
    }

    public final float getTitleMediumWidth() {
        return TypographyTokens.TitleMediumWidth;
    }

    public final long getTitleMediumEmphasizedLineHeight() {
        return TypographyTokens.TitleMediumEmphasizedLineHeight;
    }

    public final float getTitleMediumHeight() {
        return TypographyTokens.TitleMediumHeight;
    }

    public final long getTitleMediumEmphasizedLetterSpacing() {
        return TypographyTokens.TitleMediumEmphasizedLetterSpacing;
    }

    public final String getTitleSmallFamily() {
        return TypographyTokens.TitleSmallFamily;
    }

    public final float getTitleMediumEmphasizedWidth() {
        return TypographyTokens.TitleMediumEmphasizedWidth;
    }

    public final String getDisplayLargeFamily() {
        return TypographyTokens.DisplayLargeFamily;
    }

    public final long getTitleSmallFontSize() {
        return TypographyTokens.TitleSmallFontSize;
    }

    /**
     * Returns 100f, which Title Small Emphasized shares.
     */
    public final float getTitleMediumEmphasizedHeight() {
        return TypographyTokens.TitleMediumEmphasizedHeight;
    }

    /**
     * Returns the w_2.d encoding of 22.0, the largest Display size input.
     */
    public final long getDisplayLargeFontSize() {
        return TypographyTokens.DisplayLargeFontSize;
    }

    public final long getTitleSmallLineHeight() {
        return TypographyTokens.TitleSmallLineHeight;
    }

    public final String getTitleSmallEmphasizedFamily() {
        return TypographyTokens.TitleSmallEmphasizedFamily;
    }

    public final long getDisplayLargeLineHeight() {
        return TypographyTokens.DisplayLargeLineHeight;
    }

    public final long getTitleSmallLetterSpacing() {
        return TypographyTokens.TitleSmallLetterSpacing;
    }

    public final long getTitleSmallEmphasizedFontSize() {
        return TypographyTokens.TitleSmallEmphasizedFontSize;
    }

    public final long getDisplayLargeLetterSpacing() {
        return TypographyTokens.DisplayLargeLetterSpacing;
    }

    public final float getTitleSmallWidth() {
        return TypographyTokens.TitleSmallWidth;
    }

    public final long getTitleSmallEmphasizedLineHeight() {
        return TypographyTokens.TitleSmallEmphasizedLineHeight;
    }

    /**
     * Returns the w_2.d encoding of 0.4, lower than the 0.6 tracking of Display Medium and Small.
     */
    public final long getDisplayLargeTracking() {
        return TypographyTokens.DisplayLargeTracking;
    }

    public final float getTitleSmallHeight() {
        return TypographyTokens.TitleSmallHeight;
    }

    public final long getTitleSmallEmphasizedLetterSpacing() {
        return TypographyTokens.TitleSmallEmphasizedLetterSpacing;
    }

    /**
     * Returns 599f, which Display Medium shares.
     */
    public final float getDisplayLargeWidth() {
        return TypographyTokens.DisplayLargeWidth;
    }

    public final String getBodyLargeFamily() {
        return TypographyTokens.BodyLargeFamily;
    }

    public final float getTitleSmallEmphasizedWidth() {
        return TypographyTokens.TitleSmallEmphasizedWidth;
    }

    public final float getDisplayLargeHeight() {
        return TypographyTokens.DisplayLargeHeight;
    }

    /**
     * Returns the w_2.d encoding of 26.0, the largest Body size input.
     */
    public final long getBodyLargeFontSize() {
        return TypographyTokens.BodyLargeFontSize;
    }

    public final float getTitleSmallEmphasizedHeight() {
        return TypographyTokens.TitleSmallEmphasizedHeight;
    }

    public final String getDisplayMediumFamily() {
        return TypographyTokens.DisplayMediumFamily;
    }

    public final long getBodyLargeLineHeight() {
        return TypographyTokens.BodyLargeLineHeight;
    }

    public final String getBodyLargeEmphasizedFamily() {
        return TypographyTokens.BodyLargeEmphasizedFamily;
    }

    public final long getDisplayMediumFontSize() {
        return TypographyTokens.DisplayMediumFontSize;
    }

    public final long getBodyLargeLetterSpacing() {
        return TypographyTokens.BodyLargeLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 20.0, smaller than plain Body Large's 26.0.
     */
    public final long getBodyLargeEmphasizedFontSize() {
        return TypographyTokens.BodyLargeEmphasizedFontSize;
    }

    public final long getDisplayMediumLineHeight() {
        return TypographyTokens.DisplayMediumLineHeight;
    }

    /**
     * Returns 550f, the widest of the plain body styles.
     */
    public final float getBodyLargeWidth() {
        return TypographyTokens.BodyLargeWidth;
    }

    public final long getBodyLargeEmphasizedLineHeight() {
        return TypographyTokens.BodyLargeEmphasizedLineHeight;
    }

    public final long getDisplayMediumLetterSpacing() {
        return TypographyTokens.DisplayMediumLetterSpacing;
    }

    public final float getBodyLargeHeight() {
        return TypographyTokens.BodyLargeHeight;
    }

    public final long getBodyLargeEmphasizedLetterSpacing() {
        return TypographyTokens.BodyLargeEmphasizedLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 0.6, the same input as Display Small.
     */
    public final long getDisplayMediumTracking() {
        return TypographyTokens.DisplayMediumTracking;
    }

    public final String getBodyMediumFamily() {
        return TypographyTokens.BodyMediumFamily;
    }

    /**
     * Returns 500f, narrower than the 550f of the other emphasized bodies.
     */
    public final float getBodyLargeEmphasizedWidth() {
        return TypographyTokens.BodyLargeEmphasizedWidth;
    }

    public final float getDisplayMediumWidth() {
        return TypographyTokens.DisplayMediumWidth;
    }

    /**
     * Returns the w_2.d encoding of 22.0, the same input as Display Large.
     */
    public final long getBodyMediumFontSize() {
        return TypographyTokens.BodyMediumFontSize;
    }

    public final float getBodyLargeEmphasizedHeight() {
        return TypographyTokens.BodyLargeEmphasizedHeight;
    }

    public final float getDisplayMediumHeight() {
        return TypographyTokens.DisplayMediumHeight;
    }

    public final long getBodyMediumLineHeight() {
        return TypographyTokens.BodyMediumLineHeight;
    }

    public final String getBodyMediumEmphasizedFamily() {
        return TypographyTokens.BodyMediumEmphasizedFamily;
    }

    public final String getDisplaySmallFamily() {
        return TypographyTokens.DisplaySmallFamily;
    }

    public final long getBodyMediumLetterSpacing() {
        return TypographyTokens.BodyMediumLetterSpacing;
    }

    public final long getBodyMediumEmphasizedFontSize() {
        return TypographyTokens.BodyMediumEmphasizedFontSize;
    }

    /**
     * Returns the w_2.d encoding of 16.0, the smallest Display size input.
     */
    public final long getDisplaySmallFontSize() {
        return TypographyTokens.DisplaySmallFontSize;
    }

    public final float getBodyMediumWidth() {
        return TypographyTokens.BodyMediumWidth;
    }

    public final long getBodyMediumEmphasizedLineHeight() {
        return TypographyTokens.BodyMediumEmphasizedLineHeight;
    }

    public final long getDisplaySmallLineHeight() {
        return TypographyTokens.DisplaySmallLineHeight;
    }

    public final float getBodyMediumHeight() {
        return TypographyTokens.BodyMediumHeight;
    }

    public final long getBodyMediumEmphasizedLetterSpacing() {
        return TypographyTokens.BodyMediumEmphasizedLetterSpacing;
    }

    public final long getDisplaySmallLetterSpacing() {
        return TypographyTokens.DisplaySmallLetterSpacing;
    }

    public final String getBodySmallFamily() {
        return TypographyTokens.BodySmallFamily;
    }

    public final float getBodyMediumEmphasizedWidth() {
        return TypographyTokens.BodyMediumEmphasizedWidth;
    }

    /**
     * Returns the w_2.d encoding of 0.6, the same tracking input as Display Medium.
     */
    public final long getDisplaySmallTracking() {
        return TypographyTokens.DisplaySmallTracking;
    }

    public final long getBodySmallFontSize() {
        return TypographyTokens.BodySmallFontSize;
    }

    public final float getBodyMediumEmphasizedHeight() {
        return TypographyTokens.BodyMediumEmphasizedHeight;
    }

    /**
     * Returns 560f, narrower than the 599f of the larger Display styles.
     */
    public final float getDisplaySmallWidth() {
        return TypographyTokens.DisplaySmallWidth;
    }

    /**
     * Returns the w_2.f encoding of 15, three below the 18.0 size input.
     */
    public final long getBodySmallLineHeight() {
        return TypographyTokens.BodySmallLineHeight;
    }

    public final String getBodySmallEmphasizedFamily() {
        return TypographyTokens.BodySmallEmphasizedFamily;
    }

    public final float getDisplaySmallHeight() {
        return TypographyTokens.DisplaySmallHeight;
    }

    public final long getBodySmallLetterSpacing() {
        return TypographyTokens.BodySmallLetterSpacing;
    }

    /**
     * Returns the w_2.d encoding of 16.0, the smallest emphasized body size input.
     */
    public final long getBodySmallEmphasizedFontSize() {
        return TypographyTokens.BodySmallEmphasizedFontSize;
    }

    public final String getHeadlineLargeFamily() {
        return TypographyTokens.HeadlineLargeFamily;
    }

    public final float getBodySmallWidth() {
        return TypographyTokens.BodySmallWidth;
    }

    public final long getBodySmallEmphasizedLineHeight() {
        return TypographyTokens.BodySmallEmphasizedLineHeight;
    }

    /**
     * Returns the w_2.d encoding of 12.0, the smallest size input in the class.
     */
    public final long getHeadlineLargeFontSize() {
        return TypographyTokens.HeadlineLargeFontSize;
    }

    public final float getBodySmallHeight() {
        return TypographyTokens.BodySmallHeight;
    }

    public final long getBodySmallEmphasizedLetterSpacing() {
        return TypographyTokens.BodySmallEmphasizedLetterSpacing;
    }

    /**
     * Returns the w_2.f encoding of 10, the smallest line-height input in the class.
     */
    public final long getHeadlineLargeLineHeight() {
        return TypographyTokens.HeadlineLargeLineHeight;
    }

    public final String getLabelLargeFamily() {
        return TypographyTokens.LabelLargeFamily;
    }

    public final float getBodySmallEmphasizedWidth() {
        return TypographyTokens.BodySmallEmphasizedWidth;
    }

    public final long getHeadlineLargeLetterSpacing() {
        return TypographyTokens.HeadlineLargeLetterSpacing;
    }

    public final long getLabelLargeFontSize() {
        return TypographyTokens.LabelLargeFontSize;
    }

    public final float getBodySmallEmphasizedHeight() {
        return TypographyTokens.BodySmallEmphasizedHeight;
    }

    /**
     * Returns 500f; Headline Large's max width is 700f.
     */
    public final float getHeadlineLargeWidth() {
        return TypographyTokens.HeadlineLargeWidth;
    }

    /**
     * Returns the w_2.f encoding of 13, three below the 16.0 size input.
     */
    public final long getLabelLargeLineHeight() {
        return TypographyTokens.LabelLargeLineHeight;
    }
}
