/*
 * Base ViewModel that builds its state object and a secondary DisposableViewModel lazily, through
 * factories that subclasses supply. createState and createViewModel run on the first getState or
 * getViewModel call. applyStateChange edits the single state instance in place and then emits that
 * same instance on a PublishSubject, so only current subscribers see the change. onCleared
 * disposes the shared CompositeDisposable. The empty lifecycle hooks let subclasses react to
 * events once the object is registered as an observer.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public abstract class BaseViewModel extends AndroidViewModel implements ViewModelContract, LifecycleObserver {
    /**
     * Created on first use. After onCleared disposes it, RxJava's CompositeDisposable immediately
     * disposes anything added later.
     */
    private final Lazy disposables$delegate = LazyKt.lazy(() -> new CompositeDisposable());

    protected final CompositeDisposable getDisposables () {
        return (CompositeDisposable)this.disposables$delegate.getValue();
    }

    private final Lazy stateLazy$delegate;

    @Override
    public ViewModelState getState() {
        return (ViewModelState)this.stateLazy$delegate.getValue();
    }

    private static final ViewModelState stateFrom ( BaseViewModel cls) {
        return cls.createState();
    }

    protected abstract ViewModelState createState();

    private final Subject stateChanges;

    public final void applyStateChange(Function1 stateChanger) {
        // The changer receives the live state, and its return value is ignored; the same object is
        // then published, never a copy.
        stateChanger.invoke(this.getState());
        this.getSubject().onNext(this.getState());
    }

    private final Lazy viewModelLazy$delegate;

    protected final DisposableViewModel getViewModel() {
        return (DisposableViewModel)this.viewModelLazy$delegate.getValue();
    }

    private static final DisposableViewModel viewModelFrom (BaseViewModel cls ) {
        return cls.createViewModel();
    }

    protected abstract DisposableViewModel createViewModel();

    @Override
    protected void onCleared() {
        this.getDisposables().dispose();
    }

    @Override
    public ArrayList getItems() {
        return ViewModelContract.super.getItems();
    }

    @Override
    public void signalTrue(Subject subject) {
        ViewModelContract.super.signalTrue(subject);
    }

    @Override
    public Subject getSubject() {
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

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {}

    public BaseViewModel(Application app) {
        super(app);
        // The lambdas delay the abstract factory calls until first access; calling them here would
        // run subclass code before the subclass's own fields are set.
        this.stateLazy$delegate = LazyKt.lazy(() -> stateFrom(BaseViewModel.this));
        this.stateChanges = PublishSubject.create();
        this.viewModelLazy$delegate = LazyKt.lazy(() -> viewModelFrom(BaseViewModel.this));
    }
}
