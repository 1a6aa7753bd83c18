/*
 * Shared singleton Flowable that completes each subscriber at once without emitting any item.
 */
package app.completable;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Subscriber;

public final class EmptyCompletable extends Flowable implements ScalarCallable {

    public static final Flowable instance = new EmptyCompletable();

    private EmptyCompletable() {
    }

    @Override
    public Object call() {
        // Under the ScalarCallable contract null means empty, so fusing operators can skip
        // subscribing.
        return null;
    }

    @Override
    public void subscribeActual(Subscriber subscriber) {
        EmptySubscription.complete(subscriber);
    }
}
