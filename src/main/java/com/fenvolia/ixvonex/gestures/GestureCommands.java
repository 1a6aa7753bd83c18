/*
 * Holds the command strings for one gesture set (taps, swipes, a prefix and a fallback text) plus
 * a color and an icon. Command getters pass each value through replace, so variables are
 * substituted whenever an app instance exists; color and icon are returned exactly as stored.
 * Setters return this for chaining, except setColor and setIcon.
 */
package com.fenvolia.ixvonex.gestures;

import ixvonex.app.IxvoNexAppBase;

import android.content.Context;

public class GestureCommands {
    private String commandPrefix;
    private String singleTap;
    private String doubleTap;
    private String longTap;
    private String text;
    private String swipe;
    private String swipeLeft;
    private String swipeRight;
    private String swipeUp;
    private String swipeDown;
    private String color;
    private String icon;

    public String getSingleTap() {
        // Defaults to the text fallback, so an unset single tap yields the text command.
        return getSingleTap(true);
    }
    public String getText() {
        return getText(null);
    }

    /**
     * Example: with singleTap null and text "open", true gives replace("open"), while false passes
     * null on to replace.
     */
    public String getSingleTap(boolean addToTextIfNull) {
        return replace(singleTap == null && addToTextIfNull ? text : singleTap);
    }

    public String getText(Context context) {
        return replace(text);
    }

    /** The watch app's variables in the text; on the phone (no watch app) the text as it is. */
    private String replace(String input) {
        IxvoNexAppBase watchApp = IxvoNexAppBase.getInstance2();
        return watchApp == null ? input : watchApp.replaceVariables(input);
    }

    /**
     * Raw stored value, without variable replacement.
     */
    public String getColor() {
        return color;
    }

    /**
     * Parses the stored color string with IxvoNexAppBase.parseColor.
     */
    public Integer getColorInt() {
        return IxvoNexAppBase.parseColor(getColor());
    }

    public String getCommandPrefix() {
        return replace(commandPrefix);
    }

    public String getDoubleTap() {
        return replace(doubleTap);
    }

    /**
     * Returned as stored, without variable replacement, like the color.
     */
    public String getIcon() {
        return icon;
    }

    public String getLongTap() {
        return replace(longTap);
    }

    public String getSwipe() {
        return replace(swipe);
    }

    public String getSwipeDown() {
        return replace(swipeDown);
    }

    public String getSwipeLeft() {
        return replace(swipeLeft);
    }

    public String getSwipeRight() {
        return replace(swipeRight);
    }

    public String getSwipeUp() {
        return replace(swipeUp);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public GestureCommands setCommandPrefix(String commandPrefix) {
        this.commandPrefix = commandPrefix;
        return this;
    }

    public GestureCommands setDoubleTap(String doubleTap) {
        this.doubleTap = doubleTap;
        return this;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public GestureCommands setLongTap(String longTap) {
        this.longTap = longTap;
        return this;
    }

    public GestureCommands setSingleTap(String singleTap) {
        this.singleTap = singleTap;
        return this;
    }

    public GestureCommands setSwipe(String swipe) {
        this.swipe = swipe;
        return this;
    }

    public GestureCommands setSwipeDown(String swipeDown) {
        this.swipeDown = swipeDown;
        return this;
    }

    public GestureCommands setSwipeLeft(String swipeLeft) {
        this.swipeLeft = swipeLeft;
        return this;
    }

    public GestureCommands setSwipeRight(String swipeRight) {
        this.swipeRight = swipeRight;
        return this;
    }

    public GestureCommands setSwipeUp(String swipeUp) {
        this.swipeUp = swipeUp;
        return this;
    }

    public GestureCommands setText(String text) {
        this.text = text;
        return this;
    }
}
