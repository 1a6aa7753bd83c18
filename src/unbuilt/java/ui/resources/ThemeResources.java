package ui.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.U_2;

import compat.ColorCompat;

/**
 * Static helpers that resolve a drawable or a ColorStateList from a resource id using the given
 * context.
 */
public abstract class ThemeResources 
{
    public static Drawable getDrawable(Context context, int resource)
    {
        return U_2.g().i(context, resource);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ColorCompat.getColorStateList(context, resId);
    }
}
