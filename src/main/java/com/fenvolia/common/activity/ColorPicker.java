/*
 * Fills an EditTextPreference with a color chosen in an external pick-color activity. A click on
 * the registered preference passes an optional condition and a yes/no prompt, then launches the
 * picker with the current text as the initial color, or offers an install prompt when nothing
 * handles the intent. The host activity must forward onActivityResult. A matching request code
 * sends the picked int to a new thread and then back to the main thread, where it is masked to
 * #RRGGBB, optionally given an alpha prefix through a seek bar, and written to the preference by
 * replacing or appending. The instance fields hold per-preference settings that the static helpers
 * receive as parameters.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;

import app.dialogs.ConfirmDialogs;
import app.dialogs.MessageDialogs;
import app.dialogs.SeekBarDialog;
import callbacks.ConditionCallback;
import callbacks.ValueCallback;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

import java.util.ArrayList;

public class ColorPicker {

	private EditTextPreference preference;
	private int requestCode;
	private Activity activity;
	/**
	 * A null value counts as enabled when a result arrives, so the seek bar shows unless false was
	 * passed.
	 */
	private Boolean alphaEnabled;
	private Boolean appendToExisting;

	private ColorPicker(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public ColorPicker(final PreferenceActivitySingle activity, int requestCode, final EditTextPreference preference, Boolean alphaEnabled) {
		this(activity, requestCode, preference, alphaEnabled, null);
	}

	public ColorPicker(final PreferenceActivitySingle activity, int requestCode, final EditTextPreference preference, Boolean alphaEnabled, final ConditionCallback conditionCallback) {
		this(activity, requestCode, preference, alphaEnabled, conditionCallback, null);
	}

	public ColorPicker(final PreferenceActivitySingle activity, int requestCode, final EditTextPreference preference, Boolean alphaEnabled, final ConditionCallback conditionCallback, Boolean appendToExisting) {
		this(activity, requestCode);
		this.preference = preference;
		this.alphaEnabled = alphaEnabled;
		this.appendToExisting = appendToExisting;
		// Null becomes false, so a picked color replaces the text unless appending was requested.
		if (appendToExisting == null) this.appendToExisting = false;
		// Without both a preference and an activity, no click listener is registered.
		if (this.preference != null && activity != null)
			activity.addEditTextPrefListener(preference, preference1 -> onPreferenceClicked(conditionCallback, activity, preference1));
	}

	static Boolean getAppendToExisting(ColorPicker colorPicker) {
		return colorPicker.appendToExisting;
	}

	static EditTextPreference getPreference(ColorPicker colorPicker) {
		return colorPicker.preference;
	}

	static Activity getActivity(ColorPicker colorPicker) {
		return colorPicker.activity;
	}

	static Boolean getAlphaEnabled(ColorPicker colorPicker) {
		return colorPicker.alphaEnabled;
	}

	static void applyPickedColor(Activity activity, EditTextPreference preference, Integer colorNew, boolean alphaEnabled, ValueCallback callback, Boolean appendToExisting) {
		applyColorWithAlpha(activity, preference, colorNew, alphaEnabled, callback, appendToExisting);
	}

	static void applyColorText(EditTextPreference preference, String colorText, ValueCallback callback, Boolean appendToExisting) {
		setPreferenceColor(preference, colorText, callback, appendToExisting);
	}

	private static Integer getColorExtra(Intent intent, int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<String> choicesSerialized = new ArrayList<>();
			// A missing color extra yields -1, which the 24-bit mask in applyColorWithAlpha later
			// turns into "#FFFFFF".
			int colorNew = intent.getIntExtra("org.openintents.extra.COLOR", -1);
			return colorNew;
		}
		// Any result code other than RESULT_OK, such as a cancel, gives null, so nothing is
		// applied.
		return null;
	}

	private static void applyColorWithAlpha(Activity activity, EditTextPreference preference, Integer colorNew, boolean alphaEnabled, ValueCallback callback, Boolean appendToExisting) {
		// Masks off the alpha byte, e.g. 0xFF12AB34 gives "#12AB34" and -1 gives "#FFFFFF".
		final String colorText = String.format("#%06X", (0xFFFFFF & colorNew));
		// The result callback runs on a worker thread, so the dialog and the preference update are
		// posted to the main thread.
		new MainThreadHandler().runOnMainThread(() -> {
			// The seek bar dialog gets both an AlphaCallback and a SetColorRunnable. The second
			// writes the six-digit color with no alpha, which is the case the dialog text ties to
			// Cancel.
			if (alphaEnabled)
				SeekBarDialog.showSeekBarDialog(activity, "Tranparency", "Set transparency level.\nLeft is totally transparent, right is totally opaque.\nCancel to not set transparency.", 100,
						new AlphaCallback(colorText, preference, callback, appendToExisting), new SetColorRunnable(preference, colorText, callback, appendToExisting));
			else
				setPreferenceColor(preference, colorText, callback, appendToExisting);
		});

	}

	public static Intent createPickColorIntent(Integer initialColor) {
		Intent intent = new Intent("org.openintents.action.PICK_COLOR");
		// With no initial color, the extra is left out entirely.
		if (initialColor != null) intent.putExtra("org.openintents.extra.COLOR", initialColor.intValue());
		return intent;
	}

	private void deliverResult(int requestCode, int resultCode, Intent data, ValueCallback callback) {
		// Results for other request codes are ignored, so several pickers can share one activity
		// as long as each uses its own code.
		if (requestCode == getRequestCode()) {
			Integer pickedColor = getColorExtra(data, resultCode);
			if (pickedColor != null) {
				// The callback runs on a new thread, so any view work it does must be posted back
				// to the main thread, as applyColorWithAlpha does.
				new Thread() {
					@Override
					public void run() {
						callback.run(pickedColor);
					}
				}.start();
			}
		}
	}

	private void handleResult(int requestCode, int resultCode, Intent data, ValueCallback callback) {
		deliverResult(requestCode, resultCode, data, new ValueCallback() {
			public void onColorChosen(Integer colorNew) {
				// Applies the picked int only when a preference exists, treating a null
				// alphaEnabled as true. The caller's callback later receives the final color text.
				if (hasPreference())
					applyPickedColor(getActivity(ColorPicker.this), getPreference(ColorPicker.this), colorNew, getAlphaEnabled(ColorPicker.this) != null ? getAlphaEnabled(ColorPicker.this) : true, callback, getAppendToExisting(ColorPicker.this));
			}

			@Override
			public void run(Object pickedColor) {
				onColorChosen((Integer) pickedColor);
			}

		});
	}

	private boolean onPreferenceClicked(final ConditionCallback conditionCallback, final PreferenceActivitySingle activity, final Preference preference) {
		try {
			// A null condition lets the prompt show. Otherwise call() must return a Boolean. A
			// null or non-Boolean result raises an exception that goes to Util.handleException,
			// like any exception the callback throws itself.
			if (conditionCallback == null) askToPickColor();
			else if ((Boolean) conditionCallback.call()) askToPickColor();
		} catch (Exception e) {
			Util.handleException(activity, e);
		}
		// Returns true whether or not the prompt was shown.
		return true;
	}

	private static void setPreferenceColor(EditTextPreference preference, final String colorText, ValueCallback callback, Boolean appendToExisting) {
		if (preference != null) {
			Dialog dialog = preference.getDialog();

			Util.dismissDialog(dialog);

			final String existingText = preference.getText();
			// Asks whether to add or replace only when appending is on and the preference already
			// has text. Otherwise the text is replaced outright.
			if (Util.isNotEmpty(existingText) && appendToExisting) {
				final Context context = preference.getContext();
				ConfirmDialogs.showOkCancelDialog(context, context.getString(PrefKeys.addOrReplaceTitle), "Add to colors or replace existing colors?", context.getString(PrefKeys.addLabel), context.getString(PrefKeys.replaceLabel), () -> {
					// Add joins with a comma, e.g. "#FF0000" plus "#00FF00" gives
					// "#FF0000,#00FF00".
					preference.setText(existingText + "," + colorText);
				}, () -> preference.setText(colorText));
			} else preference.setText(colorText);
		}
		// The callback gets the new color alone, not the joined text. It runs even without a
		// preference, and it is called once showOkCancelDialog returns.
		if (callback != null) callback.run(colorText);
	}

	public static void promptInstallColorPicker(final Activity activity) {
		// The dialog's runnable opens the picker's store page. If no app can view that page, an
		// error message is shown instead.
		MessageDialogs.showMessageWithCallback(activity, "Can't Pick color", "You don't have a supported color picker installed.\n\nDownload one now?", new Runnable() {

			@Override
			public void run() {
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.openintents.colorpicker"));
					activity.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					MessageDialogs.showMessage(activity, "Error", "Can't open Google Play");
				}

			}
		});
	}

	public static void launchColorPicker(Activity activity, int requestCode, Integer initialColor) {
		try {
			activity.startActivityForResult(createPickColorIntent(initialColor), requestCode);
		} catch (ActivityNotFoundException e) {
			// When no activity handles the pick-color action, the user gets the install prompt
			// instead.
			promptInstallColorPicker(activity);
		}
	}

	public void askToPickColor() {
		Runnable okRunnable = this::pickColor;
		// Only Yes starts the picker, since No has no runnable.
		ConfirmDialogs.showOkCancelDialog(activity, "Color", "Pick color?", "Yes", "No", okRunnable, null);
	}

	// Getter
	public int getRequestCode() {
		return requestCode;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes no callback, so a picked color only updates the preference.
		handleResult(requestCode, resultCode, data, null);
	}

	public boolean hasPreference() {
		return preference != null;
	}

	public void pickColor() {
		// Needs a non-null preference. Its current text is parsed as the initial color, with null
		// passed to Util.parseColor as the fallback.
		launchColorPicker(activity, requestCode, Util.parseColor(preference.getText(), null));
	}
}
