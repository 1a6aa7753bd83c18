package app.rx.observer;

/**
 * Has the same callbacks as CompletionObserver, but is a separate, non-interchangeable type.
 */
public interface ErrorObserver {
    void onSubscribe(z6.b_2 d);
    void onError(Throwable t);
    void onComplete();
}
