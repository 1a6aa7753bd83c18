package com.fenvolia.common;

import android.text.format.Time;

import java.util.Locale;

/**
 * How far a time is from now: each unit as the part of a clock reading (e.g. the 5 in
 * "2 hours 5 minutes") and as a cumulative total (125.00 minutes) with the given decimals.
 */
public class AlarmTimeInfo {
    private final long millis;
    private final int decimals;

    public AlarmTimeInfo(Time now, Time time, int decimals) {
        this.millis = time.toMillis(false) - now.toMillis(false);
        this.decimals = decimals;
    }

    private String part(long unitMillis, long unitsPerNext) {
        long units = millis / unitMillis;
        return Long.toString(unitsPerNext > 0 ? units % unitsPerNext : units);
    }

    private String total(double unitMillis) {
        return String.format(Locale.US, "%." + decimals + "f", millis / unitMillis);
    }

    public String getSecondsString() {
        return part(1000L, 60);
    }

    public String getSecondsCumulativeString() {
        return total(1000d);
    }

    public String getMinutesString() {
        return part(60_000L, 60);
    }

    public String getMinutesCumulativeString() {
        return total(60_000d);
    }

    public String getHoursString() {
        return part(3_600_000L, 24);
    }

    public String getHoursCumulativeString() {
        return total(3_600_000d);
    }

    public String getDaysString() {
        return part(86_400_000L, 30);
    }

    public String getDaysCumulativeString() {
        return total(86_400_000d);
    }

    public String getMonthsString() {
        return part(30 * 86_400_000L, 12);
    }

    public String getMonthsCumulativeString() {
        return total(30 * 86_400_000d);
    }

    public String getYearsString() {
        return part(365 * 86_400_000L, 0);
    }

    public String getYearsCumulativeString() {
        return total(365 * 86_400_000d);
    }
}
