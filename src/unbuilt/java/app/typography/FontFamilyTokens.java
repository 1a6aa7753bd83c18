/*
 * Defines font tokens as static constants, fixed when the class loads and reached through the
 * INSTANCE singleton. Both family strings come from i_2.a with the same argument, three E_2 values
 * come from E_2.v, and getFontFamily is the only accessor.
 */
package app.typography;

import F0.E_2;
import F0.i_2;

public final class FontFamilyTokens {
    public static final FontFamilyTokens INSTANCE;
    private static final String FontFamily;
    private static final String BrandFontFamily;
    private static final E_2 RegularFont;
    private static final E_2 MediumFont;
    private static final E_2 BoldFont;

    static {
        INSTANCE = new FontFamilyTokens();
        FontFamily = i_2.a("roboto-flex");
        BrandFontFamily = i_2.a("roboto-flex");
        RegularFont = E_2.v.a();
        MediumFont = E_2.v.b();
        BoldFont = E_2.v.c();
    }

    private FontFamilyTokens() {
        super();
    }

    public final String getFontFamily() {
        return FontFamilyTokens.FontFamily;
    }
}
