package app.rx.observer;

/**
 * Redeclares onSubscribe from Subscriber with a Subscription parameter.
 */
public interface TypedCompletionObserver extends org.reactivestreams.Subscriber {
    @Override
    void onSubscribe(org.reactivestreams.Subscription s);
}
