package com.fenvolia.ixvonex.activity;

import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

/**
 * Base of the phone app's edit screens for its dynamic actions (GetState): the dynamic edit
 * screen, with no separate full-version app.
 */
public abstract class ActivityConfigDynamicBase extends ActivityConfigDynamic<IntentTaskerActionPluginDynamic<TaskerDynamicInput>, TaskerDynamicInput> {
    @Override
    protected String getSeparateFullVersionPackageName() {
        return null;
    }
}
