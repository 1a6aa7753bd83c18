/*
 * Schedules the time element's command with AlarmManager when the element executes, and removes
 * that alarm when its screen handler is deleted. Both paths build their PendingIntent through
 * getAlarmPendingIntent. Its intent targets ServiceCommandsTime with the element id as the action,
 * so the cancel in delete matches the alarm set in execute.
 */
package com.fenvolia.ixvonex.time;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ixvonex.app.IxvoNexAppBase;

import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.ixvonex.service.ServiceCommandsTime;
import com.fenvolia.common.CompatUtil;

public class IxvoNexTimeWear extends IxvoNexTime {
    private void setAlarmBasedOnTime(Context context) {
        String timeToTrigger = getTimeToTrigger();
        // Text without a colon cannot hold the hour:minute part, so no alarm is set.
        if (timeToTrigger == null || !timeToTrigger.contains(":"))
            return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmPendingIntent(context);
        TimeAndInterval timeAndInterval = getTimeAndInterval();
        if (timeAndInterval == null)
            return;

        // A repeating alarm starts at the parsed time and repeats every getIntervalMillis; a
        // one-off alarm fires exactly at that time, even while the device is idle.
        if (timeAndInterval.interval != null)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeAndInterval.timeMillis, timeAndInterval.getIntervalMillis(), pendingIntent);
        else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeAndInterval.timeMillis, pendingIntent);
        }

    }

    @Override
    public void execute(Context context, boolean useSameThread) {
        super.execute(context, useSameThread);
        setAlarmBasedOnTime(context);
    }

    public PendingIntent getAlarmPendingIntent(Context context) {
        Intent intent = new Intent(context, ServiceCommandsTime.class);
        intent.setAction(getId());
        intent.putExtra("command", getCommand());
        intent.putExtra("confirmation", false);
        intent.putExtra("haptic", isHapticFeedback());
        // The fixed request code 1213 and the id used as the action identify the PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing match, so executing again
        // replaces the earlier alarm instead of adding a second one.
        return PendingIntent.getService(context, 1213, intent, CompatUtil.addPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, intent));
    }

    @Override
    public ScreenHandler getNewHandler() {
        return new BaseScreenHandler(this) {
            @Override
            public void delete() {
                super.delete();
                Context context = IxvoNexAppBase.getInstance2();
                // Rebuilding the intent yields a PendingIntent equal to the scheduled one, which
                // cancel needs in order to find that alarm.
                PendingIntent pendingIntent = IxvoNexTimeWear.this.getAlarmPendingIntent(context);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }

            @Override
            protected boolean doExecuteOnShow() {
                return true;
            }

            @Override
            public boolean shouldAddToHistory(MessageContainerObject baseItem) {
                return true;
            }
        };
    }

}
