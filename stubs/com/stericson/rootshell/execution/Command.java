// Stands in for RootShell's com.stericson.rootshell.execution.Command (RootShell is not served): an id
// and the shell command lines to run.
package com.stericson.rootshell.execution;

public class Command {
    private final int id;
    private final String[] command;

    public Command(int id, String... command) {
        this.id = id;
        this.command = command;
    }

    public int getId() {
        return id;
    }

    public String[] getCommand() {
        return command;
    }
}
