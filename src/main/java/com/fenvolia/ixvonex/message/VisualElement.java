/*
 * Base for elements shown on screen: it adds commands for open, close and rotary input, text
 * styling and a timeout to the common message fields. All values are stored as given, with colors
 * kept as text and converted only when read.
 */
package com.fenvolia.ixvonex.message;

import ixvonex.app.IxvoNexAppBase;

public abstract class VisualElement extends MessageContainerObject {
    private String commandOnClose;
    private String commandOnOpen;
    private String commandPrefix;
    private String commandRotaryDown;
    private String commandRotaryUp;
    /**
     * Color text; it is parsed only when read.
     */
    private String textBackgroundColor;
    private String textColor;
    /**
     * Kept as text, exactly as received.
     */
    private String textSize;
    /**
     * Boxed, so it is null when no timeout was given.
     */
    private Integer timeOut;

    /**
     * Colors are stored as text and turned into a color value only when read, through
     * IxvoNexAppBase.parseColor.
     */
    protected Integer getColor(String color) {
        return IxvoNexAppBase.parseColor(color);
    }

    public String getCommandOnClose() {
        return commandOnClose;
    }

    public String getCommandOnOpen() {
        return commandOnOpen;
    }

    public String getCommandPrefix() {
        return commandPrefix;
    }

    public String getCommandRotaryDown() {
        return commandRotaryDown;
    }

    public String getCommandRotaryUp() {
        return commandRotaryUp;
    }

    public String getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Parses the stored text on every call and leaves textColor unchanged.
     */
    public Integer getTextColorInt() {
        return getColor(getTextColor());
    }

    public String getTextSize() {
        return textSize;
    }

    public Integer getTimeOut() {
        return timeOut;
    }

    public void setCommandOnClose(String commandOnClose) {
        this.commandOnClose = commandOnClose;
    }

    public void setCommandOnOpen(String commandOnOpen) {
        this.commandOnOpen = commandOnOpen;
    }

    public void setCommandPrefix(String commandPrefix) {
        this.commandPrefix = commandPrefix;
    }

    public void setCommandRotaryDown(String commandRotaryDown) {
        this.commandRotaryDown = commandRotaryDown;
    }

    public void setCommandRotaryUp(String commandRotaryUp) {
        this.commandRotaryUp = commandRotaryUp;
    }

    public void setTextBackgroundColor(String textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }
}
