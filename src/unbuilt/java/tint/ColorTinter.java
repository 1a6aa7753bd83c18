/*
 * Tints a color by blending it toward a theme shade with an amount-dependent factor. It may also
 * overlay a faint tint color, and it keeps the color's original alpha. The settings come from
 * theme attributes through the context constructor, or are passed in directly. tintIfEnabled is
 * the gated entry point: it tints only when tinting is enabled and the color, with alpha set to
 * 255, equals alphaMask.
 */
package tint;

import attributes.ThemeAttributes;
import blend.ColorBlend;
import color.ColorMath;
import res.ThemeAttr;

import android.content.Context;
import android.graphics.Color;

public class ColorTinter {
    /**
     * Math.round(5.1) is 5. This is the alpha given to the tint color when it is overlaid.
     */
    private static final int ROUND_FACTOR = (int)Math.round(255.0/50);
    private final boolean enabled;
    private final int shade;
    private final int tintColor;
    private final int alphaMask;
    private final float density;

    public ColorTinter(Context context) {
        this(ThemeAttributes.getBoolean(context, ThemeAttr.tintEnabled, false),
                ColorBlend.getColor(context, ThemeAttr.shade, 0),
                ColorBlend.getColor(context, ThemeAttr.tintColor, 0),
                ColorBlend.getColor(context, ThemeAttr.alphaMask, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorTinter(boolean enabled, int shade, int tintColor, int alphaMask, float density) {

        this.enabled = enabled;
        this.shade = shade;
        this.tintColor = tintColor;
        this.alphaMask = alphaMask;
        this.density = density;
    }

    /**
     * Compares the color, with its alpha set to 255, against alphaMask.
     */
    private boolean matchesAlphaMask(int color) {
        return ColorMath.withAlpha(color, 255) == alphaMask;
    }


    public float computeScale(float amount) {
        // A density or amount of zero or less gives a factor of 0.
        if (density <= 0 || amount <= 0) return 0;

        // Grows logarithmically with the amount relative to the screen density, capped at 1
        float t = Math.min(((float)Math.log1p(amount/density) * 4.5f + 2f) / 100f, 1f);
        // For example, amount 2 at density 2 gives ln(2) ≈ 0.693; times 4.5 plus 2 is about 5.12,
        // so t ≈ 0.051.
        return t;
    }

    public int applyTint(int color, float amount) {

        float t = computeScale(amount);

        int originalAlpha = Color.alpha(color);

        // Blending works on the opaque color, and the alpha saved above is put back at the end.
        color = ColorMath.withAlpha(color, 255);
        int mixed = ColorBlend.blend(color, shade, t);

        // The overlay is skipped when the factor is 0 or no tint color is set.
        if (t > 0 && tintColor != 0) {
            mixed = ColorBlend.overlay(mixed, ColorMath.withAlpha(tintColor, ROUND_FACTOR));
        }

        return ColorMath.withAlpha(mixed, originalAlpha);
    }

    public int tintIfEnabled(int color, float amount) {
        return enabled && matchesAlphaMask(color) ? applyTint(color, amount) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
