/*
 * Message object that pairs a command string with the command id and trigger-event flag of another
 * message object.
 */
package com.fenvolia.ixvonex.message;

public class CommandWithId extends MessageContainerObject {
    private String command;

    @SuppressWarnings("unused")
    public CommandWithId() {
    }

    /**
     * Copies the id and flag from the source once, at construction, so later changes to the source
     * do not reach this object.
     */
    public CommandWithId(String command, MessageContainerObject originalCommandContainerObject) {
        setCommand(command);
        setCommandId(originalCommandContainerObject.getCommandId());
        setTriggerCommandEvent(originalCommandContainerObject.isTriggerCommandEvent());
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String getObjectType() {
        return "comid";
    }

    @Override
    public String getNiceName() {
        return "Command With Id";
    }
}
