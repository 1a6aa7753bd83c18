package items;

import androidx.annotation.Keep;

/**
 * One entry of a choice list: the value it stands for, the label shown and an optional tag (an
 * image uri for the list row).
 */
@Keep
public class TagSelection {
    private final String value;
    private final String label;
    private final String tag;

    public TagSelection(String value, String label, String tag) {
        this.value = value;
        this.label = label;
        this.tag = tag;
    }

    /** An entry whose row image is one of the app's drawables (iconSize: its width in pixels). */
    public TagSelection(String value, String label, int iconRes, int iconSize) {
        this(value, label, "android.resource://" + com.fenvolia.common.BaseApplication.getInstance().getPackageName() + "/" + iconRes);
    }

    public String getValue() {
        return value;
    }

    /** The shown text; the value when no label was given. */
    public String getLabel() {
        return label != null ? label : value;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
