/*
 * Base for repositories that gather RxJava subscriptions in one lazily created CompositeDisposable
 * and release them together through disposeAll.
 */
package com.fenvolia.common.viewmodel

import androidx.lifecycle.LifecycleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class RepositoryBase : LifecycleObserver {

    protected val disposables by lazy {
        CompositeDisposable()
    }

    open fun disposeAll() {
        disposables.dispose()
    }
}
