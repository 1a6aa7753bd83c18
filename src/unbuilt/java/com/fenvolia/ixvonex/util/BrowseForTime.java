/*
 * Lets a preference value be picked through ActivityDialogPickTime, started for a result under
 * this helper's request code; it also supplies the title, message and extra key, and getLabel
 * returns null.
 */
package com.fenvolia.ixvonex.util;

import android.content.Intent;
import android.preference.EditTextPreference;

import com.fenvolia.ixvonex.activity.ActivityDialogPickTime;
import com.fenvolia.common.activity.BrowseForPreference;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

public class BrowseForTime extends BrowseForPreference {

	public BrowseForTime(PreferenceActivitySingle activity, int requestCode, EditTextPreference preference) {
		super(activity, requestCode, preference);
	}

	@Override
	public String getTitle() {
		return "Time";
	}

	@Override
	public String getMessage() {
		return "Do you need help picking the time?";
	}

	@Override
	protected String getExtraName() {
		return "com.example.ixvonex.EXTRA_TIME";
	}

	@Override
	public void launchActivity() {
		Intent intent = new Intent(activity, ActivityDialogPickTime.class);
		// The picker's answer comes back through the activity's onActivityResult with this
		// requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public String getLabel() {
		return null;
	}
}
