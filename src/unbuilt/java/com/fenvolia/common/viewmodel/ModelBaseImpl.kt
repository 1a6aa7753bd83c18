/*
 * A base AndroidViewModel that builds its repository and view state lazily from abstract factory
 * methods. Its lifecycle hooks are overridable no-ops. changeState applies a mutation to the
 * single state instance and then emits that same instance on stateChanged, so edits made outside
 * it are not emitted. onCleared disposes the subscriptions held in disposables.
 */
package com.fenvolia.common.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import listmodel.ViewState
import menu.MenuOption

abstract class ModelBaseImpl<TRepository : RepositoryBase, TViewState : ViewState>(app: Application) : AndroidViewModel(app), ViewModelBase<TViewState>,
        LifecycleObserver {
    /**
     * Created on first access; the disposables getter returns this same container.
     */
    private val stateDisposables by lazy {
        k7.a_2()
    }
    override val menuResId: Int
        get() = 0

    override fun addMenuOptions(options: ArrayList<MenuOption>) {
    }

    protected val disposables: k7.a_2
        get() = stateDisposables


    protected abstract fun createRepository(): TRepository

    protected abstract fun createViewState(): TViewState

    /**
     * createViewState runs only when state is first read.
     */
    override val state by lazy {
        createViewState()
    }
    override val stateChanged: c8.b_2<TViewState> = c8.b_2.H<TViewState>()
    protected val repository: TRepository by lazy {
        createRepository()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    override fun handleIntent(intent: Intent) {}

    override fun onCleared() {
        disposables.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    fun changeState(stateChanger: (TViewState) -> Unit) {
        stateChanger(state)
        // The emitted value is the same mutable state object, not a copy.
        stateChanged.onNext(state)
    }
}
