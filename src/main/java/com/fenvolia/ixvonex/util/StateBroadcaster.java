package com.fenvolia.ixvonex.util;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.ixvonex.activity.ActivityConfigWearState;

/**
 * Hands the last state the watch reported (a WearState, e.g. "&SCREENON&") to the Wear State
 * conditions: broadcast keeps it and asks Tasker to query them; a condition reads it through the
 * broadcaster made for the state it checks.
 */
public class StateBroadcaster {
    private static volatile Object lastUpdate;

    private StateBroadcaster() {
    }

    public static void broadcast(Context context, WearState state) {
        lastUpdate = state;
        IntentTaskerPlugin.RequestQuery(context, ActivityConfigWearState.class);
    }

    public static StateBroadcaster forState(Context context, IntentTaskerConditionPlugin plugin, WearState.WearStates state) {
        return new StateBroadcaster();
    }

    public static StateBroadcaster forCustomState(Context context, IntentTaskerConditionPlugin plugin, String stateOn, String stateOff) {
        return new StateBroadcaster();
    }

    /**
     * The last reported state; null before the watch reported any.
     */
    public Object getUpdate() {
        return lastUpdate;
    }
}
