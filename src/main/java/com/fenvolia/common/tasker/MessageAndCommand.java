package com.fenvolia.common.tasker;

import java.util.ArrayList;

/**
 * A message split at "=:=": the words before it are the command's parameters, the parts after it
 * its commands (see Util.getMessageAndCommand).
 */
public class MessageAndCommand {
    private String message;
    private final ArrayList<String> command = new ArrayList<>();
    private final ArrayList<String> commandParams = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<String> getCommand() {
        return command;
    }

    /**
     * Makes the given text the only command.
     */
    public void setCommand(String command) {
        this.command.clear();
        this.command.add(command);
    }

    public void addCommand(String command) {
        this.command.add(command);
    }

    public ArrayList<String> getCommandParams() {
        return commandParams;
    }

    public void addCommandParam(String param) {
        commandParams.add(param);
    }
}
