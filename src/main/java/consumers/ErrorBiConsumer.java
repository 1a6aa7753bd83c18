package consumers;

/** Handles the (value, error) pair of a finished Single; the error is null on success. */
public interface ErrorBiConsumer extends io.reactivex.rxjava3.functions.BiConsumer<Object, Throwable> {
}
