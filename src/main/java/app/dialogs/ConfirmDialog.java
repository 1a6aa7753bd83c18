package app.dialogs;

import android.content.Context;

/**
 * An OK / Cancel question; ifOk runs on OK.
 */
public class ConfirmDialog {
    public static void show(Context context, String title, String message, Runnable ifOk) {
        ConfirmDialogs.showOkCancelDialog(context, title, message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), ifOk, null);
    }
}
