/*
 * Configures the dialog screen and extends the Tasker variable lists with an audio variable. Both
 * fillScreenVariables and fillManualVarNames go through addAudioVariable, which adds the base
 * screen variables and then "awaudio" when the dialog records audio. Both validity hooks go
 * through isDialogValid, which accepts every intent.
 */
package com.fenvolia.ixvonex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.intent.IntentSendMessageBase;
import com.fenvolia.ixvonex.intent.IntentSetScreenBase;
import com.fenvolia.ixvonex.intent.IntentSetScreenDialog;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.TaskerVariableClass;

import java.util.ArrayList;

public class ActivityConfigSetScreenDialog extends ActivityConfigTaskerBase {
    @Override
    protected boolean isIntentValid(IntentSendMessageBase plugin) {
        return isDialogValid((IntentSetScreenDialog) plugin);
    }

    @Override
    protected void fillScreenVariables(IntentSetScreenBase screen, ArrayList taskerVariables) {
        addAudioVariable((IntentSetScreenDialog) screen, taskerVariables);
    }

    protected void addAudioVariable(IntentSetScreenDialog screen, ArrayList taskerVariables) {
        // This must call super explicitly; calling the overridden fillScreenVariables would
        // re-enter addAudioVariable and recurse without end.
        super.fillScreenVariables(screen, taskerVariables);
        // "awaudio" is added only when getRecordAudio is true; otherwise only the base variables
        // are present.
        if (screen.getRecordAudio())
            taskerVariables.add(new TaskerVariableClass("awaudio"));
    }

    @Override
    protected IntentSetScreenDialog instantiateTaskerIntent() {
        return new IntentSetScreenDialog(this);
    }

    @Override
    protected IntentSetScreenDialog instantiateTaskerIntent(Intent intent) {
        return new IntentSetScreenDialog(this, intent);
    }

    protected boolean isDialogValid(IntentSetScreenDialog result) {
        return true;
    }

    @Override
    protected void fillManualVarNames(IntentTaskerPlugin intent, ArrayList taskerVariables) {
        addAudioVariable((IntentSetScreenDialog) intent, taskerVariables);
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin result) {
        return isDialogValid((IntentSetScreenDialog) result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResource() {
        return R.string.setDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.set_screen_dialog_config;
    }
}
