/*
 * Moves the spoken text and the language between the Tasker key store and an IxvoNexSay message.
 * The two fields flow in through fillFromObject and out through copyToObject, with addKeysToList
 * registering both keys.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSay;
import com.fenvolia.ixvonex.say.IxvoNexSay;

/**
 * Tasker action that carries a text and a language in an IxvoNexSay message. Haptic and visual
 * feedback both default to off.
 */
public class IntentSay extends IntentSendMessageBase<IxvoNexSay> {
    @Override
    protected Class getConfigActivity() {
        return ActivityConfigSay.class;
    }

    public IntentSay(Context Context) {
        super(Context);
    }

    public IntentSay(Context Context, Intent intent) {
        super(Context, intent);
    }

    @Override
    protected String getActionVerb() {
        return "Execute";
    }

    @Override
    protected Boolean getDefaultHapticFeedback() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean getDefaultShowFeedback() {
        return Boolean.FALSE;
    }

    public String getLanguage() {
        return this.getTaskerValue(R.string.key_say_language);
    }

    public String getText() {
        return this.getTaskerValue(R.string.key_say_text);
    }

    @Override
    protected String getDefaultName() {
        return "Say";
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void addKeysToList() {
        // Base keys come first. The text and language keys listed here are the only two fields
        // this action adds.
        super.addKeysToList();
        this.addStringKey(R.string.key_say_text);
        this.addStringKey(R.string.key_say_language);
    }

    @Override
    public boolean shouldSendRx() {
        return true;
    }

    @Override
    protected IxvoNexSay createMessageObject() {
        return new IxvoNexSay();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        // Blurb labels come from string resources rather than literals, and the base class appends
        // its own entries after these two.
        this.appendIfNotNull(sb, this.getString(R.string.blurb_say), this.getText());
        this.appendIfNotNull(sb, this.getString(R.string.blurb_say_language), this.getLanguage());
        super.appendToStringBlurb(sb);
    }

    @Override
    public void fillFromObject(IxvoNexSay say) {
        super.fillFromObject(say);
        // Both fields are overwritten even when the message returns null for them.
        this.setText6(say.getText());
        this.setLanguage(say.getLanguage());
    }

    public void setLanguage(String l) {
        this.setTaskerValue(R.string.key_say_language, l);
    }

    public void setText6(String t) {
        this.setTaskerValue(R.string.key_say_text, t);
    }

    @Override
    protected void copyToObject(IxvoNexSay say) {
        super.copyToObject(say);
        // This mirrors fillFromObject: the text key goes to setText and the language key goes to
        // setLanguage.
        say.setText(this.getText());
        say.setLanguage(this.getLanguage());
    }
}
