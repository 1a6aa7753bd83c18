package icons;

import com.fenvolia.systemicons.DrawableIcons;

/**
 * A list of icons to pick notification icons from by name, with a default for names it doesn't
 * hold; callers add the icons (e.g. a DrawableIcons of the app's drawables).
 */
public class SystemIcons extends DrawableIcons {
    public SystemIcons(int defaultResId, String defaultResName) {
        super(defaultResId, defaultResName);
    }

    @Override
    public Class<?> getDrawableClass() {
        return null;
    }
}
