/*
 * A TaskerDynamicInput with no behavior of its own. Its constructor hands the plugin intent and
 * the other input straight to the superclass.
 */
package com.fenvolia.ixvonex.getstate.json;

import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public final class InputGetState extends TaskerDynamicInput {
    public static final int $stable = 8;

    public InputGetState(IntentTaskerActionPluginDynamic<?> intentTaskerActionPluginDynamic, TaskerDynamicInput taskerDynamicInput) {
        super(intentTaskerActionPluginDynamic, taskerDynamicInput);
    }
}
