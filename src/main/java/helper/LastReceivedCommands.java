package helper;

import android.content.Context;

import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;
import com.fenvolia.common.tasker.LastReceivedCommand;

/**
 * The commands received from the watch, as the Command event's queries read them.
 */
public class LastReceivedCommands {
    public static LastReceivedCommand get(Context context, IntentTaskerConditionPlugin plugin) {
        return LastReceivedCommand.getLastReceivedUpdate(plugin);
    }
}
