package states;

import com.fenvolia.common.tasker.IntentState;
import com.fenvolia.ixvonex.intent.IntentCommand;

/**
 * The command one Command event waits for.
 */
public class StateEntry extends IntentState<IntentCommand, String> {
    private String command;

    public StateEntry(IntentCommand intent) {
        super(intent);
        update(intent);
    }

    @Override
    public void update(IntentCommand intent) {
        command = intent.getEvent() != null ? intent.getEvent() : intent.getCommand();
    }

    @Override
    protected boolean isConditionSatisfiedSpecific(String received) {
        return received != null && received.equals(command);
    }

    public String getCommand() {
        return command;
    }
}
