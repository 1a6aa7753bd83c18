/*
 * Session factory whose createSession returns null whatever its arguments.
 */
package util.concurrent;

final class NullSessionFactory implements SessionFactory {
    NullSessionFactory() {
    }

    public final Session createSession(final String name, final int command) {
        return null;
    }
}
