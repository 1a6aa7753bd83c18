package states;

import com.fenvolia.common.tasker.IntentStates;
import com.fenvolia.ixvonex.intent.IntentWearState;

/**
 * The Wear State conditions' states (WearUpdateHolder).
 */
public class StateIterable extends IntentStates<IntentWearState, String, WearStateEntry> {
}
