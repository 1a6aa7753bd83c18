/*
 * Base for dynamic-input actions. It fixes the long-running service and the variable prefix to the
 * same values IntentSettingBase uses, so both kinds of action share one service and the "aw"
 * variable names.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.service.ServiceLongRunningTaskerActionIxvoNex;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;

public abstract class IntentTaskerActionPluginDynamicBase<TInput extends TaskerDynamicInput> extends IntentTaskerActionPluginDynamic<TInput> {
    /**
     * A public constant of 8, exposed for other classes to use as the dynamic-input limit.
     */
    public static final int maxDynamicInputs = 8;

    public IntentTaskerActionPluginDynamicBase(Context context) {
        super(context);
    }

    public IntentTaskerActionPluginDynamicBase(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public Class getLongRunningServiceClass() {
        return ServiceLongRunningTaskerActionIxvoNex.class;
    }

    @Override
    protected String getVarNamePrefix() {
        // This matches IntentSettingBase, so variables from both kinds of action begin with "aw".
        return "aw";
    }
}
