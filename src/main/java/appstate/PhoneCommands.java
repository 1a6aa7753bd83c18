package appstate;

import android.content.Context;

import com.fenvolia.common.tasker.IntentStateHelper;
import com.fenvolia.ixvonex.activity.ActivityConfigCommand;
import com.fenvolia.ixvonex.intent.IntentCommand;

import states.StateCollection;
import states.StateEntry;

/**
 * The commands the phone's Command events wait for.
 */
public class PhoneCommands extends IntentStateHelper<IntentCommand, String, StateEntry, StateCollection> {
    public PhoneCommands(Context context) {
        super(context);
    }

    @Override
    protected StateCollection getNewStates() {
        return new StateCollection();
    }

    @Override
    protected StateEntry getNewState(IntentCommand intent) {
        return new StateEntry(intent);
    }

    @Override
    protected Class<?> getConfigActivity() {
        return ActivityConfigCommand.class;
    }
}
