/*
 * Describes a scheduled command. getTimeAndInterval matches its trigger text against a pattern of
 * the form hour:minute|year-month-day, with an optional |interval|unit tail, and turns it into an
 * absolute time plus an optional repeat period. The result is a TimeAndInterval, whose methods
 * convert the stored millis back to a Time, turn the interval into milliseconds and tell whether a
 * one-off time has arrived. The command and trigger text are plain fields that callers set and
 * read.
 */
package com.fenvolia.ixvonex.time;

import android.text.format.Time;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@IxvoNexMessageContainerObjectMetaData(Name = "Time", CanHide = false, MessageObjectType = "time")
public class IxvoNexTime extends MessageContainerObject {
    /**
     * Group 2 is the hour and group 3 the minute, groups 4 to 6 are year, month and day, and the
     * optional group 7 holds the interval in group 8 and its unit name in group 9. The pattern
     * requires the date part even when it is not numeric.
     */
    private static Pattern patternTime = Pattern.compile("(([^:]+):([^\\|]+))\\|([^-]+)-([^-]+)-([^\\|]+)(\\|([^\\|]+)\\|([^\\|]+))?");

    private String command;

    public String getCommand() {
        return command;
    }
    private String timeToTrigger;

    public String getTimeToTrigger() {
        return timeToTrigger;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setTimeToTrigger(String timeToTrigger) {
        this.timeToTrigger = timeToTrigger;
    }

    @Override
    public String getNiceName() {
        return "Time";
    }

    /**
     * Read from the last group of the trigger text through Util.parseEnum.
     */
    public enum TimeIntervalUnits {
        Seconds, Minutes, Hours
    }

    /**
     * Inner class, so each instance is tied to the IxvoNexTime that created it.
     */
    public class TimeAndInterval {
        public long timeMillis;
        public Integer interval;
        public TimeIntervalUnits units;

        public android.text.format.Time toTime() {
            android.text.format.Time time = new android.text.format.Time();
            time.set(timeMillis);
            return time;
        }

        /**
         * Returns null for a one-off trigger; otherwise it scales the count by the unit, so 15
         * Minutes gives 15 * 60 * 1000 = 900000.
         */
        public Long getIntervalMillis() {
            if (interval == null)
                return null;

            long intervalMillis = 0;
            switch (units) {
                case Hours:
                    intervalMillis = interval * 60 * 60 * 1000;
                    break;
                case Minutes:
                    intervalMillis = interval * 60 * 1000;
                    break;
                case Seconds:
                    intervalMillis = interval * 1000;
                    break;
            }
            return intervalMillis;
        }

        /**
         * A repeating trigger never counts as due here; a one-off trigger is due once its time is
         * at or before the current moment.
         */
        public boolean isDue() {
            if (interval != null)
                return false;

            android.text.format.Time now = new android.text.format.Time();
            now.setToNow();
            android.text.format.Time timeC = toTime();
            boolean before = timeC.before(now);
            boolean equal = android.text.format.Time.compare(timeC, now) == 0;
            return before || equal;
        }

    }

    /**
     * Returns null for null or non-matching text, or for a time or date part that is not a number.
     * find() lets the match start anywhere in the string.
     */
    public TimeAndInterval getTimeAndInterval() {
        String timeToTrigger = getTimeToTrigger();
        if (timeToTrigger == null)
            return null;

        Matcher matcherTime = patternTime.matcher(timeToTrigger);
        if (matcherTime.find()) {
            String timeString = matcherTime.group(2);
            String minuteString = matcherTime.group(3);
            String intervalString = matcherTime.group(8);
            String unitString = matcherTime.group(9);
            String YearString = matcherTime.group(4);
            String monthString = matcherTime.group(5);
            String daysString = matcherTime.group(6);
            Integer hour = Util.parseInteger(timeString, null);
            Integer minute = Util.parseInteger(minuteString, null);
            if (hour == null || minute == null)
                return null;
            Integer year = Util.parseInteger(YearString, null);
            Integer month = Util.parseInteger(monthString, null);
            Integer days = Util.parseInteger(daysString, null);
            // A numeric year needs a numeric month and day. A non-numeric year drops the whole
            // date, so "8:30|x-x-x" means today at 8:30.
            if (year != null && (month == null || days == null))
                return null;
            android.text.format.Time time = new android.text.format.Time();
            // Starting from now keeps today's date whenever no date is given; only the hour and
            // minute are replaced, and the seconds are zeroed.
            time.setToNow();
            time.hour = hour;
            time.minute = minute;
            time.second = 0;
            if (year != null) {
                time.year = year;
                // Time counts months from 0, so month 1 in the text is stored as 0.
                time.month = month - 1;
                time.monthDay = days;
            }
            long timeInMillis = time.toMillis(false);
            TimeAndInterval timeAndInterval = new TimeAndInterval();
            timeAndInterval.timeMillis = timeInMillis;
            // Units are parsed only when an interval number is present; otherwise units stays null
            // and getIntervalMillis returns null before reading it.
            timeAndInterval.interval = Util.parseInteger(intervalString, null);
            if (timeAndInterval.interval != null)
                timeAndInterval.units = Util.parseEnum(unitString, TimeIntervalUnits.class);
            return timeAndInterval;
        }
        return null;
    }

    @Override
    public String getObjectType() {
        return "time";
    }
}
