/*
 * Stores and retrieves the most recently received command for condition plugins, through one
 * static factory shared by all instances. Received commands are logged under the last-commands
 * preference with a "Commands" label, include pass-through data, and use the command configuration
 * activity.
 */
package com.fenvolia.common.tasker;

import logs.LogStore;

import android.content.Context;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common8.AppContextProvider;

public class LastReceivedCommand extends AppContextProvider {
    /**
     * Shared across the process, so all plugins read and write the same stored commands.
     */
    private static LastReceivedCommandFactory lastReceivedCommand = new LastReceivedCommandFactory();

    protected LastReceivedCommand(Context context, Command command, boolean throwException) {
        super(context, command, throwException);
    }

    protected LastReceivedCommand(Context context, Command update, boolean throwException, boolean sendIntentToActivity) {
        super(context, update, throwException, sendIntentToActivity);
    }

    @Override
    protected boolean addPassthroughData() {
        return true;
    }

    @Override
    protected Class<?> getActivityConfigClass() {
        return com.fenvolia.ixvonex.activity.ActivityConfigCommand.class;
    }

    @Override
    protected void insertLog(String log) {
        // Log entries are written under the last-commands preference key with the "Commands"
        // label.
        LogStore.addLog(context, log, false, PrefKeys.pref_last_commands_key, "Commands");
    }

    @Override
    protected String getUpdateTypeName() {
        return "Last Command";
    }

    public static Command getLastReceivedCommand(IntentTaskerConditionPlugin plugin) {
        // Looks the command up through the plugin's pass-through data and casts the result to
        // Command.
        return (Command) lastReceivedCommand.getLastUpdateFromPassthroughData(plugin, Command.class);
    }

    /**
     * The stored update the plugin's query refers to (by its message id), or the newest one.
     */
    public static LastReceivedCommand getLastReceivedUpdate(IntentTaskerConditionPlugin plugin) {
        return (LastReceivedCommand) lastReceivedCommand.getLastUpdate(plugin);
    }

    /**
     * Stores the command so later condition checks can find it.
     */
    public static void setLastReceivedCommand(Context context, Command command) {
        lastReceivedCommand.setLastUpdate(context, command);
    }

}
