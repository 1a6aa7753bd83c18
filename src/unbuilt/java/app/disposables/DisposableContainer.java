package app.disposables;

import disposing.DisposableResource;

/**
 * In CompositeDisposable, delete disposes what it removes, while remove does not.
 */
public interface DisposableContainer {
    boolean add(DisposableResource disposable);

    boolean delete(DisposableResource disposable);

    boolean remove(DisposableResource disposable);
}
