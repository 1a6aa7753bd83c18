/*
 * Builds and shows an alert dialog whose view is a vertical layout ending in a seek bar, reporting
 * the bar's position through callbacks. showSeekBarDialog is the short form with no customizer or
 * progress listener; buildSeekBarDialog assembles the builder and showSeekBarDialogWithLayout
 * displays it. Ok passes the current progress to onSelect, while the Cancel button and a dialog
 * cancel both run onCancel when it is given.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import callbacks.ValueCallback;

public abstract class SeekBarDialog {
    public static void showSeekBarDialog(Context context, String message, String title, Integer integer, ValueCallback<Integer> onSelect, Runnable run) {
        showSeekBarDialogWithLayout(context, message, title, integer, onSelect, run, null, null);
    }
    static AlertDialog.Builder buildSeekBarDialog(Context context, String message, String title, Integer integer, ValueCallback<Integer> onSelect, Runnable onCancel, ValueCallback<LinearLayout> customizer, ValueCallback<Integer> progress) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        SeekBar seekBar = new SeekBar(context);
        View spaceView = new View(context);
        // A null integer leaves the bar at its default start; the value is set before the change
        // listener exists, so this initial position is not reported to progress.
        if (integer != null) {
            seekBar.setProgress(integer);
        }
        if (customizer != null) {
            // The customizer runs before the seek bar is added, so views it puts in the layout
            // appear above the bar.
            customizer.run(linearLayout);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Fires on every change after the listener is set, whether from dragging or code,
                // letting callers show the live value.
                if (progress != null) {
                    progress.run(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        builder.setTitle(message);
        builder.setMessage(title);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSelect.run(seekBar.getProgress());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });
        if (onCancel != null) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onCancel.run();
                }
            });
        }
        linearLayout.addView(seekBar);
        builder.setView(linearLayout);
        return builder;
    }

    public static void showSeekBarDialogWithLayout(Context context, String message, String title, Integer integer, ValueCallback<Integer> onSelect, Runnable onCancel, ValueCallback<LinearLayout> customizer, ValueCallback<Integer> progress) {
        AlertDialog.Builder builder = buildSeekBarDialog(context, message, title, integer, onSelect, onCancel, customizer, progress);
        try {
            // If the window behind the context is gone, show throws BadTokenException; it is
            // logged and no dialog or callback follows.
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            Log.v("AUTODIALOG", "Exception showing. Window already closed?");
        }
    }
}
