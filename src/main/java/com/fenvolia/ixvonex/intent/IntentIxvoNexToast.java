/*
 * Tasker action that carries a toast's text, icon path, vertical offset, length and background
 * color as Tasker strings. fillFromObject turns an IxvoNexToast's numbers into text, and
 * copyToObject passes the strings back to the object's setters. prepareObject then checks the
 * background color and shows a message when the color is partly transparent. The icon is queued as
 * a 40 by 40 download, the offset defaults to "20", and the action has no trigger event and does
 * not allow asynchronous runs.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;
import helpers.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigIxvoNexToast;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.toast.IxvoNexToast;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

/**
 * Tasker action that builds an IxvoNexToast from settings stored as Tasker strings.
 */
public class IntentIxvoNexToast extends IntentSendVisualElementBase<IxvoNexToast> {
    public IntentIxvoNexToast(Context context) {
        super(context);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigIxvoNexToast.class;
    }

    @Override
    protected boolean hasTriggerEvent() {
        return false;
    }

    @Override
    protected Boolean getDefaultHapticFeedback() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ixvonex_toast;
    }

    @Override
    protected String getDefaultName() {
        return "Toast";
    }

    @Override
    public String getObjectIndex() {
        return "";
    }

    public IntentIxvoNexToast(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void addAssets(IxvoNexToast messageObject, ArrayList arrayList) {
        super.addAssets(messageObject, arrayList);
        arrayList.add(new ImageDownload("toasticon", getIconPath(), 40, 40, this));
    }

    /**
     * Runs after the base preparation and only shows a message; it never rejects or changes the
     * object.
     */
    @Override
    protected void prepareObject(MessageContainerObject messageObject) {
        super.prepareObject(messageObject);
        String backgroundColor = ((IxvoNexToast) messageObject).getBackgroundColor();
        // #AARRGGBB with an alpha that is neither fully transparent nor fully opaque
        if (backgroundColor != null && backgroundColor.length() == 9 && !backgroundColor.startsWith("#00") && !backgroundColor.startsWith("#FF")) {
            AppHelper.showMessage(R.string.toast_background_transparency);
        }
    }

    public String getBackgroundColor() {
        return getTaskerValue(R.string.pref_ixvonex_toast_background_color);
    }

    /**
     * The icon path lives under pref_ixvonex_image_url rather than a toast-named key; setIconPath
     * and addKeysToList use that same key.
     */
    public String getIconPath() {
        return getTaskerValue(R.string.pref_ixvonex_image_url);
    }

    public String getToastLength() {
        return getTaskerValue(R.string.pref_ixvonex_toast_length);
    }

    /**
     * Maps the stored length value to its display entry through the paired toast_length arrays,
     * and the blurb shows that entry.
     */
    public String getLengthName() {
        return getEntryFromListValue(R.array.toast_length_values, R.array.toast_length_entries, getToastLength());
    }

    @Override
    protected IxvoNexToast createMessageObject() {
        return new IxvoNexToast();
    }

    public String getOffset() {
        return getTaskerValue(R.string.pref_ixvonex_toast_offset);
    }

    public String getText() {
        return getTaskerValue(R.string.pref_ixvonex_toast_text);
    }

    public void setBackgroundColor(String str) {
        setTaskerValue(R.string.pref_ixvonex_toast_background_color, str);
    }

    /**
     * getOffsetY is unboxed with intValue, so a null offset throws here. An offset of 20 is stored
     * as "20", and the length is converted to text the same way.
     */
    @Override
    public void fillFromObject(IxvoNexToast messageObject) {
        super.fillFromObject(messageObject);
        setText2(messageObject.getText());
        setIconPath(messageObject.getIconPath());
        setBackgroundColor(messageObject.getBackgroundColor());
        setOffset(Integer.toString(messageObject.getOffsetY().intValue()));
        setToastLength(Integer.toString(messageObject.getToastLenght()));
    }

    /**
     * All five toast settings are string keys, numbers included, to match the string getters and
     * the Integer.toString conversions in fillFromObject.
     */
    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey(R.string.pref_ixvonex_toast_text);
        addStringKey(R.string.pref_ixvonex_image_url);
        addStringKey(R.string.pref_ixvonex_toast_offset);
        addStringKey(R.string.pref_ixvonex_toast_length);
        addStringKey(R.string.pref_ixvonex_toast_background_color);
    }

    /**
     * The length appears by its display name rather than its stored value, and the toast fields
     * come before the superclass entries.
     */
    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        appendIfNotNull(sb, "Text", getText());
        appendIfNotNull(sb, "Icon", getIconPath());
        appendIfNotNull(sb, "Offset", getOffset());
        appendIfNotNull(sb, "Length", getLengthName());
        appendIfNotNull(sb, "Background Color", getBackgroundColor());
        super.appendToStringBlurb(sb);
    }

    public void setIconPath(String str) {
        setTaskerValue(R.string.pref_ixvonex_image_url, str);
    }

    public void setToastLength(String str) {
        setTaskerValue(R.string.pref_ixvonex_toast_length, str);
    }

    public void setOffset(String str) {
        setTaskerValue(R.string.pref_ixvonex_toast_offset, str);
    }

    /**
     * Passes the offset and the length to the object as raw strings and does no parsing here,
     * unlike fillFromObject, which formats the numbers.
     */
    @Override
    protected void copyToObject(IxvoNexToast messageObject) {
        super.copyToObject(messageObject);
        messageObject.setText(getText());
        messageObject.setIconPath(getIconPath());
        messageObject.setBackgroundColor(getBackgroundColor());
        messageObject.setOffsetY(getOffset());
        messageObject.setToastLenght(getToastLength());
    }

    public void setText2(String str) {
        setTaskerValue(R.string.pref_ixvonex_toast_text, str);
    }

    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
        // Presets the offset to "20", stored as text like the other toast values.
        list.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.pref_ixvonex_toast_offset), "20"));
    }

    @Override
    public boolean isAsyncAllowed() {
        return false;
    }
}
