package com.fenvolia.ixvonex.intent;

import images.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenImage;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionImage;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

/**
 * Settings for a screen that shows an image, with a size and a zoom value, both kept as strings.
 */
public class IntentSetScreenImage extends IntentSetScreenBase<IxvoNexScreenDefinitionImage> {
	public IntentSetScreenImage(Context context) {
		super(context);
	}

	public IntentSetScreenImage(Context context, Intent intent) {
		super(context, intent);
	}


	@Override
	protected int getBackgroundHeight(String key) {
		return Util.parseInt(getSize(), 500);
	}

	@Override
	protected int getBackgroundWidth(String key) {
		return Util.parseInt(getSize(), 500);
	}

	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		addStringKey(2131755367);
		addStringKey(2131755416);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder blurbBuilder) {
		appendIfNotNull(blurbBuilder, getString(2131755914), getSize());
		appendIfNotNull(blurbBuilder, getString(2131755592), getZoom());
		super.appendToStringBlurb(blurbBuilder);
	}

	@Override
	protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaultValues) {
		// Both defaults are strings: size "500" and zoom "100".
		super.fillDefaultValues(defaultValues);
		defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(2131755367), "500"));
		defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(2131755416), "100"));
	}

	@Override
	protected Class<ActivityConfigSetScreenImage> getConfigActivity() {
		return ActivityConfigSetScreenImage.class;
	}

	public String getSize() {
		return getTaskerValue(2131755367);
	}

	@Override
	protected void addAssets(IxvoNexScreenDefinitionImage screen, ArrayList<ImageDownload> imageDownloads) {
		super.addAssets(screen, imageDownloads);
	}

	@Override
	protected void afterSave(IxvoNexScreenDefinitionImage screen) {
		super.afterSave(screen);
	}

	@Override
	protected IxvoNexScreenDefinitionImage createMessageObject() {
		return new IxvoNexScreenDefinitionImage();
	}

	public String getZoom() {
		return getTaskerValue(2131755416);
	}

	@Override
	public void loadFromDefinition(IxvoNexScreenDefinitionImage screen) {
		super.loadFromDefinition(screen);
		setSize(screen.getSize());
		setZoom(screen.getZoom());
	}

	@Override
	protected void saveToDefinition(IxvoNexScreenDefinitionImage screen) {
		super.saveToDefinition(screen);
		screen.setSize(getSize());
		screen.setZoom(getZoom());
	}

	public void setSize(String size) {
		setTaskerValue(2131755367, size);
	}

	public void setZoom(String zoom) {
		setTaskerValue(2131755416, zoom);
	}
}
