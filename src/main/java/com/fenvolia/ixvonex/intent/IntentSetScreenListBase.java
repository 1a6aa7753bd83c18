/*
 * Shared plugin logic for list-style screens. It stores header, header color, taps, long taps,
 * double taps and icon paths as string values, and moves them, plus background image, sensor
 * settings and background color, to and from the screen definition. copyToObject then asks the
 * subclass for getItemCount and uses a lazily created item creator to add one item per index.
 * addAssets queues one icon download for each item already on the definition, and subclasses
 * supply the count and the creator.
 */
package com.fenvolia.ixvonex.intent;

import listitems.ListItemCreator;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListBase;

import java.util.ArrayList;

public abstract class IntentSetScreenListBase<TDefinition extends IxvoNexScreenDefinitionListBase,TListObjectCreator extends ListItemCreator> extends IntentSetScreenBase<TDefinition> {
	public IntentSetScreenListBase(Context context) {
		super(context);
	}
	public void setDoubletaps(String doubletaps) {
		setTaskerValue(R.string.list_doubletaps, doubletaps);
	}
	@Override
	public void fillFromObject(TDefinition screen) {
		super.fillFromObject(screen);
		setBackgroundImage(screen.getBackgroundImage());
		setSensorSettings(screen.getSensorSettings());
		setBackgroundColor(screen.getBackgroundColor());
		setTaps(screen.getTaps());
		setLongtaps(screen.getLongtaps());
		setDoubletaps(screen.getDoubletaps());
		setIconPaths(screen.getIconPaths());
		setHeader(screen.getHeader());
		setHeaderColor(screen.getHeaderColor());
	}
	public void setHeader(String header) {
		setTaskerValue(R.string.list_header, header);
	}
	public void setHeaderColor(String headerColor) {
		setTaskerValue(R.string.list_header_color, headerColor);
	}
	public void setIconPaths(String iconPaths) {
		setTaskerValue(R.string.list_icon_paths, iconPaths);
	}
	public void setLongtaps(String longtaps) {
		setTaskerValue(R.string.list_longtaps, longtaps);
	}
	@Override
	protected void copyToObject(TDefinition screen) {
		super.copyToObject(screen);
		screen.setBackgroundImage(getBackgroundImage());
		screen.setSensorSettings(getSensorSettings());
		screen.setBackgroundColor(getBackgroundColor());
		screen.setTaps(getTaps());
		screen.setDoubletaps(getDoubletaps());
		screen.setLongtaps(getLongtaps());
		screen.setIconPaths(getIconPaths());
		screen.setHeader(getHeader());
		screen.setHeaderColor(getHeaderColor());
		// getItemCreator builds the creator once, from the values present at its first use, and
		// later copies reuse that same instance.
		ListItemCreator creator = getItemCreator();
		// getItemCount is evaluated again on every pass; a count of zero adds no items.
		for(int i = 0; i < getItemCount(); i++) {
			screen.addItem(creator.createItem(i));
		}
	}
	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		addStringKey(R.string.list_longtaps);
		addStringKey(R.string.list_doubletaps);
		addStringKey(R.string.list_taps);
		addStringKey(R.string.list_icon_paths);
		addStringKey(R.string.list_header);
		addStringKey(R.string.list_header_color);
	}
	@Override
	protected void appendToStringBlurb(StringBuilder blurbBuilder) {
		appendIfNotNull(blurbBuilder, "Header Text", getHeader());
		appendIfNotNull(blurbBuilder, "Header Text Color", getHeaderColor());
		appendIfNotNull(blurbBuilder, "Commands", getTaps());
		appendIfNotNull(blurbBuilder, "Long Tap Commands", getLongtaps());
		appendIfNotNull(blurbBuilder, "Double Tap Commands", getDoubletaps());
		appendIfNotNull(blurbBuilder, "Icons", getIconPaths());
		super.appendToStringBlurb(blurbBuilder);
	}
	/**
	 * Walks screen.getItems(), so it only sees items already on the definition, such as those
	 * copyToObject adds. The counter i gives each item's position so getIconSize can vary by
	 * index. Each download uses the item's own icon id and path, with that size for both
	 * dimensions.
	 */
	@Override
	protected void addAssets(TDefinition screen,ArrayList<ImageDownload> imageDownloads) {
		super.addAssets(screen, imageDownloads);
		int i =0;
		for (IxvoNexScreenDefinitionListBase.ListItem item : screen.getItems()) {
			int size = getIconSize(i);
			imageDownloads.add(new ImageDownload(item.getIconId(), 
					item.getIcon(), 
					size, 
					size, 
					this));	
			i++;
		}
	}
	@Override
	protected void afterSave(TDefinition screen) {
		// Deliberately does not run the base implementation.
	}
	public String getTaps() {
		return getTaskerValue(R.string.list_taps);
	}
	/**
	 * Returns 100 for every position; i is the item's index in getItems, so a subclass can size
	 * icons per item.
	 */
	protected int getIconSize(int i) {		
		return 100;
	}
	public String getDoubletaps() {
		return getTaskerValue(R.string.list_doubletaps);
	}
	public String getHeader() {
		return getTaskerValue(R.string.list_header);
	}
	public String getHeaderColor() {
		return getTaskerValue(R.string.list_header_color);
	}
	public String getIconPaths() {
		return getTaskerValue(R.string.list_icon_paths);
	}
	/**
	 * Reads list_labels, but among these classes only IntentSetScreenList registers that key in
	 * addKeysToList.
	 */
	public String getLabels() {
		return getTaskerValue(R.string.list_labels);
	}
	/**
	 * Number of items copyToObject creates; the subclass decides where the count comes from.
	 */
	protected abstract int getItemCount();
	protected abstract TListObjectCreator createItemCreator();
	/**
	 * Cache filled by getItemCreator, null until first use; package-private rather than private.
	 */
	TListObjectCreator itemCreator;
	public TListObjectCreator getItemCreator() {
		if (itemCreator == null) {
			itemCreator = createItemCreator();
		}
		return itemCreator;
	}
	public String getLongtaps() {
		return getTaskerValue(R.string.list_longtaps);
	}
	public void setTaps(String taps) {
		setTaskerValue(R.string.list_taps,taps);
	}
	public IntentSetScreenListBase(Context context, Intent intent) {
		super(context, intent);
	}
}
