/*
 * Declares a callback contract for subscription, error and completion, with the error callback
 * listed before completion.
 */
package app.rx.observer;

public interface ErrorObserver {
    void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d);
    void onError(Throwable t);
    void onComplete();
}
