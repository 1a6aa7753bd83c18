package helpers;

import android.content.Context;

import com.fenvolia.common.tasker.Command;

import shared.ResultVariables;

/**
 * The variables of the command the watch answered an action with (its text, command and
 * parameters, as the Command event gives them).
 */
public class TaskerVariables extends ResultVariables {
    public TaskerVariables(Context context, Command command, boolean multiple, boolean onlyAddThese) {
        super(context, command);
    }
}
