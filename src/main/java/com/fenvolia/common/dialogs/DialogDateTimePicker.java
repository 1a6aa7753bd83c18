/*
 * Asks for a date and then a time through the two picker helpers and joins the answers into a
 * DateTimeResult, which can be shown as text, stored as JSON with the shared Gson instance and
 * turned back into a Calendar.
 */
package com.fenvolia.common.dialogs;

import android.content.Context;

import com.fenvolia.common.GsonHolder;

import java.util.Calendar;

public abstract class DialogDateTimePicker {
    public static class DateTimeResult {
        public DialogDatePicker.DateResult dateResult;
        public DialogTimePicker.TimeResult timeResult;

        public DateTimeResult(DialogDatePicker.DateResult dateResult, DialogTimePicker.TimeResult timeResult) {
            this.dateResult = dateResult;
            this.timeResult = timeResult;
        }

        /**
         * A null calendar means now; the date and the hour and minute are copied out of it,
         * dropping seconds.
         */
        public DateTimeResult(Calendar calendar) {
            if (calendar == null)
                calendar = Calendar.getInstance();
            this.dateResult = new DialogDatePicker.DateResult(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            this.timeResult = new DialogTimePicker.TimeResult(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }

        public DateTimeResult() {
            this(null);
        }

        @Override
        public String toString() {
            // Joins the two parts' own formats with one space, ending in a time such as 14:05.
            return dateResult + " " + timeResult;
        }

        public String toJson() {
            return GsonHolder.getGson().toJson(this);
        }

        public static DateTimeResult fromJson(String json) {
            return (DateTimeResult) GsonHolder.getGson().fromJson(json, DateTimeResult.class);
        }

        /**
         * Starts from the current instant and overwrites fields down to seconds; both parts must
         * be non-null or this throws NullPointerException.
         */
        public Calendar getCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, dateResult.year);
            calendar.set(Calendar.MONTH, dateResult.monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dateResult.dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, timeResult.hour);
            calendar.set(Calendar.MINUTE, timeResult.minute);
            calendar.set(Calendar.SECOND, 0);
            return calendar;
        }
    }

    public static DateTimeResult pickDateTime(Context context, String title, DateTimeResult result) {
        // A null from either picker ends the flow with null, so the time dialog only opens after a
        // date came back.
        DialogDatePicker.DateResult dateResponse = DialogDatePicker.pickDate(context, title, result != null ? result.dateResult : null);
        if (dateResponse == null)
            return null;

        // Seeds the time dialog from the prior result's time, or the current time when none was
        // given.
        DialogTimePicker.TimeResult timeResponse = DialogTimePicker.pickTime(context, title, result != null ? result.timeResult : null);
        if (timeResponse == null)
            return null;

        return new DateTimeResult(dateResponse, timeResponse);
    }
}
