/*
 * Maps a single-screen definition to and from the plugin's stored key values, keyed by string
 * resource ids. addKeysToList registers the text key and four gesture keys, and the getters and
 * setters read or write one of those keys each. fillFromObject copies a definition's text and
 * gesture commands into the keys, and copyToObject builds a definition back from them.
 * checkDefinition adds a warning on top of the base class's checks.
 */
package com.fenvolia.ixvonex.intent;

import helpers.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenSingle;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionSingle;

import java.util.ArrayList;

public class IntentSetScreenSingle extends IntentSetScreenBase<IxvoNexScreenDefinitionSingle> {
    public IntentSetScreenSingle(Context context) {
        super(context);
    }

    public IntentSetScreenSingle(Context context, Intent intent) {
        super(context, intent);
    }

    public void setText(String str) {
        setTaskerValue(R.string.text_9, str);
    }

    @Override
    protected void addKeysToList() {
        // The base class registers its keys first; these five follow, and each has a matching
        // getter and setter further down.
        super.addKeysToList();
        addStringKey(R.string.text_9);
        addStringKey(R.string.single_tap_2);
        addStringKey(R.string.long_tap_3);
        addStringKey(R.string.double_tap_3);
        addStringKey(R.string.swipe_3);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // A line is added only for a non-null value, and the screen-specific lines come before the
        // base class's lines because super is called last.
        appendIfNotNull(sb, "Text", getText());
        appendIfNotNull(sb, "Tap", getSingleTap());
        appendIfNotNull(sb, "Long Tap", getLongTap());
        appendIfNotNull(sb, "Double Tap", getDoubleTap());
        appendIfNotNull(sb, "Swipe", getSwipe());
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSetScreenSingle.class;
    }

    @Override
    protected void addExtraDefaults(IxvoNexScreenDefinitionSingle screenDefinition, ArrayList defaults) {
        // Adds nothing of its own; the base class's defaults are passed through unchanged.
        super.addExtraDefaults(screenDefinition, defaults);
    }

    @Override
    protected void checkDefinition(IxvoNexScreenDefinitionSingle screenDefinition) {
        super.checkDefinition(screenDefinition);
        // Only the case of an image without text is reported, and it only shows a message: the
        // method neither throws nor returns a result.
        if (screenDefinition.getText() == null && screenDefinition.hasBackgroundImage()) {
            AppHelper.showMessage(R.string.text_must_be_defined_if_image);
        }
    }

    public String getDoubleTap() {
        return getTaskerValue(R.string.double_tap_3);
    }

    public String getLongTap() {
        return getTaskerValue(R.string.long_tap_3);
    }

    @Override
    protected IxvoNexScreenDefinitionSingle createMessageObject() {
        return new IxvoNexScreenDefinitionSingle();
    }

    public String getSwipe() {
        return getTaskerValue(R.string.swipe_3);
    }

    public String getSingleTap() {
        return getTaskerValue(R.string.single_tap_2);
    }

    public String getText() {
        return getTaskerValue(R.string.text_9);
    }

    public void setDoubleTap(String str) {
        setTaskerValue(R.string.double_tap_3, str);
    }

    @Override
    public void fillFromObject(IxvoNexScreenDefinitionSingle message) {
        super.fillFromObject(message);
        // message.getCommands() must be non-null here, because each of the four gesture lines
        // calls a getter on it.
        setSingleTap(message.getCommands().getSingleTap());
        setLongTap(message.getCommands().getLongTap());
        setDoubleTap(message.getCommands().getDoubleTap());
        setSwipe(message.getCommands().getSwipe());
        setText(message.getText());
    }

    public void setLongTap(String str) {
        setTaskerValue(R.string.long_tap_3, str);
    }

    @Override
    protected void copyToObject(IxvoNexScreenDefinitionSingle message) {
        super.copyToObject(message);
        // A new GestureCommands is built each time, so any commands already on the message are
        // replaced rather than merged; the chained setters each return the same object.
        message.setCommands(new GestureCommands().setSingleTap(getSingleTap()).setLongTap(getLongTap()).setDoubleTap(getDoubleTap()).setSwipe(getSwipe()));
        message.setText(getText());
    }

    public void setSwipe(String str) {
        setTaskerValue(R.string.swipe_3, str);
    }

    public void setSingleTap(String str) {
        setTaskerValue(R.string.single_tap_2, str);
    }
}
