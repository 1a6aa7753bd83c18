/*
 * Date picker dialog with a waiting helper: pickDate hands CallbackFutureTask a callback that
 * opens the picker and stores the chosen date as the task result, then returns that result.
 * showDatePicker builds and shows the dialog on the main thread, starting from the given date or
 * today. DateResult carries the picked values with a zero-based month, as Calendar uses.
 */
package com.fenvolia.common.dialogs;

import callbacks.ValueCallback;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DialogDatePicker extends DatePickerDialog {
    public static class DateResult {
        public int year;
        public int monthOfYear;
        public int dayOfMonth;

        public DateResult(int year, int monthOfYear, int dayOfMonth) {
            this.year = year;
            this.monthOfYear = monthOfYear;
            this.dayOfMonth = dayOfMonth;
        }

        /**
         * Defaults to today's date in the default time zone.
         */
        public DateResult() {
            Calendar now = new GregorianCalendar();
            this.year = now.get(Calendar.YEAR);
            this.monthOfYear = now.get(Calendar.MONTH);
            this.dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public String toString() {
            // monthOfYear is zero-based, hence the +1; monthOfYear 8 and dayOfMonth 3 print as
            // -09-03 after the year.
            return year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", (dayOfMonth));
        }
    }

    public DialogDatePicker(Context context, OnDateSetListener callBack,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    public static DateResult pickDate(final Context context, final String title, final DateResult result) {
        // Passes a 60000 ms limit; the returned object is cast to DateResult, the type that
        // onDateSet stores in the task.
        return (DateResult) CallbackFutureTask.getNoExceptionsStatic(60000, new ValueCallback() {
            void runPicker(final CallbackFutureTask.TimedTask.TimedCallbackTask task) {
                showDatePicker(context, title, new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        task.setResult(new DateResult(year,month,day));
                    }
                }, result);
            }

            @Override
            public void run(Object task) {
                // The task arrives as an Object and must be the timed callback task, or the cast
                // throws.
                runPicker((CallbackFutureTask.TimedTask.TimedCallbackTask) task);
            }
        });
    }

    public static void showDatePicker(final Context context, final String title, final OnDateSetListener listener, final DateResult result) {
        // Android dialogs have to be built and shown on the main thread, so the whole setup is
        // posted there.
        new MainThreadHandler().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);
                // A null result opens the dialog on today's date.
                if (result != null) {
                    year = result.year;
                    month = result.monthOfYear;
                    day = result.dayOfMonth;
                }
                Dialog dialog = new DialogDatePicker(context, new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Util.dismissDialog((DialogDatePicker) null);
                        // The caller's listener gets the raw picked values, with the month still
                        // zero-based.
                        listener.onDateSet(datePicker, year, month, day);
                    }
                }, year, month, day);
                dialog.setTitle(title);
                dialog.show();
            }
        });
    }
}
