/*
 * Appends suppressed exceptions to a per-exception list held in a SuppressedExceptionCache,
 * leaving the exception object itself untouched.
 */
package util.concurrent;

final class CacheSuppressionStrategy extends SuppressionStrategy {
    private final SuppressedExceptionCache suppressionCache;

    public CacheSuppressionStrategy() {
        this.suppressionCache = new SuppressedExceptionCache();
    }

    public final void addSuppressedException(final Throwable exception, final Throwable suppressed) {
        // The identity check runs first, so when both arguments are null this throws
        // IllegalArgumentException, not NullPointerException.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed != null) {
            this.suppressionCache.getSuppressedList(exception, true).add(suppressed);
            return;
        }
        throw new NullPointerException("The suppressed exception cannot be null.");
    }
}
