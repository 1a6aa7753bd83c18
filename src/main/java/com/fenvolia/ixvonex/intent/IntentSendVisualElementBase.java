/*
 * Adds visual-element settings to the message action: text color, size and background, a time-out,
 * commands on open, close and rotary turns, a command prefix and a sent confirmation. Each setting
 * is stored under its own preference key through getTaskerValue and setTaskerValue. copyToObject
 * and fillFromObject move these settings between the stored values and a VisualElement, each
 * calling the superclass first so the base fields move too. The defaults differ from the base:
 * haptic feedback and auto close are on, and the action verb is "Show".
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.message.VisualElement;
import com.fenvolia.common.Util;

import java.util.ArrayList;

public abstract class IntentSendVisualElementBase<TScreenDefinition extends VisualElement> extends IntentSendMessageBase<TScreenDefinition> {
    public IntentSendVisualElementBase(Context context) {
        super(context);
    }

    public String getTextColor() {
        return getTaskerValue(R.string.appPrefTextColorHexadecimal);
    }

    public String getTextSize() {
        return getTaskerValue(R.string.appPrefTextSize);
    }

    public String getTimeOut() {
        return getTaskerValue(R.string.appPrefTimeout);
    }

    /**
     * Parses the stored time-out with a null fallback, so "30" gives 30, and an unset or
     * non-numeric value reaches the element as null.
     */
    public Integer getTimeOutValue() {
        return Util.parseInteger(getTimeOut(), null);
    }

    /**
     * Visual elements give haptic feedback by default.
     */
    @Override
    protected Boolean getDefaultHapticFeedback() {
        return true;
    }

    /**
     * Uses the command-delete key, which is separate from the command-to-delete key behind
     * setCommandToClose in the base class.
     */
    public void setCommandOnClose(String value) {
        setTaskerValue(R.string.appPrefCommandDelete, value);
    }

    public void setCommandOnOpen(String value) {
        setTaskerValue(R.string.appPrefCommandOnOpen, value);
    }

    public void setCommandPrefix(String value) {
        setTaskerValue(R.string.appPrefCommandPrefix, value);
    }

    @Override
    public void fillFromObject(TScreenDefinition messageObject) {
        // The base fields are filled first, then the visual ones.
        super.fillFromObject(messageObject);
        setShowSentConfirmation(messageObject.isShowSentConfirmation());
        setCommandOnOpen(messageObject.getCommandOnOpen());
        setCommandOnClose(messageObject.getCommandOnClose());
        setCommandRotaryDown(messageObject.getCommandRotaryDown());
        setCommandRotaryUp(messageObject.getCommandRotaryUp());
        setTextColor(messageObject.getTextColor());
        setTextBackgroundColor(messageObject.getTextBackgroundColor());
        setTextSize(messageObject.getTextSize());
        setCommandPrefix(messageObject.getCommandPrefix());
        Integer timeOut = messageObject.getTimeOut();
        // The time-out is written only when the object has one, so a null time-out leaves any
        // previously stored value in place.
        if (timeOut != null) setTimeOut(Integer.toString(timeOut));

    }

    public void setCommandRotaryDown(String value) {
        setTaskerValue(R.string.appPrefCommandRotaryDown, value);
    }

    public void setCommandRotaryUp(String value) {
        setTaskerValue(R.string.appPrefCommandRotaryUp, value);
    }

    @Override
    protected void copyToObject(TScreenDefinition result) {
        // After the base fields, each visual setting is copied across; the time-out goes through
        // getTimeOutValue, so non-numeric text becomes null.
        super.copyToObject(result);
        result.setShowSentConfirmation(isShowSentConfirmation());
        result.setCommandOnClose(getCommandOnClose());
        result.setCommandOnOpen(getCommandOnOpen());
        result.setCommandRotaryDown(getCommandRotaryDown());
        result.setCommandRotaryUp(getCommandRotaryUp());
        result.setTextColor(getTextColor());
        result.setTextBackgroundColor(getTextBackgroundColor());
        result.setTextSize(getTextSize());
        result.setTimeOut(getTimeOutValue());
        result.setCommandPrefix(getCommandPrefix());
    }

    public void setShowSentConfirmation(Boolean value) {
        setTaskerValue(R.string.appPrefShowSentConfirmation, value);
    }

    public void setTextBackgroundColor(String value) {
        setTaskerValue(R.string.appPrefTextBackgroundColor, value);
    }

    public void setTextColor(String value) {
        setTaskerValue(R.string.appPrefTextColorHexadecimal, value);
    }

    public void setTextSize(String value) {
        setTaskerValue(R.string.appPrefTextSize, value);
    }

    public void setTimeOut(String value) {
        setTaskerValue(R.string.appPrefTimeout, value);
    }

    @Override
    protected String getActionVerb() {
        // With this verb, the base summary shows "Show Now" and "Command to show".
        return "Show";
    }

    @Override
    protected Boolean getDefaultAutoClose() {
        // Turns the trigger-event default on. When the stored value is true, sendMessage skips its
        // second toast after a successful command reply.
        return true;
    }

    @Override
    protected void addKeysToList() {
        // Registers the visual-element keys after the base keys.
        super.addKeysToList();
        addStringKey(R.string.appPrefCommandPrefix);
        addBooleanKey(R.string.appPrefShowSentConfirmation);
        addStringKey(R.string.appPrefCommandOnOpen);
        addStringKey(R.string.appPrefCommandDelete);
        addStringKey(R.string.appPrefTextColorHexadecimal);
        addStringKey(R.string.appPrefTextBackgroundColor);
        addStringKey(R.string.appPrefTextSize);
        addStringKey(R.string.appPrefTimeout);
        addStringKey(R.string.appPrefCommandRotaryDown);
        addStringKey(R.string.appPrefCommandRotaryUp);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder result) {
        // The visual lines come before the base summary lines; the background color and rotary
        // labels come from string resources.
        appendIfNotNull(result, "Command Prefix", getCommandPrefix());
        appendIfNotNull(result, "Text Color", getTextColor());
        appendIfNotNull(result, "Text Size", getTextSize());
        appendIfNotNull(result, getString(R.string.textBackgroundColor), getTextBackgroundColor());
        appendIfNotNull(result, "Show Confirmation", isShowSentConfirmation());
        appendIfNotNull(result, "Command on open", getCommandOnOpen());
        appendIfNotNull(result, "Command on close", getCommandOnClose());
        appendIfNotNull(result, "Time Out", getTimeOut());
        appendIfNotNull(result, getString(R.string.commandRotaryDown), getCommandRotaryDown());
        appendIfNotNull(result, getString(R.string.commandRotaryUp), getCommandRotaryUp());
        super.appendToStringBlurb(result);
    }

    public String getCommandOnClose() {
        return getTaskerValue(R.string.appPrefCommandDelete);
    }

    public String getCommandOnOpen() {
        return getTaskerValue(R.string.appPrefCommandOnOpen);
    }

    public String getCommandPrefix() {
        return getTaskerValue(R.string.appPrefCommandPrefix);
    }

    public String getCommandRotaryDown() {
        return getTaskerValue(R.string.appPrefCommandRotaryDown);
    }

    public String getCommandRotaryUp() {
        return getTaskerValue(R.string.appPrefCommandRotaryUp);
    }

    public Boolean isShowSentConfirmation() {
        // Reads false when unset, matching the default added in fillDefaultValues.
        return getTaskerValue(R.string.appPrefShowSentConfirmation, false);
    }

    public String getTextBackgroundColor() {
        return getTaskerValue(R.string.appPrefTextBackgroundColor);
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
        super.fillDefaultValues(defaultValues);
        // Adds a false default for sent confirmation after the base defaults.
        defaultValues.add(new DefaultValue(getString(R.string.appPrefShowSentConfirmation), false));
    }

    public IntentSendVisualElementBase(Context context, Intent intent) {
        super(context, intent);
    }
}
