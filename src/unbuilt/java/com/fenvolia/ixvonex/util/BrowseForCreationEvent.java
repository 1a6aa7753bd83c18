/*
 * Offers a chooser of built-in and app-opened events for a preference instead of opening another
 * activity. launchActivity fills one list with the resource events and then the shared
 * opened-commands list, shows a single-choice dialog, and passes the chosen command straight to
 * onActivityResult as an OK result.
 */
package com.fenvolia.ixvonex.util;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.R;
import com.fenvolia.common.activity.BrowseForPreference;
import com.fenvolia.common.dialogs.DialogSingleChoiceEntries;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import choice.SingleChoiceDialog;
import choice.SingleChoiceEntry;
import command.OpenedCommand;

public class BrowseForCreationEvent extends BrowseForPreference {

	public BrowseForCreationEvent(PreferenceActivitySingle activity, int requestCode, EditTextPreference preference) {
		super(activity, requestCode, preference);
		this.setAppendable(true);
	}

	@Override
	public String getTitle() {
		return "Pre-defined Events";
	}

	@Override
	public String getMessage() {
		return "You can use any command as an event if you wish, but you can easily choose from pre-defined events.\n\nDo you want to select from pre-defined events like boot, screen on, etc?";
	}

	@Override
	protected String getExtraName() {
		return "com.example.ixvonex.EXTRA_DEFAULT_COMMAND_TO_OPEN";
	}

	@Override
	public void launchActivity() {
		DialogSingleChoiceEntries<String> entries = new DialogSingleChoiceEntries<>();

		String[] states = activity.getResources().getStringArray(R.array.builtinOpenEvents);
		String[] descriptions = activity.getResources().getStringArray(R.array.builtinOpenEvents_desc);
		// Descriptions are read by the same index, so that array must have at least as many items
		// as the events array.
		for (int i = 0; i < states.length; i++) {
			String state = states[i];
			String description = descriptions[i];
			entries.add(new SingleChoiceEntry<>(state, description));
		}

		String defaultDescription = activity.getString(R.string.pref_default_summary);
		for (OpenedCommand e : IxvoNex.getInstance().getOpenedCommands()) {
			// Each opened command gets the default summary as a prefix; the first, whose
			// description is empty, shows just the summary and a space.
			entries.add(new SingleChoiceEntry<>(e.getCommand(), defaultDescription + " " + e.getDescription()));
		}

		new SingleChoiceDialog<>(activity, "Pre-defined events", entries,0, true).show(openState->{
			setResultCommand(openState);
		});
	}

	private void setResultCommand(String openState) {
		Intent result = new Intent();
		result.putExtra("com.example.ixvonex.EXTRA_DEFAULT_COMMAND_TO_OPEN", openState);
		// Calls onActivityResult directly with this helper's request code, using the same extra
		// key string that getExtraName returns.
		onActivityResult(requestCode, Activity.RESULT_OK, result);
	}

	@Override
	public String getLabel() {
		return "Add to existing events or replace all events with a new one?";
	}
}
