package com.fenvolia.systemicons;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

@Keep
public abstract class DrawableIcons extends ArrayList<SystemIcon> {
    /**
     * Fixed so serialized lists stay compatible across builds.
     */
    private static final long serialVersionUID = 6476965849420620924L;
    private int defaultResId;
    private String defaultResName;

    public DrawableIcons() {
        this(false);
    }

    /**
     * With isFromCopy set, the reflection scan is skipped and the list starts empty.
     */
    public DrawableIcons(boolean isFromCopy) {
        super();

        if (isFromCopy) return;

        // Called from the constructor, so a subclass implementation runs before its own fields are
        // initialized and must not rely on them.
        Class<?> drawableClass = getDrawableClass();
        if (drawableClass != null) {

            Field[] fields = drawableClass.getDeclaredFields();
            for (Field currentField : fields) {
                // Non-static fields are skipped. A static field that isn't an int fails in getInt,
                // is logged, and is skipped.
                if (Modifier.isStatic(currentField.getModifiers())) {
                    try {
                        add(currentField.getInt(null), currentField.getName());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public DrawableIcons(int defaultResId, String defaultResName) {
        // The scan runs before the defaults are assigned.
        this();
        this.defaultResId = defaultResId;
        this.defaultResName = defaultResName;
    }

    public abstract Class<?> getDrawableClass();


    public void add(Integer resId, String resName) {
        add(new SystemIcon(resId, resName));
    }

    private SystemIcon getDefaultOrNull() {
        // Without a default name there is no default, even if an id was given.
        if (defaultResName == null) return null;
        return new SystemIcon(defaultResId, defaultResName);
    }

    public SystemIcon getByName(String name) {
        // A null or empty name returns the default without searching. Otherwise the first match in
        // list order wins.
        if (name == null || name.equals("")) return getDefaultOrNull();
        for (SystemIcon allIcon : this) {
            if (allIcon.getResName().equals(name)) return allIcon;
        }
        return getDefaultOrNull();
    }

    public SystemIcon getByResId(int resId) {
        for (SystemIcon allIcon : this) {
            if (allIcon.getResId() == resId) return allIcon;
        }
        return getDefaultOrNull();
    }
}
