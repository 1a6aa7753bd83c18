/*
 * Builds an alert whose layout holds a message and a "don't show again" checkbox tied to a boolean
 * preference. Every constructor funnels into the ten-argument one. That constructor runs onOK at
 * once (if given) and builds nothing when the preference is already false. Otherwise it only
 * assembles the dialog, and showLater posts the actual show to the main thread. Either button
 * stores false under the preference when the checkbox is ticked, then runs its runnable.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Strings;
import com.fenvolia.common.Util;
import com.fenvolia.common.ViewIds;

@SuppressWarnings("WeakerAccess")
public class AlertWithCheckbox {

	/**
	 * Stays null when the alert is suppressed, which makes showLater a no-op.
	 */
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	TextView messageView;
	/**
	 * Read by setMessage; it is set before the constructor's own setMessage call so the first
	 * message is rendered in the right mode.
	 */
	private boolean html;

	public AlertWithCheckbox(Context context, String preference, String title, int checkboxText) {
		this(context, preference, title, checkboxText, null);
	}

	/**
	 * Passes its runnable on as onOK with a null onCancel, so a non-null runnable gets only the
	 * negative button, which runs it.
	 */
	public AlertWithCheckbox(Context context, String preference, String title, int checkboxText, Runnable onCancel) {
		this(context, preference, title, checkboxText, onCancel, null);
	}

	public AlertWithCheckbox(Context context, String preference, String title, int checkboxText, Runnable onOK, Runnable onCancel) {
		// A null context yields a null checkbox text instead of a resource lookup.
		this(context, preference, title, context != null ? context.getString(checkboxText) : null, onOK, onCancel);
	}

	public AlertWithCheckbox(Context context, String preference, String title, String checkboxText, Runnable onOK, Runnable onCancel) {
		this(context, preference, title, checkboxText, false, onOK, onCancel);
	}

	public AlertWithCheckbox(Context context, String preference, String title, String checkboxText, boolean html, Runnable onOK, Runnable onCancel) {
		this(context, preference, title, checkboxText, html, onOK, onCancel, null);
	}

	public AlertWithCheckbox(final Context context, final String preference, String title, String checkboxText, boolean html, final Runnable onOK, final Runnable onCancel, final Runnable onNeither) {
		this(context, preference, title, checkboxText, html, onOK, onCancel, onNeither, null, null);
	}

	public AlertWithCheckbox(final Context context, final String preference, String title, String checkboxText, boolean html, final Runnable onOK, final Runnable onCancel, final Runnable onNeither, String yes, String no) {
		// The user chose not to see this alert again
		if (!shouldShow(context, preference)) {
			if (onOK != null)
				onOK.run();
			// Returning here leaves builder and messageView null, so later setMessage and
			// showLater calls do nothing.
			return;
		}
		this.html = html;
		final View checkboxLayout = LayoutInflater.from(context).inflate(LayoutIds.dialog_checkbox, null, false);
		messageView= (TextView) checkboxLayout.findViewById(ViewIds.text_message);
		builder = new AlertDialog.Builder(context);
		builder.setView(checkboxLayout);
		builder.setTitle(title);


		// Default labels apply whenever Util.isEmpty reports the given label empty.
		if (Util.isEmpty(yes))
			yes = "OK";
		if (Util.isEmpty(no))
			no = "Close";
		// The positive button runs onCancel and the negative runs onOK. With onOK null only the
		// positive exists; with onOK set and onCancel null only the negative; with both set, both.
		// So at least one button is always present.
		if (onCancel != null || onOK == null) {
			builder.setPositiveButton(yes, doButtonClicked(checkboxLayout, preference, onCancel));
		}
		if (onOK != null) {
			builder.setNegativeButton(no, doButtonClicked(checkboxLayout, preference, onOK));
		}
		// Back press or an outside touch closes the dialog without a button, so the checkbox state
		// is not saved and only onNeither runs.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (onNeither != null)
					onNeither.run();
			}
		});
		// The text passed as checkboxText is what fills the message view.
		setMessage(checkboxText);
	}

	/**
	 * Builds through the int overload with the default message resource, so there are no callbacks
	 * and plain text. It then swaps in the given message; when the alert is suppressed,
	 * messageView is null and the swap does nothing.
	 */
	public AlertWithCheckbox(Context context, String preference, String title, String checkboxText) {
		this(context, preference, title, Strings.default_message);
		setMessage(checkboxText);
	}

	private DialogInterface.OnClickListener doButtonClicked(final View checkboxLayout, final String preference, final Runnable runnable) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Runnable runnable1 = runnable;
				onButtonClicked(checkboxLayout, preference, runnable1);
			}
		};
	}

	private void showDialog() {
		dialog = builder.show();
	}

	/**
	 * A ticked box stores false through the application instance, so shouldShow returns false from
	 * then on and the constructor skips this alert.
	 */
	private void onButtonClicked(View checkboxLayout, String preference, Runnable runnable1) {
		CheckBox checkbox = (CheckBox) checkboxLayout.findViewById(ViewIds.checkbox_dont_show);
		if (checkbox.isChecked()) {
			SettingsPrefs.setBoolean(BaseApplication.getInstance(), preference, false);
		}
		if (runnable1 != null) {
			runnable1.run();
		}
	}

	/**
	 * An unset preference counts as true, so the alert shows until a ticked checkbox has stored
	 * false.
	 */
	public static boolean shouldShow(Context context, String preferenceForDont) {
		return SettingsPrefs.getBooleanOrDefault(context, preferenceForDont, true);
	}

	/**
	 * With html set, the string is parsed by Html.fromHtml so tags such as <b> render as styling;
	 * otherwise it is shown verbatim.
	 */
	public void setMessage(String message) {
		if (messageView != null)
			if(html)
				messageView.setText(Html.fromHtml(message));
			else
				messageView.setText(message);
	}

	/**
	 * The builder's show runs through MainThreadHandler.runOnMainThread, and the resulting dialog
	 * is kept in the dialog field.
	 */
	public void showLater() {
		if (builder != null)
			(new MainThreadHandler()).runOnMainThread(new Runnable() {
				@Override
				public void run() {
					showDialog();
				}
			});
	}
}
