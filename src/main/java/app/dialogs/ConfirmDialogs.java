/*
 * Shows two-button confirmation dialogs, either with callbacks or blocking the calling thread. The
 * blocking path hands a ConfirmRequest to CallbackFutureTask. ConfirmRequestTask then shows the
 * dialog on the main thread and stores it in currentDialog, and YesCallback or NoCallback sets the
 * waiting task's result. The caller waits for that result or the timeout, and currentDialog is
 * cleared afterwards.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.Util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

@SuppressWarnings("WeakerAccess")
public abstract class ConfirmDialogs {

    static void setCurrentDialog(Dialog currentDialog) {
        ConfirmDialogs.currentDialog = currentDialog;
    }

    /**
     * Holds only the latest blocking confirmation dialog so a timeout can dismiss it; this one
     * slot is shared by every caller.
     */
    private static Dialog currentDialog;

    public static AlertDialog showOkCancelDialog(Context context, String title, String text, String ok, String cancel, final Runnable ifOK, final Runnable ifCancel) {
        return showDialogWithCallbacks(context, title, text, ok, cancel, ifOK, ifCancel, null);
    }

    /**
     * ifOK is run without a null check, so callers must supply it; ifCancel and ifNeither may be
     * null.
     */
    public static AlertDialog showDialogWithCallbacks(Context context, String title, String text, String ok, String cancel, final Runnable ifOK, final Runnable ifCancel, final Runnable ifNeither) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(text);
        alert.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                ifOK.run();
            }
        });
        alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (ifCancel != null) ifCancel.run();
            }
        });
        // Back press or an outside touch closes without a button and runs ifNeither instead.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ifNeither != null) ifNeither.run();
            }
        });
        try {
            return alert.show();
        } catch (WindowManager.BadTokenException ignored) {
            return null;
        }
    }

    public static Boolean confirmDialogBlocking(Context context, String title, String message, String yes, String no) {
        // Always uses a fixed timeout value of 20000, in whatever unit getWithExceptionsStatic
        // applies.
        return confirmDialogWithTimeout(context, title, message, yes, no, 20000);
    }

    // Blocks until the user answers; returns null on timeout or error
    public static Boolean confirmDialogWithTimeout(Context context, String title, String message, String yes, String no, int timeout) {
        try {
            // The Boolean cast matches the true or false that YesCallback and NoCallback set.
            // showOkCancelDialog installs no cancel callback, so a dialog closed by back press
            // sets nothing, and this call returns null only once the timeout expires.
            return (Boolean) CallbackFutureTask.getWithExceptionsStatic(timeout, new ConfirmRequest(context, title, message, yes, no));
        } catch (TimeoutException e) {
            // The dialog is still on screen after a timeout, so it is closed here rather than left
            // waiting for an answer nobody reads.
            Util.dismissDialog(currentDialog);
            return null;
        } catch (ExecutionException e) {
            Util.handleException(context, e);
            return null;
        } finally {
            // Cleared in every outcome so a later timeout cannot dismiss this call's dialog.
            currentDialog = null;
        }
    }

}
