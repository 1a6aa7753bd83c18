package com.fenvolia.ixvonex.floating;

import android.widget.ImageView;

import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.message.VisualElement;

/**
 * A floating icon on the watch: an image (the "floatingicon" asset) with a text, placed at x/y
 * percent of the screen, with a command per gesture. The phone builds it from the FloatingIcon
 * action, the watch shows it as an overlay window (FloatingIconWear).
 */
public class FloatingIcon extends VisualElement {
    private GestureCommands commands;
    private Integer width;
    private Integer height;
    private Integer x;
    private Integer y;
    private String text;
    private String scaleType;
    private String iconPath;

    @Override
    public String getNiceName() {
        return "Floating Icon";
    }

    @Override
    public String getObjectType() {
        return "icon";
    }

    public GestureCommands getCommands() {
        return commands;
    }

    public void setCommands(GestureCommands commands) {
        this.commands = commands;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Percent of the screen width.
     */
    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    /**
     * Percent of the screen height.
     */
    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The ImageView scale type with that name; unset or unknown names give ImageView's own
     * default, FIT_CENTER.
     */
    public ImageView.ScaleType getScaleTypeEnum() {
        if (scaleType != null) {
            try {
                return ImageView.ScaleType.valueOf(scaleType);
            } catch (IllegalArgumentException e) {
                // falls through to the default
            }
        }
        return ImageView.ScaleType.FIT_CENTER;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
