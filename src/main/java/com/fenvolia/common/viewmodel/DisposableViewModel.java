/*
 * Holds a lazily created CompositeDisposable for subclass subscriptions; disposeAll cancels all of
 * them together, as ListViewModel.onCleared does.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class DisposableViewModel implements androidx.lifecycle.LifecycleObserver {
    private final kotlin.Lazy list$delegate = kotlin.LazyKt.lazy(() -> new CompositeDisposable());

    protected final CompositeDisposable getDisposables() {
        return (CompositeDisposable)list$delegate.getValue();
    }

    public DisposableViewModel() {

    }

    public void disposeAll() {
        getDisposables().dispose();
    }
}
