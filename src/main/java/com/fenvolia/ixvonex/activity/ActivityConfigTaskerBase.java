package com.fenvolia.ixvonex.activity;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.intent.IntentSetScreenBase;
import com.fenvolia.common.tasker.Command;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

/**
 * Base of the screen actions' edit screens: every screen is valid as set, and Tasker is told the
 * variables of the command the watch answers a screen with (%awtext, %awcommand, %awparams).
 */
public abstract class ActivityConfigTaskerBase extends ActivityConfigBase {
    @Override
    protected boolean isIntentValid(IntentSendMessageBase intent) {
        return true;
    }

    protected void fillScreenVariables(IntentSetScreenBase screen, ArrayList taskerVariables) {
        addVars(getString(R.string.name_6), Command.class, taskerVariables, false, null);
    }

    @Override
    protected void fillManualVarNames(IntentTaskerPlugin taskerIntent, ArrayList taskerVariables) {
        fillScreenVariables((IntentSetScreenBase) taskerIntent, taskerVariables);
    }
}
