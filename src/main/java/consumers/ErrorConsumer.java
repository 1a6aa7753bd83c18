package consumers;

/** Handles the error of an Rx chain (subscribe's onError). */
public interface ErrorConsumer extends io.reactivex.rxjava3.functions.Consumer<Throwable> {
}
