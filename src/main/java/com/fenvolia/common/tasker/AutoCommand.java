package com.fenvolia.common.tasker;

/**
 * A text command received from the peer, "params=:=command". Its TaskerVariable getters are the
 * variables the Command event returns to Tasker.
 */
public class AutoCommand {
    private String message;

    public AutoCommand(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public MessageAndCommand getMessageAndCommand() {
        return Util.getMessageAndCommand(message);
    }

    @TaskerVariable(Name = "text", Label = "Command Text", HtmlLabel = "The full text of the command")
    public String getText() {
        return message;
    }

    @TaskerVariable(Name = "params", Label = "Command Parameters", HtmlLabel = "The words before =:=", Multiple = true)
    public String[] getParams() {
        MessageAndCommand messageAndCommand = getMessageAndCommand();
        return messageAndCommand == null ? null : messageAndCommand.getCommandParams().toArray(new String[0]);
    }

    @TaskerVariable(Name = "command", Label = "Command", HtmlLabel = "The text after =:=")
    public String getCommand() {
        MessageAndCommand messageAndCommand = getMessageAndCommand();
        if (messageAndCommand == null || messageAndCommand.getCommand().isEmpty()) return null;
        return String.join("=:=", messageAndCommand.getCommand());
    }

    @Override
    public String toString() {
        return message;
    }
}
