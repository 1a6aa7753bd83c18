/*
 * Contract for holders that add, remove, or remove and then dispose Disposable items.
 */
package app.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
