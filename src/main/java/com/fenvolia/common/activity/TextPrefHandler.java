/*
 * Base class for preferences whose text comes back from another activity as a string extra. A
 * click on the preference, if shouldHandleClick allows it, shows a confirm dialog. When
 * isAllowMulti() is true and text already exists, an Add or Replace dialog follows and sets
 * replaceExisting before onChosen runs. Subclasses start their activity in onChosen and supply the
 * extra key and dialog texts, and the host forwards onActivityResult. The value then travels
 * through a background executor and back to the main thread into setValue, which appends or
 * replaces and then closes the preference dialog.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;

import app.dialogs.ConfirmDialogs;
import app.rx.BackgroundExecutor;
import callbacks.ValueCallback;

import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

public abstract class TextPrefHandler {
	private EditTextPreference preference;
	protected int requestCode;
	protected Activity activity;
	/**
	 * Set by the Add or Replace dialog and read only in setValue, so it keeps the last choice
	 * until the next one is made.
	 */
	private boolean replaceExisting;
	private boolean allowMulti;
	private TextPrefHandler(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public TextPrefHandler(final PreferenceActivitySingle activity, int requestCode, EditTextPreference preference) {
		this(activity, requestCode);
		this.preference = preference;
		// A null preference registers no listener. A non-null preference requires a non-null
		// activity.
		if (this.preference != null)
			activity.addEditTextPrefListener(preference, preference1 -> onPreferenceClick(preference1));
	}

	protected void applyValue(String value) {
		applyValueWithCallback(value, null);
	}

	protected void applyValueWithCallback(String value, ValueCallback callback) {
		postValue(getTargetPreference(), value, callback);
	}

	protected boolean shouldHandleClick() {
		return true;
	}

	public abstract void onChosen();

	private boolean onPreferenceClick(Preference preference) {
		// Subclasses can veto the click by overriding shouldHandleClick, and the method still
		// returns true.
		if (!shouldHandleClick()) return true;
		showOptionsDialog();
		return true;
	}

	private void setValue(String value, EditTextPreference preference, ValueCallback callback) {
		// Empty results and the literal "null" are dropped, e.g. applyObject(null), since Gson
		// serializes null as "null".
		if (Util.isEmpty(value) || "null".equals(value)) return;

		if (hasPreference()) {
			// Appends when multi is allowed and Add was picked, e.g. "a" + "," + "b" gives "a,b".
			// A null or empty existing text keeps the value alone.
			if (isAllowMulti() && !replaceExisting) {
				final String existingText = preference.getText();
				if (!Util.isEmpty(existingText)) value = existingText + getSeparator() + value;
			}
		}
		// Writes to the preference passed in, which comes from getTargetPreference and may differ
		// from the one hasPreference checks.
		preference.setText(value);
		// The callback receives the value after any joining.
		if (callback != null) callback.run(value);
		Util.dismissDialog(preference.getDialog());

	}

	private void setValueWhenReady(String value, EditTextPreference preference, ValueCallback callback) {
		MainThreadHandler mainThreadHandler = new MainThreadHandler();
		// Checks this handler's own preference, so a subclass that overrides getTargetPreference
		// still needs a non-null one for anything to be written.
		if (hasPreference())
			mainThreadHandler.runOnMainThread(() -> setValue(value, preference, callback));

	}

	protected abstract String getExtraKey();

	public void showOptionsDialog() {
		Runnable choiceRunnable = new Runnable() {
			@Override
			public void run() {
				// Every path ends in onChosen. The extra dialog appears only when there is a
				// preference, it has existing text, and isAllowMulti() returns true.
				if (hasPreference()) {
					if (hasValue())
						if (isAllowMulti())
							ConfirmDialogs.showOkCancelDialog(
									activity,
									"Add or Replace",
									getReplaceMessage(),
									"Add",
									"Replace",
									new Runnable() {
										@Override
										public void run() {
											// Add: setValue will append the result to the existing
											// text.
											replaceExisting = false;
											onChosen();
										}

									},
									new Runnable() {
										@Override
										public void run() {
											// Replace: setValue will overwrite the existing text.
											replaceExisting = true;
											onChosen();
										}

									});
						else
							onChosen();
					else
						onChosen();
				} else onChosen();
			}

		};
		String title = getTitle();
		String message = getMessage();
		String positiveLabel = getPositiveLabel();
		String negativeLabel = getNegativeLabel();
		ConfirmDialogs.showOkCancelDialog(
				activity,
				title,
				message,
				positiveLabel,
				negativeLabel,
				choiceRunnable,
				null);
	}

	public abstract String getMessage();

	public abstract String getReplaceMessage();

	public abstract String getTitle();

	public String getPositiveLabel() {
		return "Yes";
	}

	public String getNegativeLabel() {
		return "No";
	}

	// Getter
	public int getRequestCode() {
		return requestCode;
	}

	public Activity getActivity() {
		return activity;
	}

	public EditTextPreference getPreference() {
		return preference;
	}

	public boolean hasPreference() {
		return preference != null;
	}

	protected String getSeparator() {
		return ",";
	}

	public EditTextPreference getTargetPreference() {
		return preference;
	}

	public boolean hasValue() {
		// Expects a non-null preference, and showOptionsDialog calls this only after checking
		// hasPreference.
		String prefValue = getPreference().getText();
		return prefValue != null && !prefValue.equals("");
	}

	public boolean isAllowMulti() {
		return allowMulti;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleActivityResult(requestCode, resultCode, data, null);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data, ValueCallback callback) {
		// Cancelled or data-less results are ignored before the request code is even checked.
		if (data == null || resultCode != Activity.RESULT_OK) return;
		if (requestCode == getRequestCode()) {
			String value = data.getStringExtra(getExtraKey());
			applyValueWithCallback(value, callback);
		}
	}

	protected void postValue(EditTextPreference preference, String value, ValueCallback callback) {
		// The value first goes to a background executor, and setValueWhenReady then posts it to
		// the main thread.
		BackgroundExecutor.execute(() -> TextPrefHandler.this.setValueWhenReady(value, preference, callback));
	}

	protected void applyObject(Object object) {
		// Serializes the object to JSON with the shared Gson instance and stores that text as the
		// value.
		applyValue(GsonHolder.getGson().toJson(object));
	}
}
