package com.fenvolia.common.viewmodel;

import R6.b_2;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.B_2;
import androidx.lifecycle.Lifecycle;

import f7.l_2;

import java.util.ArrayList;

/**
 * Base view model. Disposables, state and the repository view model are each created lazily on
 * first access, and state changes are published on stateChanges.
 */
public abstract class BaseViewModel extends androidx.lifecycle.a_2 implements ViewModelContract, androidx.lifecycle.p_2 {
    private final T6.i_2 disposables$delegate = T6.j_2.a(() -> new z6.a_2());

    protected final z6.a_2 getDisposables () {
        return (z6.a_2)this.disposables$delegate.getValue();
    }

    private final T6.i_2 stateLazy$delegate;

    @Override
    public ViewModelState getState() {
        return (ViewModelState)this.stateLazy$delegate.getValue();
    }

    private static final ViewModelState stateFrom ( BaseViewModel cls) {
        return cls.createState();
    }

    protected abstract ViewModelState createState();

    private final b_2 stateChanges;

    /**
     * Mutates the current state in place, then emits that same object, so subscribers see the
     * changed instance.
     */
    public final void applyStateChange(l_2 stateChanger) {
        stateChanger.e(this.getState());
        this.getSubject().onNext(this.getState());
    }

    private final T6.i_2 viewModelLazy$delegate;

    protected final DisposableViewModel getViewModel() {
        return (DisposableViewModel)this.viewModelLazy$delegate.getValue();
    }

    private static final DisposableViewModel viewModelFrom (BaseViewModel cls ) {
        return cls.createViewModel();
    }

    protected abstract DisposableViewModel createViewModel();

    @Override
    protected void A() {
        // Disposes every subscription added through getDisposables.
        this.getDisposables().dispose();
    }

    @Override
    public ArrayList getItems() {
        return ViewModelContract.super.getItems();
    }

    @Override
    public void signalTrue(b_2 subject) {
        ViewModelContract.super.signalTrue(subject);
    }

    @Override
    public b_2 getSubject() {
        return this.stateChanges;
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void fillItems(ArrayList options) {
    }

    @B_2(Lifecycle.Event.ON_CREATE)
    public void onCreate() {}

    @B_2(Lifecycle.Event.ON_START)
    public void onStart() {}

    @B_2(Lifecycle.Event.ON_RESUME)
    public void onResume() {}

    @B_2(Lifecycle.Event.ON_PAUSE)
    public void onPause() {}

    @B_2(Lifecycle.Event.ON_STOP)
    public void onStop() {}

    @B_2(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {}

    public BaseViewModel(Application app) {
        super(app);
        // createState and createViewModel run on first access, not in this constructor, so
        // subclass fields are already set when those abstract methods run.
        this.stateLazy$delegate = T6.j_2.a(() -> stateFrom(BaseViewModel.this));
        this.stateChanges = b_2.N();
        this.viewModelLazy$delegate = T6.j_2.a(() -> viewModelFrom(BaseViewModel.this));
    }
}
