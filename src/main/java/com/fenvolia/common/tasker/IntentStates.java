package com.fenvolia.common.tasker;

import java.util.ArrayList;

/**
 * The states of a condition's plug-in instances, one per instance id.
 */
public class IntentStates<TIntent extends IntentTaskerPlugin, TUpdate, TState extends IntentState<TIntent, TUpdate>> extends ArrayList<TState> {
    /**
     * The state of that plug-in instance; null when it has none.
     */
    public TState get(TIntent intent) {
        String id = intent.getPluginInstanceID();
        for (TState state : this) {
            if (id.equals(state.getPluginInstanceId())) return state;
        }
        return null;
    }
}
