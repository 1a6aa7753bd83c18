/*
 * Maps a time-trigger message, a trigger string and a command, to and from the plugin's stored key
 * values. The blurb parses the trigger string through a temporary IxvoNexTime so that it can show
 * the next time and any repeat interval. The action runs synchronously, has no action verb, has no
 * trigger event, and adds auto-close and enabled defaults, both set to false.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigTime;
import com.fenvolia.ixvonex.time.IxvoNexTime;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public class IntentTime extends IntentSendMessageBase<IxvoNexTime> {
    public IntentTime(Context context) {
        super(context);
    }

    public IntentTime(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.xml.time_config;
    }

    @Override
    protected Boolean getDefaultHapticFeedback() {
        // Time actions default to haptic feedback being on.
        return Boolean.valueOf(true);
    }

    @Override
    protected String getDefaultName() {
        return "Time";
    }

    @Override
    protected String getActionVerb() {
        // This action has no action verb.
        return null;
    }

    protected Boolean getDefaultOption() {
        return Boolean.valueOf(true);
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        // Only two keys are added, and the trigger is kept as a raw string that is parsed only
        // when it is needed.
        addStringKey(R.string.time_to_trigger);
        addStringKey(R.string.command);
    }

    /**
     * A throwaway IxvoNexTime parses the stored trigger string. When no time and interval can be
     * derived, the time line is left out.
     */
    @Override
    protected void appendToStringBlurb(StringBuilder sb) {
        IxvoNexTime ixvoNexTime = new IxvoNexTime();
        ixvoNexTime.setTimeToTrigger(getTimeToTrigger());
        IxvoNexTime.TimeAndInterval timeAndInterval = ixvoNexTime.getTimeAndInterval();
        if (timeAndInterval != null) {
            // The next time is formatted as hours and minutes, for example "Next time it's 07:05".
            appendIfNotNull(sb, "Time", "Next time it's " + timeAndInterval.toTime().format("%H:%M"));
            if (timeAndInterval.interval != null) {
                // This is appended directly rather than through appendIfNotNull, so the line shows
                // only when an interval exists. For example, an interval of 15 gives "Interval:
                // Every 15 " followed by the text of the units.
                sb.append("\nInterval: Every " + timeAndInterval.interval + " " + timeAndInterval.units.toString());
            }
        }
        appendIfNotNull(sb, "Command", getCommand());
        super.appendToStringBlurb(sb);
    }

    @Override
    protected void fillDefaultValues(ArrayList list) {
        super.fillDefaultValues(list);
        // Both flags default to false when the user leaves them unset.
        list.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.auto_close), Boolean.valueOf(false)));
        list.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.enabled), Boolean.valueOf(false)));
    }

    public String getCommand() {
        return getTaskerValue(R.string.command);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigTime.class;
    }

    @Override
    public boolean isAsyncAllowed() {
        return false;
    }

    public void setCommand(String str) {
        setTaskerValue(R.string.command, str);
    }

    @Override
    protected IxvoNexTime createMessageObject() {
        return new IxvoNexTime();
    }

    public String getTimeToTrigger() {
        return getTaskerValue(R.string.time_to_trigger);
    }

    @Override
    public void fillFromObject(IxvoNexTime message) {
        super.fillFromObject(message);
        setTimeToTrigger(message.getTimeToTrigger());
        setCommand(message.getCommand());
    }

    @Override
    protected void copyToObject(IxvoNexTime message) {
        super.copyToObject(message);
        message.setTimeToTrigger(getTimeToTrigger());
        message.setCommand(getCommand());
    }

    @Override
    protected boolean hasTriggerEvent() {
        // The time action reports no trigger event.
        return false;
    }

    public void setTimeToTrigger(String str) {
        // The string is stored as given and is not checked here; a value that cannot be parsed
        // only makes the blurb skip the time line.
        setTaskerValue(R.string.time_to_trigger, str);
    }
}
