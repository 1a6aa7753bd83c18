/*
 * Adapts a floating-icon configuration between the flat Tasker key/value store and a FloatingIcon
 * message object, for both directions of travel. Each getter and setter pair wraps one string
 * resource key, and addKeysToList registers those same keys with the base class. fillFromObject
 * pulls gestures, geometry, text, scale type and icon path out of a FloatingIcon into the store.
 * copyToObject pushes them back, so the pairs left/x and top/y must stay mirrored in both methods.
 * Geometry is kept as strings and parsed to Integer only when it is handed to the message or the
 * image download.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigFloatingIcon;
import com.fenvolia.ixvonex.floating.FloatingIcon;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public class IntentFloatingIcon extends IntentSendVisualElementBase<FloatingIcon> {
    @Override
    protected Class getConfigActivity() {
        return ActivityConfigFloatingIcon.class;
    }

    public IntentFloatingIcon(Context Context) {
        super(Context);
    }

    public IntentFloatingIcon(Context Context, Intent intent) {
        super(Context, intent);
    }

    public String getAspectRatio() {
        // Looks up the stored scale-type value in the values array and returns the matching
        // display entry from the parallel array, so the blurb shows a readable label rather than
        // the raw value.
        return getEntryFromListValue(R.array.floatingicon_aspect_ratio_values, R.array.floatingicon_aspect_ratio, getScaleType());
    }

    public String getDoubleTap() {
        return this.getTaskerValue(R.string.key_double_tap);
    }

    public void setDoubleTap2(String doubleTap) {
        this.setTaskerValue(R.string.key_double_tap, doubleTap);
    }

    public String getHeight() {
        return this.getTaskerValue(R.string.key_list_floatingicon_height);
    }

    public void setHeight(String height) {
        this.setTaskerValue(R.string.key_list_floatingicon_height, height);
    }

    /**
     * Parses the stored height string, passing null as the second argument to Util.parseInteger;
     * addAssets and copyToObject both depend on this Integer.
     */
    public Integer getHeightInt() {
        return Util.parseInteger(this.getHeight(), null);
    }

    public String getIconPath() {
        return this.getTaskerValue(R.string.key_icon_path);
    }

    public void setIconPath(String iconpath) {
        this.setTaskerValue(R.string.key_icon_path, iconpath);
    }

    public String getLeft() {
        return this.getTaskerValue(R.string.key_src_floatingicon_left);
    }

    public void setLeft(String Left) {
        this.setTaskerValue(R.string.key_src_floatingicon_left, Left);
    }

    public String getLongTap() {
        return this.getTaskerValue(R.string.key_long_tap);
    }

    public void setLongTap2(String longTap) {
        this.setTaskerValue(R.string.key_long_tap, longTap);
    }

    public String getScaleType() {
        return this.getTaskerValue(R.string.key_floatingicon_scale_type);
    }

    public void setScaleType(String an) {
        this.setTaskerValue(R.string.key_floatingicon_scale_type, an);
    }

    public String getSwipeDown() {
        return this.getTaskerValue(R.string.key_swipe_down);
    }

    public void setSwipeDown2(String swipedown) {
        this.setTaskerValue(R.string.key_swipe_down, swipedown);
    }

    public String getSwipeLeft() {
        return this.getTaskerValue(R.string.key_swipe_left);
    }

    public void setSwipeLeft2(String swipeleft) {
        this.setTaskerValue(R.string.key_swipe_left, swipeleft);
    }

    public String getSwipeRight() {
        return this.getTaskerValue(R.string.key_swipe_right);
    }

    public void setSwipeRight2(String swiperight) {
        this.setTaskerValue(R.string.key_swipe_right, swiperight);
    }

    public String getSwipeUp() {
        return this.getTaskerValue(R.string.key_swipe_up);
    }

    public void setSwipeUp2(String swipeup) {
        this.setTaskerValue(R.string.key_swipe_up, swipeup);
    }

    public String getSingleTap() {
        return this.getTaskerValue(R.string.key_single_tap);
    }

    public void setSingleTap2(String singleTap) {
        this.setTaskerValue(R.string.key_single_tap, singleTap);
    }

    public String getText() {
        return this.getTaskerValue(R.string.key_src_floatingicon_text);
    }

    public void setText5(String Text) {
        this.setTaskerValue(R.string.key_src_floatingicon_text, Text);
    }

    public String getTop() {
        return this.getTaskerValue(R.string.key_list_floatingicon_top);
    }

    public void setTop(String Top) {
        this.setTaskerValue(R.string.key_list_floatingicon_top, Top);
    }

    /**
     * Parsed form of the top offset, which copyToObject writes to the icon's y coordinate.
     */
    public Integer getTopInt() {
        return Util.parseInteger(getTop(), null);
    }

    public String getWidth() {
        return this.getTaskerValue(R.string.key_list_floatingicon_width);
    }

    public void setWidth(String Width) {
        this.setTaskerValue(R.string.key_list_floatingicon_width, Width);
    }

    /**
     * Parsed form of the width; together with getHeightInt it decides whether addAssets queues an
     * image download.
     */
    public Integer getWidthInt() {
        return Util.parseInteger(this.getWidth(), null);
    }

    /**
     * Parsed form of the left offset, which copyToObject writes to the icon's x coordinate.
     */
    public Integer getLeftInt() {
        return Util.parseInteger(this.getLeft(), null);
    }

    @Override
    protected String getDefaultName() {
        return "FloatingIcon";
    }

    @Override
    public String getObjectIndex() {
        return "";
    }

    @Override
    protected boolean hasTriggerEvent() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return 2131755044;
    }

    @Override
    public boolean isAsyncAllowed() {
        return false;
    }

    @Override
    protected void addKeysToList() {
        // The base keys are registered first, and every key that a getter or setter here touches
        // must also appear in this list.
        super.addKeysToList();
        this.addStringKey(R.string.key_src_floatingicon_text);
        this.addBooleanKey(R.string.key_visual_element_async);
        this.addStringKey(R.string.key_single_tap);
        this.addStringKey(R.string.key_long_tap);
        this.addStringKey(R.string.key_double_tap);
        this.addStringKey(R.string.key_icon_path);
        this.addStringKey(R.string.key_list_floatingicon_width);
        this.addStringKey(R.string.key_list_floatingicon_height);
        this.addStringKey(R.string.key_src_floatingicon_left);
        this.addStringKey(R.string.key_list_floatingicon_top);
        this.addStringKey(R.string.key_swipe_up);
        this.addStringKey(R.string.key_swipe_down);
        this.addStringKey(R.string.key_swipe_left);
        this.addStringKey(R.string.key_swipe_right);
        this.addStringKey(R.string.key_floatingicon_scale_type);
    }

    @Override
    protected FloatingIcon createMessageObject() {
        return new FloatingIcon();
    }

    // Queues the icon image for download only when both dimensions are set
    @Override
    protected void addAssets(FloatingIcon floatingicon, ArrayList<ImageDownload> list) {
        super.addAssets(floatingicon, list);
        Integer w = this.getWidthInt();
        Integer h = this.getHeightInt();
        // Both values are unboxed with intValue() in the next line, and unboxing a null Integer
        // throws NullPointerException. So if width is "50" and height is unset, nothing is added
        // to the list.
        if(w != null && h != null) {
            list.add(new ImageDownload("floatingicon", this.getIconPath(), w.intValue(), h.intValue(), this));
        }
    }

    @Override
    protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaultValues) {
        // Width, height, left and top all default to the string "50". The one string built on the
        // next line is used for both height and width.
        super.fillDefaultValues(defaultValues);
        String icon_width = Integer.toString(50);
        defaultValues.add(new IntentTaskerPlugin.DefaultValue(this.getString(R.string.key_list_floatingicon_height), icon_width));
        defaultValues.add(new IntentTaskerPlugin.DefaultValue(this.getString(R.string.key_list_floatingicon_width), icon_width));
        defaultValues.add(new IntentTaskerPlugin.DefaultValue(this.getString(R.string.key_src_floatingicon_left), "50"));
        defaultValues.add(new IntentTaskerPlugin.DefaultValue(this.getString(R.string.key_list_floatingicon_top), "50"));
    }

    @Override
    public void fillFromObject(FloatingIcon icon) {
        super.fillFromObject(icon);
        GestureCommands gc = icon.getCommands();
        // With no GestureCommands on the icon, the seven gesture keys keep whatever values they
        // already held.
        if(gc != null) {
            this.setSingleTap2(gc.getSingleTap());
            this.setLongTap2(gc.getLongTap());
            this.setDoubleTap2(gc.getDoubleTap());
            this.setSwipeUp2(gc.getSwipeUp());
            this.setSwipeDown2(gc.getSwipeDown());
            this.setSwipeLeft2(gc.getSwipeLeft());
            this.setSwipeRight2(gc.getSwipeRight());
        }

        Integer w = icon.getWidth();
        // Null dimensions and coordinates leave the stored strings unchanged. Otherwise a width of
        // 120 is stored as "120".
        if(w != null) {
            this.setWidth(Integer.toString(w.intValue()));
        }

        Integer h = icon.getHeight();
        if(h != null) {
            this.setHeight(Integer.toString(h.intValue()));
        }

        Integer l = icon.getX();
        if(l != null) {
            this.setLeft(Integer.toString(l.intValue()));
        }

        Integer t = icon.getY();
        if(t != null) {
            this.setTop(Integer.toString(t.intValue()));
        }

        // Unlike the geometry above, these three are written even when the icon returns null for
        // them.
        this.setText5(icon.getText());
        this.setScaleType(icon.getScaleType());
        this.setIconPath(icon.getIconPath());
    }

    @Override
    protected void copyToObject(FloatingIcon icon) {
        super.copyToObject(icon);
        // Builds a fresh GestureCommands every time by chaining setters, so each of the seven
        // gestures is copied, including unset ones.
        icon.setCommands((new GestureCommands()).setSingleTap(this.getSingleTap()).setLongTap(this.getLongTap()).setDoubleTap(this.getDoubleTap()).setSwipeUp(this.getSwipeUp()).setSwipeDown(this.getSwipeDown()).setSwipeLeft(this.getSwipeLeft()).setSwipeRight(this.getSwipeRight()));
        icon.setWidth(this.getWidthInt());
        icon.setHeight(this.getHeightInt());
        // The stored left and top become the icon's x and y, which mirrors fillFromObject.
        icon.setX(this.getLeftInt());
        icon.setY(this.getTopInt());
        icon.setText(this.getText());
        icon.setScaleType(this.getScaleType());
        icon.setIconPath(this.getIconPath());
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // Gesture entries are listed first and geometry after them. Aspect ratio shows the display
        // entry from getAspectRatio. The base class appends its part last.
        this.appendIfNotNull(sb, "Tap", this.getSingleTap());
        this.appendIfNotNull(sb, "Long Tap", this.getLongTap());
        this.appendIfNotNull(sb, "Double Tap", this.getDoubleTap());
        this.appendIfNotNull(sb, "Swipe Up", this.getSwipeUp());
        this.appendIfNotNull(sb, "Swipe Down", this.getSwipeDown());
        this.appendIfNotNull(sb, "Swipe Left", this.getSwipeLeft());
        this.appendIfNotNull(sb, "Swipe Right", this.getSwipeRight());
        this.appendIfNotNull(sb, "Icon", this.getIconPath());
        this.appendIfNotNull(sb, "Text", this.getText());
        this.appendIfNotNull(sb, "Width", this.getWidth());
        this.appendIfNotNull(sb, "Height", this.getHeight());
        this.appendIfNotNull(sb, "Aspect Ratio", this.getAspectRatio());
        this.appendIfNotNull(sb, "Left", this.getLeft());
        this.appendIfNotNull(sb, "Top", this.getTop());
        super.appendToStringBlurb(sb);
    }
}
