/*
 * A list of TagSelection entries for a dialog, plus display settings: image size, text size,
 * optional text color and a filter flag. The collection and size constructors go through init,
 * which fills in defaults, while the array constructor builds one entry per value and takes the
 * sizes and color directly.
 */
package com.fenvolia.common.dialogs.list;

import items.TagSelection;

import androidx.annotation.Keep;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.DisplayUtil;
import com.fenvolia.common.Util;

import java.util.ArrayList;
import java.util.Collection;

@Keep
public class DialogListItems extends ArrayList<TagSelection> {
    /**
     * Stays null unless the array constructor got a color string.
     */
    private Integer textColor;
    private int imageSize;
    private int textSize;
    private boolean canBeFiltered;

    public DialogListItems(Collection<? extends TagSelection> collection) {
        super(collection);
        init(null, null);
    }

    public DialogListItems(Integer imageSize, Integer textSize) {
        init(imageSize, textSize);
    }

    /**
     * The int named selectedTextColorRes is stored as imageSize and itemHeight as textSize; init
     * is not called, so no defaults apply.
     */
    public DialogListItems(String[] values, String[] selected, String[] tags, int selectedTextColorRes, String unselectedTextColorRes, int itemHeight) {
        this.imageSize = selectedTextColorRes;
        this.textSize = itemHeight;
        if (unselectedTextColorRes != null) {
            this.textColor = Util.parseColor(unselectedTextColorRes);
        }
        // Null or empty values leave the list empty.
        if (values != null && values.length != 0) {
            if (selected == null)
                selected = new String[0];
            if (tags == null)
                tags = new String[0];
            for (int i = 0, valuesLength = values.length; i < valuesLength; i++) {
                String aValue = values[i];
                // selected and tags may be shorter than values and missing positions get null:
                // with 3 values and 1 tag, entries 1 and 2 have a null tag.
                String aSelection = i < selected.length ? selected[i] : null;
                String aTag = i < tags.length ? tags[i] : null;
                TagSelection tagsSelection = new TagSelection(aValue, aSelection, aTag);
                add(tagsSelection);
            }
        }
    }

    public DialogListItems() {
        this(null, null);
    }

    public boolean canBeFiltered() {
        return canBeFiltered;
    }

    public int getImageSize() {
        return imageSize;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    private void init(Integer padding, Integer textSize) {
        // A null size falls back to 50 dp converted to pixels for the app, and a null text size to
        // 16.
        Integer paddingFinal = (padding == null) ? DisplayUtil.dipToPx(BaseApplication.getInstance(), 50) : padding;
        Integer textSizeFinal = (textSize == null) ? 16 : textSize;
        this.imageSize = paddingFinal;
        this.textSize = textSizeFinal;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DialogListItems setCanBeFiltered(boolean canBeFiltered) {
        this.canBeFiltered = canBeFiltered;
        return this;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
