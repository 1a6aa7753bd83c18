/*
 * Maps a text-screen definition, with a title, text and three gestures, to and from the plugin's
 * stored key values. fillFromObject copies the definition into the keys, and copyToObject builds a
 * definition back from them. The blurb, the key list and both copy methods use the same resource
 * ids.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenText;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionText;

import java.util.ArrayList;

public class IntentSetScreenText extends IntentSetScreenBase<IxvoNexScreenDefinitionText> {
    public IntentSetScreenText(Context context) {
        super(context);
    }

    public IntentSetScreenText(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void addKeysToList() {
        // Five string keys: title, text, and the tap, long-tap and double-tap commands. This
        // screen has no swipe key.
        super.addKeysToList();
        addStringKey(R.string.title_5);
        addStringKey(R.string.text_9);
        addStringKey(R.string.single_tap_2);
        addStringKey(R.string.long_tap_3);
        addStringKey(R.string.double_tap_3);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // Only non-null values appear, in the order title, text and then gestures, with the base
        // class's lines last.
        appendIfNotNull(sb, "Title", getTitle());
        appendIfNotNull(sb, "Text", getText());
        appendIfNotNull(sb, "Tap", getSingleTap());
        appendIfNotNull(sb, "Long Tap", getLongTap());
        appendIfNotNull(sb, "Double Tap", getDoubleTap());
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSetScreenText.class;
    }

    @Override
    protected void addExtraDefaults(IxvoNexScreenDefinitionText screenDefinition, ArrayList defaults) {
        super.addExtraDefaults(screenDefinition, defaults);
    }

    public String getDoubleTap() {
        return getTaskerValue(R.string.double_tap_3);
    }

    public String getLongTap() {
        return getTaskerValue(R.string.long_tap_3);
    }

    @Override
    protected IxvoNexScreenDefinitionText createMessageObject() {
        return new IxvoNexScreenDefinitionText();
    }

    public String getSingleTap() {
        return getTaskerValue(R.string.single_tap_2);
    }

    public String getText() {
        return getTaskerValue(R.string.text_9);
    }

    public String getTitle() {
        return getTaskerValue(R.string.title_5);
    }

    public void setDoubleTap(String str) {
        setTaskerValue(R.string.double_tap_3, str);
    }

    @Override
    public void fillFromObject(IxvoNexScreenDefinitionText message) {
        super.fillFromObject(message);
        setText(message.getText());
        setTitle(message.getTitle());
        // message.getCommands() must be non-null, because each gesture line calls a getter on it.
        setSingleTap(message.getCommands().getSingleTap());
        setLongTap(message.getCommands().getLongTap());
        setDoubleTap(message.getCommands().getDoubleTap());
    }

    public void setLongTap(String str) {
        setTaskerValue(R.string.long_tap_3, str);
    }

    @Override
    protected void copyToObject(IxvoNexScreenDefinitionText message) {
        super.copyToObject(message);
        // A new GestureCommands replaces any existing one. No swipe is set on it, so a swipe
        // carried by the incoming definition does not survive a fill-then-copy round trip.
        message.setCommands(new GestureCommands().setSingleTap(getSingleTap()).setLongTap(getLongTap()).setDoubleTap(getDoubleTap()));
        message.setText(getText());
        message.setTitle(getTitle());
    }

    public void setSingleTap(String str) {
        setTaskerValue(R.string.single_tap_2, str);
    }

    public void setText(String str) {
        setTaskerValue(R.string.text_9, str);
    }

    public void setTitle(String str) {
        setTaskerValue(R.string.title_5, str);
    }
}
