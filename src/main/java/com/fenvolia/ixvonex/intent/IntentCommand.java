/*
 * Tasker command condition that stores one string key, the expected command, and matches it
 * against the last command received. isConditionSatisfied returns false while AppHelper reports
 * the app as blocked. Otherwise, if a command is set, it compares that command with the last
 * update from LastReceivedCommands, and without one it defers to the base class. getEvent and
 * getMessage2 read the same stored value, which the blurb labels as Event.
 */
package com.fenvolia.ixvonex.intent;

import helper.LastReceivedCommands;
import helpers.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigCommand;
import com.fenvolia.common.tasker.Command;
import com.fenvolia.common.tasker.LastReceivedCommand;
import com.fenvolia.common8.AppContextProvider;

public class IntentCommand extends com.fenvolia.common.tasker.IntentCommand {
    public IntentCommand(Context context, Intent intent) {
        super(context, intent);
    }

    public IntentCommand(Context context) {
        super(context);
    }

    @Override
    protected void addKeysToList() {
        super.addKeysToList();
        addStringKey(R.string.pref_ixvonex_command_command);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder stringBuilder) {
        appendIfNotNull(stringBuilder, "Event", getEvent());
        super.appendToStringBlurb(stringBuilder);
    }

    @Override
    protected Class getConfigActivity() {
        return ActivityConfigCommand.class;
    }

    /**
     * The blocked check runs first, so a blocked app never matches and never reaches the
     * not-blocked message below.
     */
    @Override
    public boolean isConditionSatisfied() {
        boolean satisfied;
        if (AppHelper.isBlocked(context)) {
            return false;
        }
        String message = getMessage2();
        if (message != null) {
            AppContextProvider lastReceivedUpdate = getLastReceivedUpdate();
            // A missing stored update, or an update with no content, counts as no match rather
            // than an error.
            if (lastReceivedUpdate == null || lastReceivedUpdate.getUpdate() == null) {
                satisfied = false;
            } else {
                // The comparison is exact and case-sensitive, so a stored command "Open" does not
                // match a received "open".
                satisfied = ((Command) lastReceivedUpdate.getUpdate()).getMessage().equals(message);
            }
        } else {
            satisfied = super.isConditionSatisfied();
        }
        // The message is shown only on a match, whichever branch produced it.
        if (satisfied) {
            AppHelper.showMessage(R.string.not_blocked_ixvonex);
        }
        return satisfied;
    }

    @Override
    public boolean onCalledByBroadcastReceiverQuery(Intent intent) {
        return super.onCalledByBroadcastReceiverQuery(intent);
    }

    public String getMessage2() {
        return getTaskerValue(R.string.pref_ixvonex_command_command);
    }

    public String getEvent() {
        return getMessage2();
    }

    /**
     * Reads the last command through LastReceivedCommands for this context and this action.
     */
    @Override
    protected LastReceivedCommand getLastReceivedUpdate() {
        return LastReceivedCommands.get(context, this);
    }
}
