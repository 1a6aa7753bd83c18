/*
 * Shows a two-button alert dialog through three overloads that each add parameters and delegate
 * down to showFullMessage, defaulting to no cancel callback and plain text. The builder gets the
 * title, message, both buttons and a cancel listener before Util.showDialog displays it.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;

public abstract class MessageDialog {

    public static void showMessage(Context context, String title, CharSequence message, final Runnable onOk, final Runnable onDiscard) {
        showMessageWithCancel(context, title, message, onOk, onDiscard, null);
    }

    public static void showMessageWithCancel(Context context, String title, CharSequence message, final Runnable onOk, final Runnable onDiscard, Runnable onCancel) {
        showFullMessage(context, title, message, onOk, onDiscard, onCancel, false);
    }

    public static void showFullMessage(Context context, String title, CharSequence message, final Runnable onOk, final Runnable onDiscard, Runnable onCancel, boolean asHtml) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // With asHtml the message is flattened to a string and parsed as HTML markup, so spans
        // already on a CharSequence are dropped; otherwise it is shown as passed.
        message = asHtml ? Html.fromHtml(message.toString()) : message;
        builder.setMessage(message);
        builder.setPositiveButton(PrefKeys.positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onOk.run();
            }
        });
        builder.setNegativeButton(PrefKeys.negativeLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The discard and cancel callbacks may be null; with a null one, that button or
                // cancel just closes the dialog.
                if(onDiscard!=null)
                    onDiscard.run();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(onCancel!=null)
                    onCancel.run();
            }
        });
        Util.showDialog(builder, onCancel);
    }
}
