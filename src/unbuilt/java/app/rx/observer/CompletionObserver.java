package app.rx.observer;

/**
 * Callbacks for a source with no items: onSubscribe first, then one terminal call.
 */
public interface CompletionObserver {
    void onSubscribe(z6.b_2 d);
    void onComplete();
    void onError(Throwable t);
}
