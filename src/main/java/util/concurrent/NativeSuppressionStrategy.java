/*
 * Delegates suppression to Throwable.addSuppressed on the exception itself.
 */
package util.concurrent;

final class NativeSuppressionStrategy extends SuppressionStrategy {
    public final void addSuppressedException(final Throwable exception, final Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
