/*
 * Static helpers for a given context and resource id: a drawable is loaded through AppCompat's
 * ResourceManagerInternal and a color state list through ContextCompat.
 */
package ui.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

import androidx.core.content.ContextCompat;

public abstract class ThemeResources 
{
    public static Drawable getDrawable(Context context, int resource)
    {
        return ResourceManagerInternal.get().getDrawable(context, resource);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}
