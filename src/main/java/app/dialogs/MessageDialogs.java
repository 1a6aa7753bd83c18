/*
 * Shows a one-button message dialog, building it on the main thread. showMessageSafely builds it
 * directly when already on the main thread, and otherwise posts showMessageNow through
 * MainThreadHandler. Both routes end in buildMessage, which creates and shows the dialog. The
 * shorter public methods only pass null callbacks.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Util;

public abstract class MessageDialogs {

    static void showMessageNow(Context context, String title, String message, Runnable onOk, Runnable onCancel) {
        buildMessage(context, title, message, onOk, onCancel);
    }

    public static void showMessage(Context context, String title, String message) {
        showMessageWithCallback(context, title, message, null);
    }

    public static void showMessageWithCallback(Context context, String title, String message, Runnable onOk) {
        showMessageSafely(context, title, message, onOk, null);
    }

    public static void showMessageSafely(final Context context, final String title, final String message, final Runnable onOk, final Runnable onCancel) {
        // Android views must be created on the main thread, hence this check before building.
        if (Util.isMainThread())
            buildMessage(context, title, message, onOk, onCancel);
        else
            (new MainThreadHandler()).runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showMessageNow(context, title, message, onOk, onCancel);
                }
            });
    }

    private static void buildMessage(Context context, String title, String message, final Runnable onOk, final Runnable onCancel) {
        // A null context shows nothing and runs neither callback.
        if (context == null) return;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);

        alert.setMessage(message);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (onOk != null) onOk.run();
            }
        });
        // Back press or an outside touch runs onCancel rather than onOk.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancel != null) onCancel.run();
            }
        });
        try {
            alert.show();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

}
