package com.fenvolia.reactive.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide event bus: every posted event reaches whoever observes [events] at that moment.
 */
object EventBusRx {
    private val subject = PublishSubject.create<Any>().toSerialized()

    val events: Observable<Any>
        get() = subject

    @JvmStatic
    fun post(event: Any) {
        subject.onNext(event)
    }
}
