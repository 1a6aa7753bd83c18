package com.fenvolia.autoapps;

/**
 * Arguments for SendCommandAction: the command text sent to the hub.
 */
public class CommandArgs extends ActionArgs {

    public String command;

    public CommandArgs(String command) {
        this.command = command;
    }

}
