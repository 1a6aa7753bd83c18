/*
 * Static helpers for drawables: stacking a foreground centered over a background, wrapping with a
 * tint, adding the checked state to a state array, setting an outline from a path across API
 * levels, and building a tint color filter for a drawable's current state.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import java.util.Arrays;

public abstract class DrawableHelper {

    /**
     * If either drawable is null, the other is returned unchanged. Otherwise the foreground layer
     * is centered and sized to fit: its own size when it fits, the background's size when it has
     * no intrinsic size, or scaled down with its aspect ratio kept. Example: a 100x100 background
     * and a 200x100 foreground give a ratio of 2, which is at least 1, so the foreground becomes
     * 100x50.
     */
    public static Drawable layerTwoDrawables(Drawable background, Drawable foreground) {
        if (background == null) return foreground;
        if (foreground == null) return background;
        LayerDrawable original = new LayerDrawable(new Drawable[]{background, foreground});
        int width, height;
        if (foreground.getIntrinsicWidth() == -1 || foreground.getIntrinsicHeight() == -1) {
            width = background.getIntrinsicWidth();
            height = background.getIntrinsicHeight();
        } else if (foreground.getIntrinsicWidth() > background.getIntrinsicWidth() || foreground.getIntrinsicHeight() > background.getIntrinsicHeight()) {
            // bgRatio holds the foreground's width over its height; comparing it with the
            // background's ratio picks which side touches the edge.
            float bgRatio = (float) foreground.getIntrinsicWidth() / (float) foreground.getIntrinsicHeight();
            if (bgRatio >= (float) background.getIntrinsicWidth() / (float) background.getIntrinsicHeight()) {
                width = background.getIntrinsicWidth();
                height = (int) (width / bgRatio);
            } else {
                height = background.getIntrinsicHeight();
                width = (int) (height * bgRatio);
            }
        } else {
            width = foreground.getIntrinsicWidth();
            height = foreground.getIntrinsicHeight();
        }

        original.setLayerSize(1, width, height);
        original.setLayerGravity(1, Gravity.CENTER);

        return original;
    }

    /**
     * With a null tint the drawable comes back as passed; mutate is forced only by isRequired,
     * which this entry point leaves false.
     */
    public static Drawable wrapTint(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        return wrapTintInternal(drawable, tint, tintMode, false);
    }

    private static Drawable wrapTintInternal(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode, boolean isRequired) {
        if (drawable == null) return null;
        if (tint != null) {
            // Wrapping and mutating keep the tint from reaching other drawables that share the
            // same constant state.
            drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, tint);
            if (tintMode != null) {
                androidx.core.graphics.drawable.DrawableCompat.setTintMode(drawable, tintMode);
            }
        } else if (isRequired) {
            drawable.mutate();
        }
        return drawable;
    }

    /**
     * Returns states as is when state_checked appears before any 0. Otherwise returns a copy with
     * state_checked in the first 0 slot, or appended at the end. So {a, 0, 0} becomes {a, checked,
     * 0} and {a, b} becomes {a, b, checked}. The input array is never changed, and the scan stops
     * at the first 0.
     */
    public static int[] withCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            int key = states[i];
            if (key == android.R.attr.state_checked) {
                return states;
            }
            if (key == 0) {
                // Fill the first empty slot instead of growing the array
                int[] newStates = states.clone();
                newStates[i] = android.R.attr.state_checked;

                return newStates;
            }
        }

        int[] newStates = Arrays.copyOf(states, states.length + 1);
        newStates[states.length] = android.R.attr.state_checked;

        return newStates;
    }

    public static void setOutlinePath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException ignored) {
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) return null;
        // Uses the tint color for the drawable's current state, or transparent when the list has
        // none for it; a null tint or mode yields no filter.
        int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
