package states;

import com.fenvolia.common.tasker.IntentState;
import com.fenvolia.ixvonex.intent.IntentWearState;
import com.fenvolia.ixvonex.util.WearState.WearStates;

/**
 * What one Wear State condition listens to: the states it checks and its custom on/off commands.
 */
public class WearStateEntry extends IntentState<IntentWearState, String> {
    private boolean pluggedIn;
    private boolean screenOn;
    private boolean watchOnWrist;
    private String onCommand;
    private String offCommand;

    public WearStateEntry(IntentWearState intent) {
        super(intent);
        update(intent);
    }

    @Override
    public void update(IntentWearState intent) {
        pluggedIn = intent.isPluggedIn();
        screenOn = intent.isScreenOn();
        watchOnWrist = intent.isWatchOnWrist();
        onCommand = intent.getCustomStateOn();
        offCommand = intent.getCustomStateOff();
    }

    /**
     * Whether the command turns one of its states on.
     */
    @Override
    protected boolean isConditionSatisfiedSpecific(String command) {
        return command != null && (command.equals(onCommand)
                || (pluggedIn && command.equals(WearStates.PluggedIn.onCommand))
                || (screenOn && command.equals(WearStates.ScreenOn.onCommand))
                || (watchOnWrist && command.equals(WearStates.WatchOnWrist.onCommand)));
    }

    public boolean hasPluggedIn() {
        return pluggedIn;
    }

    public boolean hasScreenOn() {
        return screenOn;
    }

    public boolean hasWatchOnWrist() {
        return watchOnWrist;
    }

    public String getOnCommand() {
        return onCommand;
    }

    public String getOffCommand() {
        return offCommand;
    }
}
