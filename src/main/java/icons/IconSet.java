package icons;

import com.fenvolia.systemicons.DrawableIcons;

/**
 * A set of icons with a default icon (its id and name) and no drawable class of its own: the icons
 * are added to it.
 */
public class IconSet extends DrawableIcons {
    public IconSet(int defaultResId, String defaultResName) {
        super(defaultResId, defaultResName);
    }

    @Override
    public Class<?> getDrawableClass() {
        return null;
    }
}
