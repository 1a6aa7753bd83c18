/*
 * Declares a callback contract for a completion-only stream: subscription, completion and error.
 */
package app.rx.observer;

public interface CompletionObserver {
    void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d);
    void onComplete();
    void onError(Throwable t);
}
