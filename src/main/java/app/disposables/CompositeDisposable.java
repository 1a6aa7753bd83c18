/*
 * Holds Disposable resources and disposes them as a group, and rejects any added after that. The
 * volatile disposed flag is read without the lock as a fast path, then checked again inside
 * synchronized(this), so a resource can't be stored after dispose has taken the list. dispose
 * takes the list under the lock and then disposes the items outside it through disposeAll. delete
 * is remove followed by dispose of the removed item.
 */
package app.disposables;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on the first successful add and set to null by dispose, so null means either nothing
     * added yet or already disposed.
     */
    List resources;

    /**
     * Volatile so the unsynchronized checks in add, remove and dispose see a dispose done on
     * another thread.
     */
    volatile boolean disposed;

    @Override // app.disposables.DisposableContainer
    public boolean delete(Disposable disposable) {
        // An item this container doesn't hold, or any item after dispose, is left undisposed and
        // gives false.
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            // The list is taken and the field cleared under the lock, so later add or remove calls
            // can't touch it while disposeAll runs outside the lock.
            list = this.resources;
            this.resources = null;
        }
        disposeAll(list);
    }

    // Disposes every item, collecting failures and rethrowing them afterwards
    void disposeAll(List list) {
        if (list == null) {
            return;
        }
        ArrayList arrayList = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Disposable disposable = (Disposable) it.next();
            try {
                disposable.dispose();
            } catch (Throwable th) {
                // A fatal error is rethrown at once, so the remaining items are not disposed.
                Exceptions.throwIfFatal(th);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(th);
            }
        }
        if (arrayList != null) {
            // A single failure is rethrown through wrapOrThrow. Two or more become one
            // CompositeException.
            if (arrayList.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
            throw new CompositeException(arrayList);
        }
    }

    @Override // app.disposables.DisposableContainer
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List list = this.resources;
                    if (list == null) {
                        list = new LinkedList();
                        this.resources = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once disposed, so the caller's resource is still released although it is
        // not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override // app.disposables.DisposableContainer
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List list = this.resources;
            // Removes the first matching entry only, and returns false while the list has never
            // been created.
            if (list != null && list.remove(disposable)) {
                return true;
            }
            return false;
        }
    }
}
