/*
 * Creates a session from a name and a command code.
 */
package util.concurrent;

public interface SessionFactory {
    Session createSession(final String name, final int command);
}
