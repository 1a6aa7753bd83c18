/*
 * Fails each subscriber with a Throwable obtained by calling the callable at subscription time, so
 * every subscriber gets a freshly produced error and no items.
 */
package app.completable;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Subscriber;

import java.util.concurrent.Callable;

public final class CallableCompletable extends Flowable {
    final Callable callable;

    public CallableCompletable(Callable callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Subscriber subscriber) {
        Throwable t;
        try {
            // A null result makes requireNonNull throw a NullPointerException, which the catch
            // then delivers as the error instead.
            t = (Throwable) ObjectHelper.requireNonNull(callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable thrown) {
            t = thrown;
            // Fatal errors are rethrown here rather than signalled.
            Exceptions.throwIfFatal(t);
        }

        EmptySubscription.error(t, subscriber);
    }
}
