package com.fenvolia.common.viewmodel;

/**
 * Holds subscriptions, created lazily. disposeAll releases all of them at once.
 */
public abstract class DisposableViewModel implements androidx.lifecycle.p_2 {
    private final T6.i_2 list$delegate = T6.j_2.a(() -> new z6.a_2());

    protected final z6.a_2 getDisposables() {
        return (z6.a_2)list$delegate.getValue();
    }

    public DisposableViewModel() {

    }

    public void disposeAll() {
        getDisposables().dispose();
    }
}
