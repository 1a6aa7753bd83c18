package com.fenvolia.common.viewmodel

import androidx.lifecycle.LifecycleObserver

abstract class RepositoryBase : LifecycleObserver {

    protected val disposables by lazy {
        k7.a_2()
    }

    /**
     * Open so subclasses can release more; ModelBaseAdapterImpl calls it from onCleared.
     */
    open fun disposeAll() {
        disposables.dispose()
    }
}
