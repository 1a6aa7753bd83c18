/*
 * Resolves theme attributes and tints drawables with a colour taken from a theme attribute.
 * ResourceValue describes a resource by type, name and id and can look the id up again by name.
 */
package com.fenvolia.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.Keep;

import java.util.ArrayList;

public abstract class UtilResources {

    public static int resolveThemeAttribute(Context c, int attr) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(attr, typedValue, true);
        // Returns the raw data field; if the attribute does not resolve, data keeps its initial 0.
        return typedValue.data;
    }

    /**
     * accentColor must be a theme attribute id, because it is resolved against the theme before
     * tinting.
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, int accentColor) {
        if (drawable != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, resolveThemeAttribute(context, accentColor));
        }
        return drawable;
    }

    @Keep
    public static class ResourceValues extends ArrayList<ResourceValue> {

    }

    public static class ResourceValue {
        private String defType;
        private String name;
        private int resId;



        public ResourceValue(String defType, int resId, String name) {
            this.defType = defType;
            this.name = name;
            this.resId = resId;
        }

        public String getDefType() {
            return defType;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }

        public int refereshResId() {
            // getIdentifier returns 0 when the app's package has no resource with that name and
            // type, and that 0 is stored.
            resId = BaseApplication.getInstance().getResources().getIdentifier(getName(), getDefType(), BaseApplication.getInstance().getPackageName());
            return resId;
        }

        public String toString() {
            return getName();
        }
    }
}
