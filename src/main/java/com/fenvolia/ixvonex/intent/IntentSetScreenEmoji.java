/*
 * Wraps a Tasker plugin intent for an emoji screen that has no settings of its own. Its keys,
 * summary, defaults and object mapping all delegate unchanged to the base class. What it adds is
 * its config activity, its definition type and allowing async use.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenEmoji;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionEmoji;
import com.fenvolia.common.tasker.IntentTaskerPlugin.DefaultValue;

import java.util.ArrayList;

public class IntentSetScreenEmoji extends IntentSetScreenBase<IxvoNexScreenDefinitionEmoji> {

	@Override
	protected void addKeysToList() {
		super.addKeysToList();
	}

	public IntentSetScreenEmoji(Context context) {
		super(context);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder sb) {
		super.appendToStringBlurb(sb);
	}

	@Override
	protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
		super.fillDefaultValues(defaultValues);
	}

	@Override
	protected Class getConfigActivity() {
		return ActivityConfigSetScreenEmoji.class;
	}

	public IntentSetScreenEmoji(Context context, Intent anotherIntent){
		super(context,anotherIntent);
	}

	@Override
	public boolean isAsyncAllowed() {
		return true;
	}

	@Override
	protected IxvoNexScreenDefinitionEmoji createMessageObject() {
		// Every run of the setup builds a fresh, empty emoji definition that only the base class
		// fills.
		return new IxvoNexScreenDefinitionEmoji();
	}

	@Override
	public void fillFromObject(IxvoNexScreenDefinitionEmoji item) {
		super.fillFromObject(item);
	}

	@Override
	protected void copyToObject(IxvoNexScreenDefinitionEmoji item) {
		super.copyToObject(item);
	}
}
