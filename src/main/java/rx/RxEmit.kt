package rx

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * Ends the stream with the error while anyone still listens; once nobody does (disposed or already
 * ended), the error is dropped instead of going to RxJavaPlugins as undeliverable.
 */
fun PublishSubject<*>.emitCompletableError(error: Throwable) {
    if (!hasObservers()) return
    onError(error)
}

/**
 * Fails the single while anyone still waits for it; after a value or an error, or once nobody
 * waits, the error is dropped.
 */
fun SingleSubject<*>.emitSingleError(error: Throwable) {
    if (!hasObservers()) return
    onError(error)
}
