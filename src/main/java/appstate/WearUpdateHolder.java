package appstate;

import android.content.Context;

import com.fenvolia.common.tasker.IntentStateHelper;
import com.fenvolia.ixvonex.activity.ActivityConfigWearState;
import com.fenvolia.ixvonex.intent.IntentWearState;

import states.StateIterable;
import states.WearStateEntry;

/**
 * The states the phone's Wear State conditions listen to.
 */
public class WearUpdateHolder extends IntentStateHelper<IntentWearState, String, WearStateEntry, StateIterable> {
    public WearUpdateHolder(Context context) {
        super(context);
    }

    @Override
    protected StateIterable getNewStates() {
        return new StateIterable();
    }

    @Override
    protected WearStateEntry getNewState(IntentWearState intent) {
        return new WearStateEntry(intent);
    }

    @Override
    protected Class<?> getConfigActivity() {
        return ActivityConfigWearState.class;
    }
}
