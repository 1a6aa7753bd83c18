/*
 * Shows and dismisses an indeterminate progress dialog on the main thread. The static factories
 * create a helper, set whether it can be cancelled and post the show through the helper's
 * MainThreadHandler. They return the helper, whose progressDialog is set only when that posted
 * show runs. dismiss and dismissWithCallback post the dismissal and the callback through the same
 * handler.
 */
package app.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Strings;
import com.fenvolia.common.Util;

@SuppressWarnings("WeakerAccess")
public class ProgressDialogHelper {

    private MainThreadHandler dispatcher;
    /**
     * Read when the posted show runs and passed as ProgressDialog's cancelable argument, so back
     * press can close the dialog only when true.
     */
    private boolean cancelable;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper() {
        dispatcher = new MainThreadHandler();
    }

    private void dismissProgress(Runnable callback) {
        Util.dismissDialog(progressDialog);
        if (callback != null) {
            callback.run();
        }
    }

    private void showProgress(Context activity, String title, String message) {
        try {
            // The true argument makes the dialog indeterminate, a spinner with no percentage.
            progressDialog = ProgressDialog.show(activity, title, message, true, cancelable);
        } catch (WindowManager.BadTokenException e) {
            Log.v("Dialog", e.toString());
        }
    }

    public static ProgressDialogHelper createProgress(Context context, String title, String message) {
        return createProgressWithCancel(context, title, message, false);
    }

    public static ProgressDialogHelper createProgressWithCancel(final Context context, final String title, final String message, boolean cancellable) {
        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.setCancelable(cancellable);
        return progressDialogHelper.showOnDispatcher(context, title, message);
    }

    /**
     * Returns this so the factories can hand back the helper straight away.
     */
    private ProgressDialogHelper showOnDispatcher(final Context context, final String title, final String message) {
        dispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showProgress(context, title, message);
            }
        });
        return this;
    }

    public static ProgressDialogHelper createActivityProgress(Activity activity, String message) {
        // The title comes from the activity's progress_title string resource, and the dialog is
        // not cancellable.
        return createProgressWithCancel(activity, activity.getString(Strings.progress_title), message, false);
    }

    public static ProgressDialogHelper createActivityProgressWithCancel(Activity activity, String message, boolean cancelable) {
        return createProgressWithCancel(activity, activity.getString(Strings.progress_title), message, cancelable);
    }

    public void dismiss() {
        dismissWithCallback(null);
    }

    /**
     * The callback runs in the same posted work item, right after Util.dismissDialog is called on
     * progressDialog.
     */
    public void dismissWithCallback(final Runnable callback) {
        dispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress(callback);
            }
        });
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
