// Stands in for RootShell's com.stericson.rootshell.exceptions.RootDeniedException (RootShell is not
// served): thrown when a root shell is asked for and su does not grant root.
package com.stericson.rootshell.exceptions;

public class RootDeniedException extends Exception {
    public RootDeniedException(String message) {
        super(message);
    }
}
