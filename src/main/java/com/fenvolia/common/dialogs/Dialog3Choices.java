/*
 * Builds and shows a three-button alert dialog, with the first, second and third choices on the
 * positive, negative and neutral buttons. show and showOnMainThread post the work to the main
 * thread, and createDialog delegates to buildDialog. buildDialog wires each button and the cancel
 * action to an optional Runnable, then hands the builder to Util.showDialog. Null callbacks are
 * accepted: the matching button then just dismisses the dialog, as AlertDialog buttons do by
 * default.
 */
package com.fenvolia.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolia.common.Util;
import com.fenvolia.common.MainThreadHandler;

public abstract class Dialog3Choices {
    public enum ThreeChoices {
        One, Two, Three,
    }

    /**
     * Builds and shows without switching threads, so callers must already be on the UI thread.
     */
    static AlertDialog createDialog(Context context, String title, String message, String choice1Text, String choice2Text, String choice3Text, final Runnable choice1Callback, final Runnable choice2Callback, final Runnable choice3Callback, Runnable cancelCallback) {
        return buildDialog(context, title, message, choice1Text, choice2Text, choice3Text, choice1Callback, choice2Callback, choice3Callback, cancelCallback);
    }


    public static void show(final Context context, final String title, final String message, final String choice1Text, final String choice2Text, final String choice3Text, final Runnable choice1Callback, final Runnable choice2Callback, final Runnable choice3Callback) {
        // No cancel callback is passed, so cancelling with back or an outside touch runs no code
        // of the caller's.
        showOnMainThread(context, title, message, choice1Text, choice2Text, choice3Text, choice1Callback, choice2Callback, choice3Callback, null);
    }

    /**
     * Creation is posted through MainThreadHandler because an AlertDialog has to be built and shown
     * on the UI thread. This makes the method callable from background threads.
     */
    public static void showOnMainThread(final Context context, final String title, final String message, final String choice1Text, final String choice2Text, final String choice3Text, final Runnable choice1Callback, final Runnable choice2Callback, final Runnable choice3Callback, final Runnable cancelCallback) {
        new MainThreadHandler().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                createDialog(context, title, message, choice1Text, choice2Text, choice3Text, choice1Callback, choice2Callback, choice3Callback, cancelCallback);
            }
        });
    }

    /**
     * Returns whatever Util.showDialog returns for the configured builder, and the cancel callback
     * is passed to that call as well.
     */
    private static AlertDialog buildDialog(Context context, String title, String message, String choice1Text, String choice2Text, String choice3Text, final Runnable choice1Callback, final Runnable choice2Callback, final Runnable choice3Callback, final Runnable cancelCallback) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(choice1Text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (choice1Callback != null) {
                            choice1Callback.run();
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton(choice2Text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (choice2Callback != null) {
                            choice2Callback.run();
                        }
                    }
                });
        alertDialogBuilder.setNeutralButton(choice3Text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (choice3Callback != null) {
                            choice3Callback.run();
                        }
                    }
                });
        // This listener fires on cancel, not on button clicks, so cancelCallback does not run here
        // after one of the three choices.
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
            }
        });
        // The same cancelCallback goes to Util.showDialog, so any use it makes of it adds to the
        // listener above.
        return Util.showDialog(alertDialogBuilder, cancelCallback);
    }
}
