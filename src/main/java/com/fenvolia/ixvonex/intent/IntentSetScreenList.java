/*
 * Plugin values for a list screen whose items come from a labels string, on top of the tap, icon
 * and header values in IntentSetScreenListBase. The labels are split into a cached list whose size
 * is the item count. A LabelListItemCreator is built from the icon paths, taps, long taps, double
 * taps and labels strings, and creates each item for the base class's copyToObject.
 */
package com.fenvolia.ixvonex.intent;

import listitems.LabelListItemCreator;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenList;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionList;
import com.fenvolia.common.Util;

import java.util.ArrayList;

public class IntentSetScreenList extends IntentSetScreenListBase<IxvoNexScreenDefinitionList, LabelListItemCreator> {
	public IntentSetScreenList(Context context) {
		super(context);
	}

	public IntentSetScreenList(Context context, Intent intent) {
		super(context, intent);
	}

	/**
	 * Filled on the first getLabelList call and then reused. A later setLabels does not rebuild
	 * it, so the item count reflects the labels present at first use.
	 */
	private ArrayList<String> labelList;
	
	public ArrayList<String> getLabelList() {
		if (labelList == null) {
			labelList = Util.splitToList(getLabels());
		}
		return labelList;
	}

	@Override
	protected int getItemCount() {
		// The base copyToObject loops this many times; a split list of three entries gives items
		// 0, 1 and 2.
		return getLabelList().size();
	}

	@Override
	protected LabelListItemCreator createItemCreator() {
		return new LabelListItemCreator(getIconPaths(), getTaps(), getLongtaps(), getDoubletaps(), getLabels());
	}

	@Override
	protected IxvoNexScreenDefinitionList createMessageObject() {
		return new IxvoNexScreenDefinitionList();
	}

	@Override
	public void fillFromObject(IxvoNexScreenDefinitionList screen) {
		super.fillFromObject(screen);
		setLabels(screen.getLabels());
	}

	public void setLabels(String labels) {
		setTaskerValue(R.string.list_labels, labels);
	}

	@Override
	protected void copyToObject(IxvoNexScreenDefinitionList screen) {
		super.copyToObject(screen);
		screen.setLabels(getLabels());
	}

	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		// list_labels is registered here, although getLabels is declared in the base class.
		addStringKey(R.string.list_labels);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder blurbBuilder) {
		appendIfNotNull(blurbBuilder, "Labels", getLabels());
		super.appendToStringBlurb(blurbBuilder);
	}

	@Override
	protected Class getConfigActivity() {
		return ActivityConfigSetScreenList.class;
	}
}
