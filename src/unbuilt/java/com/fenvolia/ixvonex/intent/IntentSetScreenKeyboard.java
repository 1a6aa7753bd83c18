package com.fenvolia.ixvonex.intent;

import images.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenKeyboard;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionKeyboard;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

/**
 * Settings for a keyboard screen: a text value and a hide-after-send flag.
 */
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
		addStringKey(2131755381);
		addBooleanKey(2131755292);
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
		// New configurations start with hide-after-send on, but getHideAfterSend reads a missing
		// value as false.
		defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(2131755292), Boolean.TRUE));
	}

	@Override
	protected Class<ActivityConfigSetScreenKeyboard> getConfigActivity() {
		return ActivityConfigSetScreenKeyboard.class;
	}

	public Boolean getHideAfterSend() {
		return getTaskerValue(2131755292, false);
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
		return getTaskerValue(2131755381);
	}

	@Override
	public void loadFromDefinition(IxvoNexScreenDefinitionKeyboard screen) {
		super.loadFromDefinition(screen);
		setHideAfterSend(screen.isHideAfterSend());
		setText7(screen.getText());
	}

	@Override
	public boolean isAsyncAllowed() {
		return true;
	}

	/**
	 * hideAfterSend must not be null, because it is unboxed before it is stored.
	 */
	public void setHideAfterSend(Boolean hideAfterSend) {
		setTaskerValue(2131755292, hideAfterSend.booleanValue());
	}

	@Override
	protected void saveToDefinition(IxvoNexScreenDefinitionKeyboard screen) {
		super.saveToDefinition(screen);
		screen.setHideAfterSend(getHideAfterSend());
		screen.setText(getText());
	}

	/**
	 * Writes the same key that getText reads.
	 */
	public void setText7(String text) {
		setTaskerValue(2131755381, text);
	}
}
