package app.rx.observer;

/**
 * Redeclares onSubscribe from C8.b_2 with a C8.c_2 parameter.
 */
public interface TypedCompletionObserver extends C8.b_2 {
    @Override
    void onSubscribe(C8.c_2 s);
}
