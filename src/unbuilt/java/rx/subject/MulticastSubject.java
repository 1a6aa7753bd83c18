/*
 * Relays a single completion or error signal to every observer subscribed to it, and replays that
 * signal to observers that subscribe afterwards. Subscribers live in an immutable array swapped by
 * compare-and-set, so adding and removing one retries instead of locking. Once a signal is
 * delivered, the TERMINATED sentinel replaces the array. The done flag lets only the first
 * terminal call reach subscribers, and the stored error tells late subscribers which signal to
 * get.
 */
package rx.subject;

import app.rx.disposables.Disposable;
import app.rx.observer.CompletableBase;
import app.rx.observer.CompletionObserver;
import app.rx.plugins.ErrorReporter;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MulticastSubject extends CompletableBase implements CompletionObserver {

    static final SubjectSubscription[] EMPTY_ARRAY = new SubjectSubscription[0];

    /**
     * Also zero-length, but compared by reference: only this instance means a terminal signal was
     * sent, while EMPTY_ARRAY just means no subscribers yet.
     */
    static final SubjectSubscription[] TERMINATED = new SubjectSubscription[0];

    final AtomicReference subscribers;

    final AtomicBoolean done;

    Throwable error;

    /**
     * The observer gets its Disposable before it is added; if it disposes during onSubscribe, it
     * is removed right after. If adding fails because the subject has terminated, the stored error
     * (or completion when there is none) is delivered directly.
     */
    @Override
    protected void subscribeActual(CompletionObserver observer)
    {
        MulticastSubject.SubjectSubscription ms = new MulticastSubject.SubjectSubscription(observer, this);
        observer.onSubscribe(ms);
        if(addSubscriber(ms))
        {
            if(ms.isDisposed())
                removeSubscriber(ms);
        } else
        {
            Throwable ex = error;
            if(ex != null)
                observer.onError(ex);
            else
                observer.onComplete();
        }
    }

    public static  MulticastSubject create()
    {
        return new MulticastSubject();
    }

    MulticastSubject()
    {
        done = new AtomicBoolean();
        subscribers = new AtomicReference(EMPTY_ARRAY);
    }

    /**
     * Copies the current array with the new subscriber on the end and retries the swap whenever
     * another thread changed the array first. Returns false once the array is TERMINATED.
     */
    boolean addSubscriber(MulticastSubject.SubjectSubscription ps)
    {
        MulticastSubject.SubjectSubscription a[];
        MulticastSubject.SubjectSubscription b[];
        do
        {
            a = (MulticastSubject.SubjectSubscription[])subscribers.get();
            if(a == TERMINATED)
                return false;
            int n = a.length;
            b = new MulticastSubject.SubjectSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;
        } while(!subscribers.compareAndSet(a, b));
        return true;
    }

    /**
     * Returns without change if the subscriber is absent or the array is empty, which includes
     * TERMINATED, so disposal after termination is harmless. Removing index 1 from [a,b,c] copies
     * a, then c, giving [a,c].
     */
    void removeSubscriber(MulticastSubject.SubjectSubscription ps)
    {
        MulticastSubject.SubjectSubscription a[];
        do
        {
            a = (MulticastSubject.SubjectSubscription[])subscribers.get();
            int n = a.length;
            if(n == 0)
                return;
            int j = -1;
            for(int i = 0; i < n; i++)
                if(a[i] == ps)
                {
                    j = i;
                    break;
                }

            if(j < 0)
                return;
            MulticastSubject.SubjectSubscription b[];
            if(n == 1)
                b = EMPTY_ARRAY;
            else
            {
                b = new MulticastSubject.SubjectSubscription[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if(subscribers.compareAndSet(a, b))
                return;
        } while(true);
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        // An upstream that subscribes after termination is disposed at once, since no further
        // signal will be relayed.
        if(subscribers.get() == TERMINATED)
            d.dispose();
    }

    @Override
    public void onError(Throwable t)
    {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // The error is stored before getAndSet publishes TERMINATED, so a late subscriber that
        // sees TERMINATED in addSubscriber also sees the error. A second terminal error goes to
        // ErrorReporter instead.
        if(done.compareAndSet(false, true))
        {
            error = t;
            MulticastSubject.SubjectSubscription a[] = (MulticastSubject.SubjectSubscription[])subscribers.getAndSet(TERMINATED);
            MulticastSubject.SubjectSubscription as[] = a;
            int i = 0;
            for(int j = as.length; i < j; i++)
                as[i].downstream.onError(t);

        } else
        {
            ErrorReporter.onError(t);
        }
    }

    @Override
    public void onComplete()
    {
        if(done.compareAndSet(false, true))
        {
            MulticastSubject.SubjectSubscription a[] = (MulticastSubject.SubjectSubscription[])subscribers.getAndSet(TERMINATED);
            MulticastSubject.SubjectSubscription as[] = a;
            int i = 0;
            for(int j = as.length; i < j; i++)
                as[i].downstream.onComplete();

        }
    }

    /**
     * The reference holds the parent subject until dispose swaps it to null, so removal from the
     * parent happens once, and isDisposed is true from then on.
     */
    static final class SubjectSubscription extends AtomicReference
        implements Disposable
    {

        final CompletionObserver downstream;

        @Override
        public void dispose()
        {
            MulticastSubject parent = (MulticastSubject)getAndSet(null);
            if(parent != null)
                parent.removeSubscriber(this);
        }

        @Override
        public boolean isDisposed()
        {
            return get() == null;
        }

        SubjectSubscription(CompletionObserver actual, MulticastSubject parent)
        {
            downstream = actual;
            lazySet(parent);
        }
    }

}
