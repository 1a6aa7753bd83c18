/*
 * Tasker plugin values for a keyboard screen: a text string and a hide-after-send flag. The flag
 * is registered as a boolean key and fillDefaultValues offers true for it. fillFromObject and
 * copyToObject move both values between the plugin and an IxvoNexScreenDefinitionKeyboard, and
 * isAsyncAllowed returns true for this action.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenKeyboard;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionKeyboard;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public class IntentSetScreenKeyboard extends IntentSetScreenBase<IxvoNexScreenDefinitionKeyboard> {
	public IntentSetScreenKeyboard(Context context) {
		super(context);
	}

	public IntentSetScreenKeyboard(Context context, Intent intent) {
		super(context, intent);
	}

	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		addStringKey(R.string.keyboard_text);
		// The only boolean key here; it must be read and written through the boolean
		// getTaskerValue and setTaskerValue overloads used below.
		addBooleanKey(R.string.keyboard_hide_after_send);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder blurbBuilder) {
		appendIfNotNull(blurbBuilder, "Text", getText());
		appendIfNotNull(blurbBuilder, "Hide After Send", getHideAfterSend());
		super.appendToStringBlurb(blurbBuilder);
	}

	@Override
	protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaultValues) {
		super.fillDefaultValues(defaultValues);
		defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.keyboard_hide_after_send), Boolean.TRUE));
	}

	@Override
	protected Class<ActivityConfigSetScreenKeyboard> getConfigActivity() {
		return ActivityConfigSetScreenKeyboard.class;
	}

	/**
	 * Passes false to getTaskerValue along with the key, while fillDefaultValues offers TRUE for
	 * the same key, so the two defaults differ.
	 */
	public Boolean getHideAfterSend() {
		return getTaskerValue(R.string.keyboard_hide_after_send, false);
	}

	@Override
	protected IxvoNexScreenDefinitionKeyboard createMessageObject() {
		return new IxvoNexScreenDefinitionKeyboard();
	}

	@Override
	protected void addAssets(IxvoNexScreenDefinitionKeyboard screen, ArrayList<ImageDownload> imageDownloads) {
		super.addAssets(screen, imageDownloads);
	}

	public String getText() {
		return getTaskerValue(R.string.keyboard_text);
	}

	@Override
	public void fillFromObject(IxvoNexScreenDefinitionKeyboard screen) {
		super.fillFromObject(screen);
		// Runs before the text is set; the two setters write separate keys, so their order does
		// not matter.
		setHideAfterSend(screen.isHideAfterSend());
		setText7(screen.getText());
	}

	@Override
	public boolean isAsyncAllowed() {
		return true;
	}

	/**
	 * Unboxes with booleanValue, so a null argument throws NullPointerException; callers must pass
	 * a non-null value.
	 */
	public void setHideAfterSend(Boolean hideAfterSend) {
		setTaskerValue(R.string.keyboard_hide_after_send, hideAfterSend.booleanValue());
	}

	@Override
	protected void copyToObject(IxvoNexScreenDefinitionKeyboard screen) {
		super.copyToObject(screen);
		screen.setHideAfterSend(getHideAfterSend());
		screen.setText(getText());
	}

	/**
	 * setText7 is the setter paired with getText. fillFromObject uses it to store the keyboard
	 * text under keyboard_text.
	 */
	public void setText7(String text) {
		setTaskerValue(R.string.keyboard_text, text);
	}
}
