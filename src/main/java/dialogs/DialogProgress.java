package dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog with a message, shown while the screen waits for something (such as the
 * watch's answer); the caller dismisses it.
 */
public class DialogProgress extends ProgressDialog {
    public DialogProgress(Activity activity) {
        super(activity);
    }

    public static DialogProgress show(Activity activity, String message) {
        DialogProgress dialog = new DialogProgress(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.show();
        return dialog;
    }
}
