/*
 * Holds the settings of a toast element: text, background colour, icon path, vertical offset and
 * length. The string setters parse numbers with fallbacks, and the text getter runs the stored
 * text through the inherited replace before returning it.
 */
package com.fenvolia.ixvonex.toast;

import com.fenvolia.ixvonex.message.VisualElement;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;

@IxvoNexMessageContainerObjectMetaData(Name = "Toast", CanHide = false, ShowString = "Show", MessageObjectType = "toast")
public class IxvoNexToast extends VisualElement {
    private String text;
    private String backgroundColor;
    private Integer offsetY;
    /**
     * 1 is the default length; the wear subclass asks for the long duration only when the length
     * is exactly 1.
     */
    private int toastLenght = 1;

    public void setOffsetY(Integer offsetY) {
        this.offsetY = offsetY;
    }

    public void setToastLenght(String toastLength) {
        this.toastLenght = Util.parseInteger(toastLength, 1);
    }

    public void setOffsetY(String offsetY) {
        // Passes 20 as the fallback to Util.parseInteger, the same value getOffsetY reports while
        // the offset is null.
        this.offsetY = Util.parseInteger(offsetY, 20);
    }

    public void setToastLenght(int toastLenght) {
        this.toastLenght = toastLenght;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIconPath() {
        return iconPath;
    }

    private String iconPath;

    @Override
    public String getNiceName() {
        return "IxvoNex Toast";
    }

    public Integer getOffsetY() {
        if (offsetY == null)
            return 20;
        return offsetY;
    }

    public String getText() {
        return replace(this.text);
    }

    public int getToastLenght() {
        return toastLenght;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getObjectType() {
        return "toast";
    }
}
