/*
 * 24-hour time picker with a waiting helper. pickTime wraps the title and start time in
 * TimePickerParams, hands them to a TimePickerStarter inside a TimePickerTask and returns the
 * result the task yields. When started, the starter shows the dialog on the main thread and sets
 * the task result to the chosen TimeResult, or to null on cancel. showTimePicker can also be used
 * on its own with just a set listener.
 */
package com.fenvolia.common.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.Util;

import java.util.Calendar;

public class DialogTimePicker extends TimePickerDialog {
    public static class TimeResult {
        public int hour, minute;

        public TimeResult(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        /**
         * Defaults to the current hour and minute.
         */
        public TimeResult() {
            Calendar now = Calendar.getInstance();
            this.hour = now.get(Calendar.HOUR_OF_DAY);
            this.minute = now.get(Calendar.MINUTE);
        }

        @Override
        public String toString() {
            // Both fields are zero-padded to two digits: hour 9, minute 5 gives 09:05.
            return String.format("%02d", (hour)) + ":" + String.format("%02d", minute);
        }
    }

    public static class TimePickerTask extends CallbackFutureTask {
        /**
         * Carries what the picker needs from pickTime into doOnStart.
         */
        public static class TimePickerParams extends TaskArgs {
            public Context context;
            public String title;
            public TimeResult result;

            public TimePickerParams(Context context, String title, TimeResult result) {
                this.context = context;
                this.title = title;
                this.result = result;
            }
        }

        public static class TimePickerStarter extends CallbackTask {

            public TimePickerStarter(TimePickerParams params) {
                super(params);
            }

            /**
             * Only opens the dialog and returns true at once; the result comes later through the
             * listeners.
             */
            protected boolean startPicker(TimePickerParams params) {
                showTimePicker(params.context, params.title, new OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        // A set time gives the result here; cancelling gives null through the
                        // cancel listener below.
                        TimeResult result = new TimeResult(hourOfDay, minuteOfHour);
                        setResult(result);
                    }
                }, params.result, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(null);
                    }
                });
                return true;
            }

            @Override
            protected boolean doOnStart(TaskArgs taskArgs) {
                // The task args must be TimePickerParams, or the cast throws.
                return startPicker((TimePickerParams) taskArgs);
            }
        }

        public TimePickerTask(TimePickerStarter starter) {
            super(starter);
        }

    }

    public DialogTimePicker(Context context, OnTimeSetListener listener, int hourOfDay,
                            int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }

    public static TimeResult pickTime(final Context context, final String title, final TimeResult result) {
        TimePickerTask.TimePickerParams params = new TimePickerTask.TimePickerParams(context, title, result);
        TimePickerTask task = new TimePickerTask(new TimePickerTask.TimePickerStarter(params));
        // The result is null when the dialog was cancelled, as set by the cancel listener in
        // startPicker.
        return (TimeResult) task.getNoExceptions();
    }

    /**
     * This form sets no cancel listener, so cancelling the dialog reports nothing to the caller.
     */
    public static void showTimePicker(final Context context, final String title, final OnTimeSetListener listener, final TimeResult result) {
        showTimePicker(context, title, listener, result, null);
    }

    private static void showTimePicker(final Context context, final String title, final OnTimeSetListener listener, final TimeResult result, final DialogInterface.OnCancelListener cancelListener) {
        new MainThreadHandler().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minutes = now.get(Calendar.MINUTE);
                // Without a prior result the dialog opens on the current time.
                if (result != null) {
                    hour = result.hour;
                    minutes = result.minute;
                }
                // The final true argument makes the dialog use the 24-hour clock.
                Dialog dialog = new DialogTimePicker(context, new OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Util.dismissDialog((DialogTimePicker) null);
                        // The caller gets hour 0 to 23 and minute 0 to 59 as picked.
                        listener.onTimeSet(view, hourOfDay, minute);
                    }
                }, hour, minutes, true);
                dialog.setTitle(title);
                // A null listener here just leaves cancel unhandled.
                dialog.setOnCancelListener(cancelListener);
                dialog.show();
            }
        });
    }
}
