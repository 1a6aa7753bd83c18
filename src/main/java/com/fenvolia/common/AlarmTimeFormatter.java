/*
 * Exposes one alarm time as calendar fields and Tasker-ready strings. It keeps the
 * android.text.format.Time it was built with, and every getter reads from that same object through
 * getTime. The numeric getters return raw fields, the @TaskerVariable methods turn them into
 * strings, and getDate bridges to java.util.Date for locale-aware day names. An AlarmTimeInfo is
 * also built at construction, comparing the moment of construction with the alarm time.
 */
package com.fenvolia.common;

import android.text.format.Time;

import com.fenvolia.common.tasker.TaskerVariable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmTimeFormatter {
    private Time time;
    private AlarmTimeInfo timeInfo;

    public AlarmTimeFormatter(Time time) {
        this.time=time;
        Time now=new Time();
        now.setToNow();
        // The "now" snapshot is taken once here, so timeInfo compares against construction time
        // and is not updated by later calls.
        timeInfo=new AlarmTimeInfo(now, time, 2);
    }

    private Locale defaultLocale(){
        return Locale.getDefault();
    }
    public Date getDate(){
        // toMillis(false) honours the Time's isDst field instead of recomputing daylight saving,
        // so the Date matches the fields as stored.
        return new Date(getTime().toMillis(false));
    }
    public int  getDayOfMonth(){
        return getTime().monthDay;
    }
    public int  getHour(){
        return getTime().hour;
    }
    public int  getMinute(){
        return getTime().minute;
    }
    public int  getMonth(){
        // Time.month is zero-based, so January (0) is reported as 1 and December (11) as 12.
        return getTime().month+1;
    }
    public int  getSecond(){
        return getTime().second;
    }

    @TaskerVariable(Label="Name of the day the alarm will go off",Name="dayname")public String getDayName(){
        // "EEEE" gives the full weekday name in the device locale, for example "Monday" under
        // English.
        return new SimpleDateFormat("EEEE", defaultLocale()).format(getDate());
    }
    @TaskerVariable(Label="Day of the Week", Name="dayweek")public String getDayOfTheWeek(){
        Calendar c = Calendar.getInstance();
        c.setTime(getDate());
        // Calendar numbers days from SUNDAY=1 to SATURDAY=7, so a Monday alarm yields "2".
        return Integer.toString(c.get(Calendar.DAY_OF_WEEK));
    }
    @TaskerVariable(Label="Short Name of the day the alarm will go off",Name="shortdayname")public String getDayShortName(){
        return new SimpleDateFormat("EEE", defaultLocale()).format(getDate());
    }
    @TaskerVariable(Label="Day of the month alarm will go off",Name="day")public String getDayString(){
        return Integer.toString(getDayOfMonth());
    }
    @TaskerVariable(Label="Hour alarm will go off",Name="hour")public String getHourString(){
        return Integer.toString(getHour());
    }
    @TaskerVariable(Label="Minute alarm will go off",Name="minute")public String getMinuteString(){
        return Integer.toString(getMinute());
    }
    @TaskerVariable(Label="Month alarm will go off",Name="month")public String getMonthString(){
        return Integer.toString(getMonth());
    }
    @TaskerVariable(Label="Second alarm will go off",Name="second")public String getSecondString(){
        return Integer.toString(getSecond());
    }
    @TaskerVariable(Label="Year alarm will go off",Name="year")public String getYearString(){
        return Integer.toString(getYear());
    }
    public Time getTime() {
        return time;
    }
    public int  getYear(){
        return getTime().year;
    }
    public AlarmTimeInfo getTimeInfo() {
        return timeInfo;
    }
}
