/*
 * Maps a voice-screen definition to and from the plugin's stored key values. These are the prompt,
 * the choices, the cancel-screen flag, the cancel wait and the native-mode flag, plus a command
 * prefix kept under its own key. Choices are kept as one comma-joined string and split again on
 * copy. The cancel wait is kept as text and parsed back to an Integer. This action allows
 * asynchronous execution, and a default prompt is supplied when none is given.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenVoice;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionVoice;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public class IntentSetScreenVoice extends IntentSetScreenBase<IxvoNexScreenDefinitionVoice> {
    public IntentSetScreenVoice(Context context) {
        super(context);
    }

    public IntentSetScreenVoice(Context context, Intent intent) {
        super(context, intent);
    }

    /**
     * Overrides the base accessor so that the prefix is read and written under the
     * command_prefix_1 key, which getCommandPrefix also uses.
     */
    @Override
    public void setCommandPrefix(String str) {
        setTaskerValue(R.string.command_prefix_1, str);
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey(R.string.prompt);
        addStringKey(R.string.choices);
        // cancel_screen and native_mode are boolean keys. Their getters fall back to false when
        // the key is unset.
        addBooleanKey(R.string.cancel_screen);
        addStringKey(R.string.cancel_wait);
        addBooleanKey(R.string.native_mode);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // The native-mode label comes from a string resource, while the other labels are literals.
        appendIfNotNull(sb, getString(R.string.native_mode_label), getNativeMode());
        appendIfNotNull(sb, "Prompt", getPrompt());
        appendIfNotNull(sb, "Cancel Screen", getCancelScreen());
        appendIfNotNull(sb, "Cancel Wait", getCancelWait());
        appendIfNotNull(sb, "Choices", getChoices());
        super.appendToStringBlurb(sb);
    }

    @Override
    public boolean isAsyncAllowed() {
        return true;
    }

    /**
     * When the user gives no prompt, it defaults to "IxvoNex Listening...".
     */
    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
        list.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.prompt), "IxvoNex Listening..."));
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSetScreenVoice.class;
    }

    public String getChoices() {
        return getTaskerValue(R.string.choices);
    }

    public String getCancelWait() {
        return getTaskerValue(R.string.cancel_wait);
    }

    @Override
    protected IxvoNexScreenDefinitionVoice createMessageObject() {
        return new IxvoNexScreenDefinitionVoice();
    }

    public String getPrompt() {
        return getTaskerValue(R.string.prompt);
    }

    public Boolean getCancelScreen() {
        return getTaskerValue(R.string.cancel_screen, false);
    }

    public Boolean getNativeMode() {
        return getTaskerValue(R.string.native_mode, false);
    }

    public void setChoices(String str) {
        setTaskerValue(R.string.choices, str);
    }

    public void setCancelWait(String str) {
        setTaskerValue(R.string.cancel_wait, str);
    }

    @Override
    public void fillFromObject(IxvoNexScreenDefinitionVoice message) {
        super.fillFromObject(message);
        setPrompt(message.getPrompt());
        setCommandPrefix(message.getCommandPrefix());
        // Choices are stored as one string, and copyToObject splits it on ",". A choice that
        // contains a comma therefore reads back as two choices.
        setChoices(Util.joinWithDefaultDelimiter(message.getChoices()));
        setCancelScreen(message.getCancelScreen());
        // The cancel wait is an Integer on the definition, so it is stored as its decimal text,
        // for example 5 becomes "5". A null wait leaves the key as it was instead of clearing it.
        Integer cancelWait = message.getCancelWait();
        if (cancelWait != null) {
            setCancelWait(cancelWait.toString());
        }
        setNativeMode(message.getNativeMode());
    }

    @Override
    public String getCommandPrefix() {
        return getTaskerValue(R.string.command_prefix_1);
    }

    public void setPrompt(String str) {
        setTaskerValue(R.string.prompt, str);
    }

    @Override
    protected void copyToObject(IxvoNexScreenDefinitionVoice message) {
        super.copyToObject(message);
        message.setPrompt(getPrompt());
        message.setCommandPrefix(getCommandPrefix());
        message.setCancelScreen(getCancelScreen());
        // The stored text goes back to an Integer; for example "5" becomes 5, with null given as
        // the fallback.
        message.setCancelWait(Util.parseInt(getCancelWait(), null));
        // When no choices are stored, setChoices is not called, so the message keeps whatever list
        // it already had. For example, "yes,no" becomes a two-element list.
        if (getChoices() != null) {
            message.setChoices(Util.getArrayListFromCsv(getChoices(), ",", true));
        }
        message.setNativeMode(getNativeMode());
    }

    public void setCancelScreen(Boolean bool) {
        // Unboxes the argument, so a null Boolean throws a NullPointerException. fillFromObject
        // therefore needs a non-null cancel-screen value on the definition.
        setTaskerValue(R.string.cancel_screen, bool.booleanValue());
    }

    public void setNativeMode(Boolean bool) {
        // Same unboxing as setCancelScreen: the native mode passed in from the definition must not
        // be null.
        setTaskerValue(R.string.native_mode, bool.booleanValue());
    }
}
