// Stands in for RootShell's com.stericson.rootshell.execution.Shell (RootShell is not served): runs
// each added command's lines through "su -c" (or "sh -c" for a non-root shell).
package com.stericson.rootshell.execution;

import java.io.IOException;

public class Shell {
    private final boolean root;

    Shell(boolean root) {
        this.root = root;
    }

    public static Shell startShell(boolean root) {
        return new Shell(root);
    }

    public Command add(Command command) throws IOException {
        for (String line : command.getCommand()) {
            new ProcessBuilder(root ? "su" : "sh", "-c", line).redirectErrorStream(true).start();
        }
        return command;
    }
}
