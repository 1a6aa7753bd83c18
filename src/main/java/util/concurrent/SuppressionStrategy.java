/*
 * Base for strategies that attach a suppressed exception to another exception.
 */
package util.concurrent;

abstract class SuppressionStrategy {
    private static final Throwable[] EMPTY_THROWABLES;

    public abstract void addSuppressedException(final Throwable exception, final Throwable suppressed);

    static {
        EMPTY_THROWABLES = new Throwable[0];
    }
}
