/*
 * Tasker plugin values for an image screen, adding a size string and a zoom string on top of the
 * base screen fields. The size serves as both background dimensions, and fillDefaultValues offers
 * 500 for size and 100 for zoom. fillFromObject and copyToObject move both values between the
 * plugin and an IxvoNexScreenDefinitionImage.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenImage;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionImage;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public class IntentSetScreenImage extends IntentSetScreenBase<IxvoNexScreenDefinitionImage> {
	public IntentSetScreenImage(Context context) {
		super(context);
	}

	public IntentSetScreenImage(Context context, Intent intent) {
		super(context, intent);
	}


	/**
	 * Ignores key and computes the same value as getBackgroundWidth, handing getSize() and 500 to
	 * Util.parseInt. Height and width therefore always match.
	 */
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
		// Both values are registered as string keys, which is why their defaults below are
		// strings.
		addStringKey(R.string.param_size);
		addStringKey(R.string.param_zoom);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder blurbBuilder) {
		appendIfNotNull(blurbBuilder, getString(R.string.image_size), getSize());
		appendIfNotNull(blurbBuilder, getString(R.string.image_zoom), getZoom());
		super.appendToStringBlurb(blurbBuilder);
	}

	@Override
	protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaultValues) {
		super.fillDefaultValues(defaultValues);
		// The default size string "500" matches the number passed to Util.parseInt in the
		// background size methods.
		defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.param_size), "500"));
		defaultValues.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.param_zoom), "100"));
	}

	@Override
	protected Class<ActivityConfigSetScreenImage> getConfigActivity() {
		return ActivityConfigSetScreenImage.class;
	}

	public String getSize() {
		return getTaskerValue(R.string.param_size);
	}

	/**
	 * Adds no downloads of its own; only the base class's assets are queued.
	 */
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
		return getTaskerValue(R.string.param_zoom);
	}

	@Override
	public void fillFromObject(IxvoNexScreenDefinitionImage screen) {
		super.fillFromObject(screen);
		setSize(screen.getSize());
		// The definition's zoom is turned into text with String.valueOf because the plugin stores
		// zoom as a string. copyToObject hands that string straight back through setZoom.
		setZoom(String.valueOf(screen.getZoom()));
	}

	@Override
	protected void copyToObject(IxvoNexScreenDefinitionImage screen) {
		super.copyToObject(screen);
		screen.setSize(getSize());
		screen.setZoom(getZoom());
	}

	public void setSize(String size) {
		setTaskerValue(R.string.param_size, size);
	}

	public void setZoom(String zoom) {
		setTaskerValue(R.string.param_zoom, zoom);
	}
}
