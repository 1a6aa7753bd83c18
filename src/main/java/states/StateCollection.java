package states;

import com.fenvolia.common.tasker.IntentStates;
import com.fenvolia.ixvonex.intent.IntentCommand;

/**
 * The Command events' states (PhoneCommands).
 */
public class StateCollection extends IntentStates<IntentCommand, String, StateEntry> {
}
